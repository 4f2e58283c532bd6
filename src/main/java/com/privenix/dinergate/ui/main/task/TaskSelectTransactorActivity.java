/*
 * Lets the user pick one or more task executors from a user list and returns them to the caller.
 * onCreate reads any preselected ids and names from the intent, then getAllPersonnelList posts to
 * the user-list endpoint. A successful reply fills allTransactorList, copies every user into
 * PersonnelDb and builds the adapter for the sticky index view. Typing in the search box queries
 * PersonnelDb instead of the network and resets the adapter with the matches. Item clicks toggle a
 * user in the parallel ids and names lists, and the confirm button sends both back as JSON with
 * result code 3.
 */
package com.privenix.dinergate.ui.main.task;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import cn.calvafen.indexlist.IndexStickyView;
import cn.calvafen.indexlist.listener.OnItemClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Task.TaskSelectTransactorAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.task.TaskPeopleUserBeanList;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.db.PersonnelDb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Call;

public class TaskSelectTransactorActivity extends BaseActivity implements OnItemClickListener<TaskPeopleUserBeanList.PeopleUserManagerBean>, BaseCallBack.Callback {
    /**
     * Created only after a non-empty server reply, so it stays null until then.
     */
    private TaskSelectTransactorAdapter taskSelectTransactorAdapter;

    /**
     * Backing list for the adapter, refilled by the network reply and by every search.
     */
    private List<TaskPeopleUserBeanList.PeopleUserManagerBean> allTransactorList;
    private PersonnelDb personnelDb;
    private Cursor personnelCursor;
    /**
     * Keyed by the adapter position as a string. Each click flips the stored flag, and
     * getAllPersonnelList seeds the keys with false.
     */
    private HashMap<String, Boolean> selectedStatusMap = new HashMap<>();
    /**
     * Keyed the same way; records the mobile of the last clicked item at that position.
     */
    private HashMap<String, String> selectedTelMap = new HashMap<>();

    /**
     * This list is static, so isItemDateInIds can read it directly; onCreate starts it afresh from
     * the "ids" extra, or empty without one.
     */
    public static List<Integer> ids = new ArrayList<>();
    /**
     * Runs parallel to ids: index i holds the name of the user whose id is ids.get(i). It is
     * filled from the "name" extra and kept in step by onItemClick.
     */
    public List<String> names = new ArrayList<>();

    @Bind(value = R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(value = R.id.selectTransactorIndexStickView)
    IndexStickyView selectTransactorIndexStickView;
    @Bind(value = R.id.searchRelativeLayout)
    RelativeLayout searchRelativeLayout;
    @Bind(value = R.id.searchEditText)
    EditText searchEditText;
    @Bind(value = R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(value = R.id.noNetLayout)
    LinearLayout noNetLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_task_select_transactor);
        personnelDb = new PersonnelDb(this);
        personnelCursor = personnelDb.selectAll();
        // Runs after the cursor is taken and before the fetch, whose reply inserts the fetched
        // users into the same PersonnelDb that searches read.
        personnelDb.clear();
        searchEditText.addTextChangedListener(textWatcher);

        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of an Enter press hides the keyboard. Returning false
                // leaves the event to the EditText's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏软件盘
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

        allTransactorList = new ArrayList<>();

        // Only a non-empty JSON array string fills ids. A missing or empty extra starts with no
        // selection, like names, so a selection left without confirming does not come back.
        ids = new ArrayList<>();
        if (!"".equals(getIntent().getStringExtra("ids")) && getIntent().getStringExtra("ids") != null) {
            ids = new Gson().fromJson(getIntent().getStringExtra("ids"), new TypeToken<List<Integer>>() {
            }.getType());
        }
        // names is replaced only for a non-empty extra; otherwise it keeps its initial empty list.
        if (getIntent().getStringExtra("name") != null && !getIntent().getStringExtra("name").isEmpty()) {
            names = new Gson().fromJson(getIntent().getStringExtra("name"), new TypeToken<List<String>>() {
            }.getType());
        }

        // The visibility of the list, the search bar and the empty-state layouts is set by this
        // request's callbacks.
        getAllPersonnelList();

        setToolbar(R.drawable.ic_arrow_left_24, "执行人", R.color.main_black);
        setRightView("确定", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The confirm action refuses to return with no one selected and shows a toast
                // instead.
                if (ids.size() == 0) {
                    Toast.makeText(TaskSelectTransactorActivity.this, "执行人不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    String id="";
                    if (ids.size()>0){
                        id = (new Gson().toJson(ids));
                    }
                    // The result extras are named "id" and "name", unlike the "ids" extra read on
                    // entry. For example, ids [5, 7] and names [A, B] give the JSON arrays [5,7]
                    // and ["A","B"].
                    intent.putExtra("id", id);

                    // names can be empty even when ids is not, for instance when ids came in
                    // without a name extra; the name extra is then an empty string.
                    String name ="";
                    if (names.size()>0){
                        name = (new Gson().toJson(names));
                    }
                    intent.putExtra("name", name);
                    setResult(3, intent);
                    finish();
                }
            }
        }, R.color.main_red);
    }

    //设置监听
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            /*输入框里面内容发生改变的事件*/

        }

        // Each change of the search text rebuilds allTransactorList from PersonnelDb and swaps the
        // adapter contents. It shows the no-data layout when nothing matches.
        @Override
        public void afterTextChanged(Editable s) {
            /*输入框里面内容改变完毕后的事件*/
            if (s != null) {
                // Punctuation is turned into spaces and the ends are trimmed before the query, so
                // "  li,ming! " searches for "li ming".
                final String searchText = stringFilter(String.valueOf(s));
                if (taskSelectTransactorAdapter != null) taskSelectTransactorAdapter.clear();
                if (!allTransactorList.isEmpty()) allTransactorList.clear();
                personnelCursor = personnelDb.searchNameOrTel(searchText);
                if (personnelCursor.getCount() > 0) {
                    personnelCursor.moveToFirst();
                    for (int i = 0; i < personnelCursor.getCount(); i++) {
                        // Columns 1 to 6 of each row map to the bean's first six arguments, and
                        // the last argument is left null. Column 0 is not read.
                        TaskPeopleUserBeanList.PeopleUserManagerBean tempPeopleUserManagerBean = new TaskPeopleUserBeanList.PeopleUserManagerBean(
                                personnelCursor.getString(1), // userId
                                personnelCursor.getString(2), // name;
                                personnelCursor.getString(3), //sex;
                                personnelCursor.getString(4), //role;
                                personnelCursor.getString(5), //mobile;
                                personnelCursor.getString(6), //imgUrl;
                                null);
                        allTransactorList.add(tempPeopleUserManagerBean);
                        personnelCursor.moveToNext();
                    }
                }
                if (!allTransactorList.isEmpty()) {
                    taskSelectTransactorAdapter.reset(allTransactorList);
                    noDataLayout.setVisibility(View.GONE);
                    selectTransactorIndexStickView.setVisibility(View.VISIBLE);
                } else {
                    selectTransactorIndexStickView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // With no text object, the full table is loaded again through selectAll and the
                // list is filled the same way as for a search.
                if (taskSelectTransactorAdapter != null) taskSelectTransactorAdapter.clear();
                if (!allTransactorList.isEmpty()) allTransactorList.clear();
                taskSelectTransactorAdapter.clear();
                personnelCursor = personnelDb.selectAll();
                if (personnelCursor.getCount() > 0) {
                    personnelCursor.moveToFirst();
                    for (int i = 0; i < personnelCursor.getCount(); i++) {
                        TaskPeopleUserBeanList.PeopleUserManagerBean tempPeopleUserManagerBean = new TaskPeopleUserBeanList.PeopleUserManagerBean(
                                personnelCursor.getString(1), // userId
                                personnelCursor.getString(2), // name;
                                personnelCursor.getString(3), //sex;
                                personnelCursor.getString(4), //role;
                                personnelCursor.getString(5), //mobile;
                                personnelCursor.getString(6), //imgUrl;
                                null);
                        allTransactorList.add(tempPeopleUserManagerBean);
                        personnelCursor.moveToNext();
                    }
                }
                if (!allTransactorList.isEmpty()) {
                    taskSelectTransactorAdapter.reset(allTransactorList);
                    noDataLayout.setVisibility(View.GONE);
                    selectTransactorIndexStickView.setVisibility(View.VISIBLE);
                } else {
                    selectTransactorIndexStickView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * The body runs only when AntiShake.check(position) returns false.
     */
    @Override
    public void onItemClick(View childView, int position, TaskPeopleUserBeanList.PeopleUserManagerBean item) {
        if (!AntiShake.check(position)) {
            // The stored flag is negated and the clicked user's mobile is recorded; the adapter is
            // then told to mark the same position.
            selectedStatusMap.put("" + position, !selectedStatusMap.get("" + position));
            selectedTelMap.put("" + position, item.getMobile());

            taskSelectTransactorAdapter.setItemSelect(position);
            String targetId = item.getUserId();
            String targetName = item.getName();
            // Toggling works by userId membership in ids. Removal rebuilds both lists instead of
            // removing in place, dropping every entry with a matching id and the name at the same
            // index, so ids and names stay in step even for two people with the same name.
            if (isItemDateInIds(item)) {
                // For example, ids [5, 7, 5] with names [A, B, C] and a click on user "5" leave
                // ids [7] and names [B].
                List<Integer> newIds = new ArrayList<Integer>();
                for (Integer id : ids) {
                    if (!targetId.equals(String.valueOf(id))) {
                        newIds.add(id);
                    }
                }
                List<String> newNames = new ArrayList<String>();
                for (int i = 0; i < ids.size(); i++) {
                    if (!targetId.equals(String.valueOf(ids.get(i)))) {
                        newNames.add(names.get(i));
                    }
                }
                ids = newIds;
                names = newNames;
            } else {
                // A new selection is appended to both lists together. userId must parse as an int,
                // since parseInt throws NumberFormatException otherwise.
                ids.add(Integer.parseInt(targetId));
                names.add(targetName);
            }
        }
    }

    /**
     * Matches by comparing the bean's userId string with each stored id's decimal text, so "7"
     * matches 7 but "07" does not. It reads the static ids list, which onCreate resets and
     * onItemClick updates.
     */
    public static boolean isItemDateInIds(TaskPeopleUserBeanList.PeopleUserManagerBean itemData) {
        for (Integer id : ids) {
            if (itemData.getUserId().equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }


    //创建列表
    private void getAllPersonnelList() {

        // Both the adapter and the list are emptied before the request, so a reply never adds to
        // stale entries.
        if (taskSelectTransactorAdapter != null) {
            taskSelectTransactorAdapter.clear();
        }
        if (!allTransactorList.isEmpty()) {
            allTransactorList.clear();
        }

        // Posts to the user-list URL with the logged-in user's token header. The activity is
        // passed in both AppCallBack arguments; it implements BaseCallBack.Callback, whose hooks
        // onBeforeListener and onAfterListener toggle the loading layout.
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.getUserList)
                .addHeader("token", CoreConstant.loginUser.getToken()).build();

        call.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                // initView resets all four layouts to the default before the parent handler and
                // the parsing run. The branches below then hide whatever does not apply.
                initView();
                super.onResponse(response);
                TaskPeopleUserBeanList peopleUserManagerBeanList = new Gson().fromJson(response.getData(), TaskPeopleUserBeanList.class);

                if (peopleUserManagerBeanList.getUserInfoBeanList().isEmpty()) {
                    searchRelativeLayout.setVisibility(View.GONE);
                    selectTransactorIndexStickView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    searchRelativeLayout.setVisibility(View.VISIBLE);
                    selectTransactorIndexStickView.setVisibility(View.VISIBLE);
                    //将所有人放到列表中
                    allTransactorList.addAll(peopleUserManagerBeanList.getUserInfoBeanList());

                    //将人员数据写到数据库中
                    for (int i = 0; i < peopleUserManagerBeanList.getUserInfoBeanList().size(); i++) {
                        // Every user is copied into PersonnelDb with a null first argument, giving
                        // the search box a local table to query.
                        personnelDb.insert(null,
                                peopleUserManagerBeanList.getUserInfoBeanList().get(i).getUserId(), // userId
                                peopleUserManagerBeanList.getUserInfoBeanList().get(i).getName(), // name;
                                peopleUserManagerBeanList.getUserInfoBeanList().get(i).getSex(), //sex;
                                peopleUserManagerBeanList.getUserInfoBeanList().get(i).getRole(), //role;
                                peopleUserManagerBeanList.getUserInfoBeanList().get(i).getMobile(), //mobile;
                                peopleUserManagerBeanList.getUserInfoBeanList().get(i).getImgUrl());//imgUrl;
                    }
                    if (allTransactorList.size() > 0) {
                        // Seeds both maps for positions 0 through size+25, so 10 users give keys
                        // "0" to "35". onItemClick reads these keys by adapter position.
                        for (int i = 0; i < allTransactorList.size() + 26; i++) {
                            selectedStatusMap.put("" + i, false);
                            selectedTelMap.put("" + i, "");
                        }
                        // The adapter is built only here, after the list is filled, and the
                        // activity registers itself to receive item clicks.
                        taskSelectTransactorAdapter = new TaskSelectTransactorAdapter(allTransactorList, TaskSelectTransactorActivity.this);
                        taskSelectTransactorAdapter.setOnItemClickListener(TaskSelectTransactorActivity.this);
                        selectTransactorIndexStickView.setAdapter(taskSelectTransactorAdapter);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                initView();
                // A ConnectException shows the no-network layout and hides the list and search
                // bar. Other errors go to the parent handler.
                if (e instanceof ConnectException) {
                    selectTransactorIndexStickView.setVisibility(View.GONE);
                    searchRelativeLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(call, e);
                }
            }

            // Shared reset for both outcomes: hides the no-data and no-network layouts and shows
            // the search bar and list.
            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.GONE);
                searchRelativeLayout.setVisibility(View.VISIBLE);
                selectTransactorIndexStickView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 将字符串中的特殊符号替换为空格，并去掉首尾空白
     */
    private static String stringFilter(String str) throws PatternSyntaxException {
        // The character class covers ASCII and full-width punctuation and the plain space. Each
        // match becomes one space, so "a,b" gives "a b", and trim then drops leading and trailing
        // whitespace.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。 ，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll(" ").trim();
    }

    @Override
    public void onBeforeListener() {
        // The null check skips the toggle when the bound views are not set, as before binding or
        // after unbind.
        if (loadingLayout != null) {
            searchRelativeLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAfterListener() {
        // Mirrors onBeforeListener: brings the search bar back and hides the loading layout.
        if (loadingLayout != null) {
            searchRelativeLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

}

/*
 * Lets the user pick one person as the new owner of another user's customers and then submits that
 * transfer. onCreate sets up the toolbar confirm action, empties the local personnel table,
 * attaches the search listeners and the adapter, and then requests the full personnel list from
 * the server, excluding the user named by the intent extra "userId". On success each person is
 * written to the local table and shown in the list. Typing in the search box queries that table by
 * name or phone and rebuilds the list. Tapping an item records the target, and confirming posts
 * the transfer and closes this screen and the details screen.
 */
package com.privenix.dinergate.ui.main.people;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.calvafen.indexlist.IndexStickyView;
import cn.calvafen.indexlist.listener.OnItemClickListener;

import com.google.gson.Gson;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.People.PeopleTransferCustomerAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.people.PeopleUserManagerBeanList;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.db.PersonnelDb;
import com.privenix.dinergate.view.MyDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Call;

public class TransferCustomerActivity extends BaseActivity implements OnItemClickListener<PeopleUserManagerBeanList.PeopleUserManagerBean>, BaseCallBack.Callback {

    @Bind(R.id.searchRelativeLayout)
    RelativeLayout searchRelativeLayout;
    @Bind(R.id.searchEditText)
    EditText searchEditText;
    @Bind(R.id.transferCustomerIndexStickView)
    IndexStickyView transferCustomerIndexStickView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;

    /**
     * 启动时传入的数据
     */
    private Intent dataIntent;

    /**
     * 目标用户id
     */
    private String targetUserId = "";

    /**
     * Wraps peopleList, and every refill ends with reset(peopleList) so the adapter shows the
     * list's current contents.
     */
    private PeopleTransferCustomerAdapter peopleTransferCustomerAdapter;
    /**
     * Shared by the network load and by each search, both of which clear it before refilling it,
     * so entries never pile up across reloads.
     */
    private List<PeopleUserManagerBeanList.PeopleUserManagerBean> peopleList = new ArrayList<>();

    /**
     * 提示框控件
     */
    private MyDialog myDialog;
    /**
     * Re-inflated on each confirm tap, so each dialog gets fresh cancel, submit and text views.
     */
    private View DialogLayout;
    private TextView value, cancel, submit;

    /**
     * 数据库操作
     */
    private PersonnelDb personnelDb;
    /**
     * Opened in onCreate so that afterTextChanged and onDestroy always have a cursor to close.
     * Each query closes the old cursor before replacing it.
     */
    private Cursor personnelCursor;

    /**
     * 目标人姓名
     */
    private String targetName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_people_transfer_customer);

        dataIntent = getIntent();

        /**
         * 初始化视图控件
         */
        setToolbar(R.drawable.ic_arrow_left_24, "转移给", R.color.main_black);
        // targetUserId starts as "" and only onItemClick sets it, so an empty id means nobody has
        // been picked yet, and the user gets a toast instead of the dialog.
        setRightView("确定", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!targetUserId.equals("")){
                    DialogLayout = LayoutInflater.from(TransferCustomerActivity.this).inflate(R.layout.dialog_delete_personnel,null);
                    myDialog = new MyDialog(TransferCustomerActivity.this,DialogLayout);
                    cancel = (TextView) DialogLayout.findViewById(R.id.cancel);
                    submit = (TextView) DialogLayout.findViewById(R.id.submit);
                    value = (TextView) DialogLayout.findViewById(R.id.valueTextView);
                    // The chosen name is wrapped in a font tag so that Html.fromHtml renders it in
                    // red inside the plain prompt text.
                    String content = "将客户转移给<font color='#FF0000'>"+targetName+"</font>";
                    value.setText(Html.fromHtml(content));

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myDialog.dismiss();
                        }
                    });

                    // The dialog is dismissed before removeUser starts, so it is already closed
                    // while the request runs.
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myDialog.dismiss();
                            removeUser();
                        }
                    });
                    myDialog.show();
                }else {
                    Toast.makeText(TransferCustomerActivity.this, "请选择要转移的人", Toast.LENGTH_LONG).show();
                }
            }
        }, R.color.main_red);

        /**
         * 实例化personnelDb对象
         * 清空内容，再重新填充
         */
        personnelDb = new PersonnelDb(this);
        // The cursor is opened before clear() empties the table, so personnelCursor is non-null
        // before any search can close it. Rows for this screen are then written by
        // getAllPersonnelList.
        personnelCursor = personnelDb.selectAll();
        personnelDb.clear();

        /**
         * searchEditText添加TextWatcher
         */
        searchEditText.addTextChangedListener(textWatcher);

        /**
         * searchEditText添加OnKeyListener
         */

        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter hides the keyboard. Returning false lets the
                // EditText still handle the key, and the actual search runs from the TextWatcher.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

        // This activity is registered as the item listener, so taps reach onItemClick.
        peopleTransferCustomerAdapter = new PeopleTransferCustomerAdapter(peopleList, this);
        peopleTransferCustomerAdapter.setOnItemClickListener(this);
        transferCustomerIndexStickView.setAdapter(peopleTransferCustomerAdapter);

        /**
         * 填充人员信息
         */
        getAllPersonnelList();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The typed text is first passed through stringFilter. For example, "@138" becomes "
            // 138", which trims to "138". An input made only of filtered characters becomes "" and
            // is still sent to the search.
            if (s != null) {
                //去除特殊字符
                String keyword = stringFilter(String.valueOf(s));
                if (peopleTransferCustomerAdapter != null)
                    peopleTransferCustomerAdapter.clear();
                if (!peopleList.isEmpty())
                    peopleList.clear();
                // Each keystroke closes the previous cursor and opens a new one.
                personnelCursor.close();
                // Results come from the local table filled by getAllPersonnelList, not from the
                // server.
                personnelCursor = personnelDb.searchNameOrTel(keyword);
                if (personnelCursor.getCount() > 0) {
                    personnelCursor.moveToFirst();
                    // The loop runs getCount() times and advances the cursor once per pass. It
                    // passes columns 1 to 6 to the bean constructor in order and skips column 0.
                    for (int i = 0; i < personnelCursor.getCount(); i++) {
                        PeopleUserManagerBeanList.PeopleUserManagerBean tempPeopleUserManagerBean = new PeopleUserManagerBeanList.PeopleUserManagerBean(
                                personnelCursor.getString(1),
                                personnelCursor.getString(2),
                                personnelCursor.getString(3),
                                personnelCursor.getString(4),
                                personnelCursor.getString(5),
                                personnelCursor.getString(6));
                        peopleList.add(tempPeopleUserManagerBean);
                        personnelCursor.moveToNext();
                    }
                }
                // With no match, the list is hidden and the no-data layout is shown in its place.
                if (!peopleList.isEmpty()) {
                    peopleTransferCustomerAdapter.reset(peopleList);
                    noDataLayout.setVisibility(View.GONE);
                    transferCustomerIndexStickView.setVisibility(View.VISIBLE);
                } else {
                    transferCustomerIndexStickView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (peopleTransferCustomerAdapter != null)
                    peopleTransferCustomerAdapter.clear();
                if (!peopleList.isEmpty())
                    peopleList.clear();
                /**
                 * 查询全部数据
                 */
                peopleTransferCustomerAdapter.clear();
                personnelCursor.close();
                personnelCursor = personnelDb.selectAll();
                if (personnelCursor.getCount() > 0) {
                    personnelCursor.moveToFirst();
                    PeopleUserManagerBeanList.PeopleUserManagerBean tempPeopleUserManagerBean = new PeopleUserManagerBeanList.PeopleUserManagerBean(
                            personnelCursor.getString(1),
                            personnelCursor.getString(2),
                            personnelCursor.getString(3),
                            personnelCursor.getString(4),
                            personnelCursor.getString(5),
                            personnelCursor.getString(6));
                    peopleList.add(tempPeopleUserManagerBean);
                    personnelCursor.moveToNext();
                }
                if (!peopleList.isEmpty()) {
                    peopleTransferCustomerAdapter.reset(peopleList);
                    noDataLayout.setVisibility(View.GONE);
                    transferCustomerIndexStickView.setVisibility(View.VISIBLE);
                } else {
                    transferCustomerIndexStickView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onItemClick(View childView, int position, PeopleUserManagerBeanList.PeopleUserManagerBean item) {
        // The selection is applied only when AntiShake.check returns false for this position. The
        // item is highlighted and its id and name are kept for the confirm dialog and for
        // removeUser.
        if (!AntiShake.check(position)) {
            peopleTransferCustomerAdapter.setItemSelect(item.getUserId());
            targetUserId = item.getUserId();
            targetName=item.getName();
        }
    }

    /**
     * 获取人员信息
     */
    private void getAllPersonnelList() {
        // Both the adapter and the list are emptied first, so a repeated load does not duplicate
        // people.
        if (peopleTransferCustomerAdapter != null)
            peopleTransferCustomerAdapter.clear();
        if (!peopleList.isEmpty())
            peopleList.clear();

        // The token comes from the logged-in user. String.valueOf turns a missing "userId" extra
        // into the text "null" instead of throwing.
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.getAllPersonnel)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("exceptId", String.valueOf(dataIntent.getStringExtra("userId")))
                .build();

        // The activity is also passed as the BaseCallBack.Callback, which is why onBeforeListener
        // and onAfterListener are implemented here to toggle the loading layout.
        call.execute(new AppCallBack(this, this){

            @Override
            public void onResponse(BaseBean response) {
                // initView resets every layout to the normal list state before the response code
                // chooses what to show. Codes other than SUCCESS and FAILURE leave that state
                // unchanged.
                initView();
                super.onResponse(response);
                switch (response.getCode()) {
                    case "SUCCESS":
                        // The payload in getData() is parsed into the list bean. An empty user
                        // list hides both the search bar and the list, and shows the no-data
                        // layout.
                        PeopleUserManagerBeanList peopleUserManagerBeanList = new Gson().fromJson(response.getData(), PeopleUserManagerBeanList.class);
                        if (peopleUserManagerBeanList.getUserInfoBeanList().isEmpty()) {
                            searchRelativeLayout.setVisibility(View.GONE);
                            transferCustomerIndexStickView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            searchRelativeLayout.setVisibility(View.VISIBLE);
                            transferCustomerIndexStickView.setVisibility(View.VISIBLE);
                            // Each person is written to the local table, with null as the first
                            // value, so that later searches can find them. The same beans are then
                            // added to peopleList.
                            for (int i = 0; i < peopleUserManagerBeanList.getUserInfoBeanList().size(); i++) {
                                personnelDb.insert(null,
                                        peopleUserManagerBeanList.getUserInfoBeanList().get(i).getUserId(),
                                        peopleUserManagerBeanList.getUserInfoBeanList().get(i).getName(),
                                        peopleUserManagerBeanList.getUserInfoBeanList().get(i).getSex(),
                                        peopleUserManagerBeanList.getUserInfoBeanList().get(i).getRole(),
                                        peopleUserManagerBeanList.getUserInfoBeanList().get(i).getMobile(),
                                        peopleUserManagerBeanList.getUserInfoBeanList().get(i).getImgUrl()
                                );
                            }
                            peopleList.addAll(peopleUserManagerBeanList.getUserInfoBeanList());
                            peopleTransferCustomerAdapter.reset(peopleList);
                        }
                        break;
                    case "FAILURE":
                        // On FAILURE the server message is shown as a toast and logged. The screen
                        // stays in the state set by initView.
                        Toast.makeText(TransferCustomerActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                initView();
                // A ConnectException hides the search bar and list and shows the no-network
                // layout. Any other error is left to AppCallBack's own handling.
                if (e instanceof ConnectException) {
                    searchRelativeLayout.setVisibility(View.GONE);
                    transferCustomerIndexStickView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else
                    super.onError(call, e);
            }

            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.GONE);
                searchRelativeLayout.setVisibility(View.VISIBLE);
                transferCustomerIndexStickView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 更改员工到离职人员
     */
    private void removeUser(){
        // The transfer goes from the user in the "userId" extra to the person picked in
        // onItemClick.
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.removeUser)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("originalOwnerId", String.valueOf(dataIntent.getStringExtra("userId")))
                .addParams("targetUserId",String.valueOf(targetUserId))//目标用户
                .build();

        call.execute(new AppCallBack(this){
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                switch (response.getCode()) {
                    case "SUCCESS":
                        Toast.makeText(TransferCustomerActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        // On success the screen closes itself and also closes
                        // PersonnelDetailsActivity through its static instance, which must be set
                        // at this point.
                        PersonnelDetailsActivity.instance.finish();
                        finish();
                        break;
                    case "FAILURE":
                        Toast.makeText(TransferCustomerActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Replaces each character listed in the pattern, both ASCII and full-width punctuation as well
     * as the plain space, with a space, then trims both ends. For example, "Li@Na " becomes "Li
     * Na".
     */
    private static String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。 ，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll(" ").trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed before the database that opened it.
        personnelCursor.close();
        personnelDb.close();
    }

    @Override
    public void onBeforeListener() {
        // The null check guards against the hook firing while loadingLayout is not bound.
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAfterListener() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
    }
}

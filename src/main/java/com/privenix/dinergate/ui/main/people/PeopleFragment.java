/*
 * Shows the personnel screen: three POST requests carrying the login token fetch the full staff
 * list and the counts of join applications and inactive users. The staff list is shown through
 * PeopleContactAdapter and is also copied row by row into a local PersonnelDb. Each time the
 * fragment becomes visible, the previous cursor and database are closed, a new PersonnelDb is
 * opened, a cursor over all rows is taken and the table is cleared before the requests run, so the
 * table ends up holding only the latest server list. Text typed into the search box is filtered
 * and matched against that local table rather than the server, rebuilding peopleList and the
 * adapter. peopleList, personnelDb and personnelCursor are shared by the lifecycle methods, the
 * response callbacks and the text watcher.
 */
package com.privenix.dinergate.ui.main.people;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.calvafen.indexlist.IndexStickyView;
import cn.calvafen.indexlist.listener.OnItemClickListener;

import com.google.gson.Gson;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.BaseFragment;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.People.PeopleContactAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.people.PeopleJoinApplicationOrNoActivateBeanList;
import com.privenix.dinergate.bean.people.PeopleUserManagerBeanList;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.db.PersonnelDb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Call;

/**
 * Serves as the list's item click listener and, through BaseCallBack.Callback, as the loading hook
 * object that getAllPersonnelList hands to AppCallBack.
 */
public class PeopleFragment extends BaseFragment implements OnItemClickListener<PeopleUserManagerBeanList.PeopleUserManagerBean>, BaseCallBack.Callback {

    @Bind(R.id.joinApplicationTextView)
    TextView joinApplicationTextView;
    @Bind(R.id.noActivateTextView)
    TextView noActivateTextView;
    @Bind(R.id.searchEditText)
    EditText searchEditText;
    @Bind(R.id.contactIndexStickView)
    IndexStickyView contactIndexStickView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;

    /**
     * Created in onStart, so the text watcher and the list response handler depend on onStart
     * having run before they call reset on it.
     */
    private PeopleContactAdapter peopleContactAdapter;

    /**
     * Single list reused for both the server result and search results; it is cleared before each
     * refill, and the same instance is passed to the adapter's constructor and to reset.
     */
    private List<PeopleUserManagerBeanList.PeopleUserManagerBean> peopleList = new ArrayList<>();

    /**
     * Always replaced by a new cursor before the old one is dropped; the text watcher closes it on
     * every keystroke, so it must be non-null once onStart has run.
     */
    private Cursor personnelCursor; //游标
    private PersonnelDb personnelDb; //人员数据库操作

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so layout params in its root element are not
        // applied against the container.
        return inflater.inflate(R.layout.main_people_main, null);
    }

    @Override
    public void onStart() {
        // The toolbar's left action opens the map screen and the right view opens the
        // add-personnel screen; both listeners are recreated on every onStart.
        super.onStart();
        //设置标题栏
        setToolbar("人员地图", 0, R.color.people_open_map, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), PeopleMapActivity.class);
                startActivity(intent);
            }
        }, "人员管理", R.color.black);
        setRightView("+添加", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), AddPersonnelActivity.class);
                startActivity(intent);
            }
        }, R.color.red);

        //本地数据库初始化
        closePersonnelDb();
        // onStart opens the database and attaches the search watcher before any search can fire,
        // because the watcher uses personnelDb and personnelCursor without null checks.
        personnelDb = new PersonnelDb(getActivity());
        personnelCursor = personnelDb.selectAll();  //查询数据库全部数据（注意： 这里查找后结果是游标的指向位置已经到-1了，移动到第一个存在的数据需要使用moveToFirst（））
        // Clearing right after taking the cursor empties the table so that getAllPersonnelList's
        // inserts rebuild it from the server list without duplicates.
        personnelDb.clear();  //清空本地数据库
        //设置搜索栏监听
        searchEditText.addTextChangedListener(textWatcher);
        //按“回车键”后隐藏键盘
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter hides the keyboard; the key-up event and other keys
                // pass through unchanged.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) { // 修改回车键功能
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });
        //人员通讯录列表适配器设置
        peopleContactAdapter = new PeopleContactAdapter(peopleList, getActivity());
        // Row clicks arrive in onItemClick with the bean of the clicked row.
        peopleContactAdapter.setOnItemClickListener(this);
        contactIndexStickView.setAdapter(peopleContactAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        //本地数据库初始化
        closePersonnelDb();
        personnelDb = new PersonnelDb(getActivity());
        personnelCursor = personnelDb.selectAll();  //查询数据库全部数据（注意： 这里查找后结果是游标的指向位置已经到-1了，移动到第一个存在的数据需要使用moveToFirst（））
        personnelDb.clear();  //清空本地数据库

        // The three requests are sent together without waiting on each other, so the counts and
        // the list can be filled in any order.
        getJoinApplicationSize();
        getNoActivateSize();
        getAllPersonnelList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs the same refresh as onResume when a hidden fragment is shown again, because show
        // and hide do not trigger onResume.
        if (!hidden) {
            //本地数据库初始化
            closePersonnelDb();
            personnelDb = new PersonnelDb(getActivity());
            personnelCursor = personnelDb.selectAll();  //查询数据库全部数据（注意： 这里查找后结果是游标的指向位置已经到-1了，移动到第一个存在的数据需要使用moveToFirst（））
            personnelDb.clear();  //清空本地数据库

            getJoinApplicationSize();
            getNoActivateSize();
            getAllPersonnelList();
        }
    }

    //关闭上次打开的游标和本地数据库
    private void closePersonnelDb() {
        // The cursor is closed only when a database exists; it is taken in the same step that
        // creates the database, so the two are set together.
        if (personnelDb != null) {
            personnelCursor.close();
            personnelDb.close();
        }
    }

    @Override
    public void onItemClick(View childView, int position, PeopleUserManagerBeanList.PeopleUserManagerBean item) {
        // A click is dropped when AntiShake.check returns true for this position, which is keyed
        // by row index rather than by item.
        if (!AntiShake.check(position)) {
            Intent intent = new Intent(getActivity(), PersonnelDetailsActivity.class);
            intent.putExtra("userId", item.getUserId());
            startActivity(intent);
        }
    }

    //按钮监听器
    @OnClick({R.id.joinApplicationRelativeLayout, R.id.noActivateRelativeLayout})
    public void onClick(View view) {
        // The view id drives both the debounce check and the choice of screen to open.
        if (!AntiShake.check(view.getId())) {
            switch (view.getId()) {
                case R.id.joinApplicationRelativeLayout:  //加入申请
                    Intent joinApplicationIntent = new Intent(getActivity(), JoinApplicationActivity.class);
                    startActivity(joinApplicationIntent);
                    break;
                case R.id.noActivateRelativeLayout:  //未激活列表
                    Intent noActivateIntent = new Intent(getActivity(), NoActivateActivity.class);
                    startActivity(noActivateIntent);
                    break;
            }
        }
    }

    /**
     * 获取全部人员列表
     * 方法名：getAllPersonnelList
     */
    private void getAllPersonnelList() {
        // The adapter and list are emptied before the request is sent, so while the request is in
        // flight the list shows nothing.
        if (peopleContactAdapter != null) {
            peopleContactAdapter.clear();
        }
        if (!peopleList.isEmpty()) {
            peopleList.clear();
        }

        RequestCall call = OkHttpUtils.post().url(AppUrl.getAllPersonnel)
                .addHeader("token", CoreConstant.loginUser.getToken())//
                .build();

        // Passing this as the second argument makes this request the only one of the three that
        // can drive onBeforeListener and onAfterListener.
        call.execute(new AppCallBack(getActivity(), this) {

            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);

                // The response code is a string; any code other than SUCCESS or FAILURE leaves the
                // view as it is.
                switch (response.getCode()) {
                    case "SUCCESS":  //成功
                        Gson gson = new Gson();
                        PeopleUserManagerBeanList peopleUserManagerBeanList = gson.fromJson(response.getData(), PeopleUserManagerBeanList.class);

                        // An empty server list swaps the list for the no-data layout and inserts
                        // nothing, so the table cleared earlier stays empty and later searches
                        // find nothing.
                        if (peopleUserManagerBeanList.getUserInfoBeanList().isEmpty()) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            contactIndexStickView.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            contactIndexStickView.setVisibility(View.VISIBLE);
                            // Each server bean is added to peopleList and inserted into the local
                            // table in the same pass; the leading null lets the database assign
                            // its own key, and the six values that follow are the ones the text
                            // watcher reads back from columns 1 to 6.
                            for (int i = 0; i < peopleUserManagerBeanList.getUserInfoBeanList().size(); i++) {
                                peopleList.add(peopleUserManagerBeanList.getUserInfoBeanList().get(i));
                                //存入数据库data
                                personnelDb.insert(null, peopleUserManagerBeanList.getUserInfoBeanList().get(i).getUserId(),
                                        peopleUserManagerBeanList.getUserInfoBeanList().get(i).getName(),
                                        peopleUserManagerBeanList.getUserInfoBeanList().get(i).getSex(),
                                        peopleUserManagerBeanList.getUserInfoBeanList().get(i).getRole(),
                                        peopleUserManagerBeanList.getUserInfoBeanList().get(i).getMobile(),
                                        peopleUserManagerBeanList.getUserInfoBeanList().get(i).getImgUrl());
                            }
                            // The adapter is reset once after the loop rather than once per row.
                            peopleContactAdapter.reset(peopleList);
                        }

                        break;

                    case "FAILURE": //失败
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The visibility flags are reset first so that a connection failure hides the list
                // and shows only the no-network layout; any other error shows the list and is
                // passed to AppCallBack's own handling.
                initView();
                if (e instanceof ConnectException) {
                    contactIndexStickView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(call, e);
                }
            }

            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                contactIndexStickView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取加入申请数量
     * 方法名：getJoinApplicationSize
     */
    private void getJoinApplicationSize() {
        RequestCall call = OkHttpUtils.post().url(AppUrl.getJoinApplication)
                .addHeader("token", CoreConstant.loginUser.getToken())//
                .build();

        // Built without the fragment as second argument, so this count request does not toggle the
        // loading layout.
        call.execute(new AppCallBack(getActivity()) {

            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);

                switch (response.getCode()) {
                    case "SUCCESS":  //成功
                        Gson gson = new Gson();
                        PeopleJoinApplicationOrNoActivateBeanList peopleJoinApplicationOrNoActivateBeanList = gson.fromJson(response.getData(), PeopleJoinApplicationOrNoActivateBeanList.class);
                        // The label shows the size of the returned list, for example three entries
                        // give 加入申请(3); an empty list gives the same text through the literal 0.
                        if (!peopleJoinApplicationOrNoActivateBeanList.getList().isEmpty()) {
                            joinApplicationTextView.setText("加入申请(" + peopleJoinApplicationOrNoActivateBeanList.getList().size() + ")");
                        } else {
                            joinApplicationTextView.setText("加入申请(" + "0)");
                        }
                        break;

                    case "FAILURE": //失败
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A connection failure shows a short no-network toast instead of AppCallBack's
                // default error handling.
                if (e instanceof ConnectException) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }

    /**
     * 获取未激活人员数量
     * 方法名：getNoActivateSize
     */
    private void getNoActivateSize() {
        RequestCall call = OkHttpUtils.post().url(AppUrl.getNoActive)
                .addHeader("token", CoreConstant.loginUser.getToken())//
                .build();

        call.execute(new AppCallBack(getActivity()) {

            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);

                switch (response.getCode()) {
                    case "SUCCESS":  //成功
                        Gson gson = new Gson();
                        PeopleJoinApplicationOrNoActivateBeanList peopleJoinApplicationOrNoActivateBeanList = gson.fromJson(response.getData(), PeopleJoinApplicationOrNoActivateBeanList.class);
                        if (!peopleJoinApplicationOrNoActivateBeanList.getList().isEmpty()) {
                            noActivateTextView.setText("未激活(" + peopleJoinApplicationOrNoActivateBeanList.getList().size() + ")");
                        } else {
                            noActivateTextView.setText("未激活(" + "0)");
                        }
                        break;

                    case "FAILURE": //失败
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (e instanceof ConnectException) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }

    //将字符串中的特殊字符替换为空格，并去除首尾空白
    private static String stringFilter(String input) throws PatternSyntaxException {
        // The character class covers ASCII punctuation and full-width Chinese punctuation,
        // including a plain space and a full-width comma.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。 ，、？]";
        Pattern p = Pattern.compile(regEx);
        // Each matched character becomes a single space and then the ends are trimmed; for example
        // "张三!" becomes "张三 " and then "张三", while "a,b" becomes "a b", so inner punctuation still
        // leaves a space in the keyword.
        return p.matcher(input).replaceAll(" ").trim();
    }

    /**
     * 搜索文字监听器
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both branches rebuild peopleList from the local table, which only holds what the
            // last successful getAllPersonnelList inserted, so searches made before that response
            // arrives return nothing.
            if (s != null) {
                String keyword = stringFilter(String.valueOf(s));

                if (peopleContactAdapter != null) {
                    peopleContactAdapter.clear();
                }
                if (!peopleList.isEmpty()) {
                    peopleList.clear();
                }

                // Each keystroke closes the previous cursor and opens a new one.
                personnelCursor.close();
                // An empty keyword, such as from deleting all the text or from input made only of
                // punctuation, is passed to searchNameOrTel as it stands.
                personnelCursor = personnelDb.searchNameOrTel(keyword);  //按姓名或电话查询数据库
                if (personnelCursor.getCount() > 0) {
                    // moveToFirst is needed because a new cursor sits before the first row, and
                    // the loop then steps with moveToNext exactly getCount times.
                    personnelCursor.moveToFirst();
                    for (int i = 0; i < personnelCursor.getCount(); i++) {
                        // Columns 1 to 6 are passed in the same order as the six values given to
                        // insert after its leading null, so column order and constructor order
                        // must change together.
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

                // The list and the no-data layout are swapped on every keystroke, so a search with
                // no matches hides the list until the text changes again.
                if (!peopleList.isEmpty()) {
                    noDataLayout.setVisibility(View.GONE);
                    contactIndexStickView.setVisibility(View.VISIBLE);
                    peopleContactAdapter.reset(peopleList);
                } else {
                    contactIndexStickView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (peopleContactAdapter != null) {
                    peopleContactAdapter.clear();
                }
                if (!peopleList.isEmpty()) {
                    peopleList.clear();
                }

                personnelCursor.close();
                // Unlike the branch above, this one reloads every row instead of filtering by
                // keyword.
                personnelCursor = personnelDb.selectAll();  //查询数据库全部数据
                if (personnelCursor.getCount() > 0) {
                    personnelCursor.moveToFirst();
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

                if (!peopleList.isEmpty()) {
                    noDataLayout.setVisibility(View.GONE);
                    contactIndexStickView.setVisibility(View.VISIBLE);
                    peopleContactAdapter.reset(peopleList);
                } else {
                    contactIndexStickView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onBeforeListener() {
        // Both hooks check for null because a callback may arrive after unbind has cleared the
        // view.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAfterListener() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }
}

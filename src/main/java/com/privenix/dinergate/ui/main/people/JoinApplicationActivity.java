/*
 * Shows the pending join applications in a list and lets the user delete one after confirming.
 * onResume calls getJoinApplicationList on every visit; it posts with the login token and, on
 * SUCCESS, replaces the contents of peopleJoinApplicationList, the same list object the adapter
 * was built on, then shows either the list or the no-data layout. A long press builds a
 * confirmation dialog for that row, and confirming calls deleteJoinApplication, whose SUCCESS
 * reply removes the row locally without a reload. A failed connection on the list request switches
 * to the no-network layout, and loadingLayout is shown and hidden by onBeforeListener and
 * onAfterListener, the Callback methods of the activity passed to each AppCallBack.
 */
package com.privenix.dinergate.ui.main.people;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.People.PeopleJoinApplicationAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.people.PeopleJoinApplicationOrNoActivateBeanList;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.view.MyDialog;
import com.taobao.accs.client.GlobalClientInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//加入申请功能
public class JoinApplicationActivity extends BaseActivity implements BaseCallBack.Callback {
    /**
     * These are package-private rather than private because JoinApplicationActivity$$ViewBinder
     * assigns them directly in bind and sets them back to null in unbind.
     */
    @Bind(R.id.join_application_lv)
    ListView joinApplicationListView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;


    private View deleteDialogLayout;// "加入申请->删除"对话框的view
    private MyDialog deleteDialog;// "加入申请->删除"对话框
    private TextView submit, cancel, titleTextView, contentTextView;
    private List<PeopleJoinApplicationOrNoActivateBeanList.PeopleJoinApplicationOrNoActivateBean> peopleJoinApplicationList = new ArrayList<>();
    private PeopleJoinApplicationAdapter joinApplicationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_people_join_application);
        setToolbar(R.drawable.ic_arrow_left_24, "加入申请", R.color.main_black);

        // The adapter is created over the still-empty list, so rows appear only once
        // getJoinApplicationList fills it and notifies the adapter.
        joinApplicationAdapter = new PeopleJoinApplicationAdapter(peopleJoinApplicationList, this);
        //让listview没有间隔
        joinApplicationListView.setDividerHeight(0);
        joinApplicationListView.setAdapter(joinApplicationAdapter);
        //    加入申请列表的长按删除事件
        joinApplicationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                // A new dialog is inflated on each long press and the four TextView fields are
                // overwritten, so they always refer to the latest dialog.
                deleteDialogLayout = LayoutInflater.from(GlobalClientInfo.getContext()).inflate(R.layout.dialog_delete_join_application, null);
                deleteDialog = new MyDialog(JoinApplicationActivity.this, deleteDialogLayout);
                cancel = (TextView) deleteDialog.findViewById(R.id.cancel);
                submit = (TextView) deleteDialog.findViewById(R.id.submit);
                titleTextView = (TextView) deleteDialog.findViewById(R.id.titleTextView);
                titleTextView.setText("确认删除");
                contentTextView = (TextView) deleteDialog.findViewById(R.id.contentTextView);
                // The font tag makes Html.fromHtml draw the name in red, and br breaks the line; i
                // is the pressed row's position, read from the list when the dialog is built.
                String content = "删除<font color='#FF0000'>" + peopleJoinApplicationList.get(i).getName() + "</font>后,该用户将无法登录系统，<br/>需要重新注册，请确认";
                contentTextView.setText(Html.fromHtml(content));

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//删除加入申请
                        // Both the user id and the row index go along: the id goes to the server,
                        // and the index picks the row that is dropped locally once the server
                        // reports SUCCESS.
                        deleteJoinApplication(peopleJoinApplicationList.get(i).getUserId(), i);
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.show();
                // Returning true tells the ListView the long press was consumed, so no ordinary
                // item click follows it.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the list again each time the screen returns
        // to the front; the SUCCESS branch clears the list first, so repeated loads do not stack
        // duplicates.
        getJoinApplicationList();
    }

    //    初始化和获取加入申请列表
    private void getJoinApplicationList() {
        // CoreConstant.loginUser must already be set, because its token is read while the request
        // is built.
        RequestCall call = OkHttpUtils.post().url(AppUrl.getJoinApplication)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .build();

        call.execute(new AppCallBack(this,this) {
            @Override
            public void onResponse(BaseBean response) {
                // initView runs first, so a no-network or no-data layout left over from an earlier
                // load is hidden before this reply decides what to show.
                initView();
                super.onResponse(response);
                // Codes other than FAILURE and SUCCESS match no case, which leaves only what
                // super.onResponse did and the state that initView set.
                switch (response.getCode()) {
                    case "FAILURE":
                        Toast.makeText(GlobalClientInfo.getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                    case "SUCCESS":
//                        若果list不为空则先清除
                        if (!peopleJoinApplicationList.isEmpty()) {
                            peopleJoinApplicationList.clear();
                        }
                        PeopleJoinApplicationOrNoActivateBeanList peopleJoinApplicationOrNoActivateBeanList = new Gson().fromJson(response.getData(), PeopleJoinApplicationOrNoActivateBeanList.class);
                        if (!peopleJoinApplicationOrNoActivateBeanList.getList().isEmpty()) {
                            peopleJoinApplicationList.addAll(peopleJoinApplicationOrNoActivateBeanList.getList());
                        }
//                        判断list是否为空
                        if (peopleJoinApplicationList.isEmpty()) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            joinApplicationListView.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            joinApplicationListView.setVisibility(View.VISIBLE);
                            joinApplicationAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }

//            页面访问异常--自定义
            @Override
            public void onError(Call call, Exception e) {
                initView();
                // Only ConnectException switches to the no-network layout; every other exception
                // goes to AppCallBack's own onError.
                if (e instanceof ConnectException)// 连接异常时显示无网络布局
                {
                    joinApplicationListView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(call, e);
                }
            }

            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                joinApplicationListView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        });
    }

    // 删除加入申请
    private void deleteJoinApplication(String userId, final int position) {
        // The row itself is kept, since a reload or an earlier delete may shift the indexes
        // before this reply arrives.
        final Object row = peopleJoinApplicationList.get(position);
        // The same token precondition applies here, and only userId is sent, so the server picks
        // the entry by user alone.
        RequestCall call = OkHttpUtils.post().url(AppUrl.deleteJoinApplicationOrNoActive)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("userId", userId)
                .build();
        call.execute(new AppCallBack(this,this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                switch (response.getCode()) {
                    case "FAILURE":
                        Toast.makeText(JoinApplicationActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                    case "SUCCESS":
//                        删除list中这个对象,并刷新
                        peopleJoinApplicationList.remove(row);
                        joinApplicationAdapter.notifyDataSetChanged();
//                        使listview到最上面

                        joinApplicationListView.smoothScrollToPosition(0, 0);
                        Toast.makeText(JoinApplicationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * The null check covers calls that arrive after the binder's unbind has cleared loadingLayout.
     */
    @Override
    public void onBeforeListener() {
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

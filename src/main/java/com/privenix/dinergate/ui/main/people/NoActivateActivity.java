/*
 * Lists users who have not activated their account and lets the user delete one after a
 * confirmation dialog. The list is fetched once, from onCreate after the long-press listener is
 * installed. Its SUCCESS reply appends into peopleNoActivateList, the list object the adapter was
 * built on, and then shows either the list or the no-data layout. Confirming a delete calls
 * deleteNoActivate, which posts the userId and, on SUCCESS, removes the row locally and scrolls to
 * the top. Only the delete request turns a ConnectException into the no-network layout; the list
 * request leaves its errors to AppCallBack.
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
import com.privenix.dinergate.adapter.People.PeopleNoActivateAdapter;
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

//未激活功能
public class NoActivateActivity extends BaseActivity implements BaseCallBack.Callback {
    /**
     * These are package-private because NoActivateActivity$$ViewBinder assigns them directly.
     */
    @Bind(R.id.noActivateListView)
    ListView noActivateListView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;

    private View deleteDialogLayout;// "未激活->删除"对话框的view
    private MyDialog deleteDialog;// "未激活->删除"对话框
    private TextView submit, cancel, titleTextView, contentTextView;

    private List<PeopleJoinApplicationOrNoActivateBeanList.PeopleJoinApplicationOrNoActivateBean> peopleNoActivateList = new ArrayList<>();
    private PeopleNoActivateAdapter noActiveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_people_no_activate);
        setToolbar(R.drawable.ic_arrow_left_24, "未激活", R.color.main_black);

        // The adapter wraps the empty list, and rows appear only after the SUCCESS reply fills it
        // and notifies the adapter.
        noActiveAdapter = new PeopleNoActivateAdapter(peopleNoActivateList, this);
        //让listview没有间隔
        noActivateListView.setDividerHeight(0);
        noActivateListView.setAdapter(noActiveAdapter);
        //   未激活列表的长按删除事件
        noActivateListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                // Each long press inflates a fresh dialog and overwrites the TextView fields, so
                // those fields track only the latest dialog.
                deleteDialogLayout = LayoutInflater.from(GlobalClientInfo.getContext()).inflate(R.layout.dialog_delete_join_application, null);
                deleteDialog = new MyDialog(NoActivateActivity.this, deleteDialogLayout);
                cancel = (TextView) deleteDialog.findViewById(R.id.cancel);
                submit = (TextView) deleteDialog.findViewById(R.id.submit);
                titleTextView = (TextView) deleteDialog.findViewById(R.id.titleTextView);
                titleTextView.setText("确认删除");
                contentTextView = (TextView) deleteDialog.findViewById(R.id.contentTextView);
                // The pressed row's name is drawn in red through the font tag that Html.fromHtml
                // renders; apart from the name, only the last clause differs from the
                // join-application dialog.
                String content = "删除<font color='#FF0000'>" + peopleNoActivateList.get(i).getName() + "</font>后,该用户将无法登录系统，<br/>需要重新添加，请确认";
                contentTextView.setText(Html.fromHtml(content));

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//删除未激活
                        // The user id goes to the server. The index picks the row, which is
                        // removed locally after SUCCESS.
                        deleteNoActivate(peopleNoActivateList.get(i).getUserId(), i);
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.show();
                // Returning true consumes the long press so it is not also handled as a click.
                return true;

            }
        });
        // This runs once per activity instance, not in onResume, so the list is not fetched again
        // when the screen returns to the front.
        getNoActivateList();
    }
    //获取未激活列表
    private void getNoActivateList() {
        // CoreConstant.loginUser must be set by this point, since its token goes into the header.
        RequestCall call = OkHttpUtils.post().url(AppUrl.getNoActive)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .build();
        call.execute(new AppCallBack(this,this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                switch (response.getCode()) {
                    case "FAILURE":
                        Toast.makeText(GlobalClientInfo.getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                    case "SUCCESS":
                        PeopleJoinApplicationOrNoActivateBeanList peopleJoinApplicationOrNoActivateBeanList = new Gson().fromJson(response.getData(), PeopleJoinApplicationOrNoActivateBeanList.class);
                        // The rows are appended without clearing, which relies on this request
                        // running once against the empty list; a second call would add every row
                        // again.
                        peopleNoActivateList.addAll(peopleJoinApplicationOrNoActivateBeanList.getList());
                        // Example: an empty reply leaves the size at 0, so noDataLayout shows and
                        // the ListView is hidden; the adapter is notified only when there are
                        // rows.
                        if (peopleNoActivateList.isEmpty()) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            noActivateListView.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            noActivateListView.setVisibility(View.VISIBLE);
                            noActiveAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
    }

    //    删除未激活
    private void deleteNoActivate(String userId, final int position) {
        // Uses the same delete endpoint as join applications, keyed only by userId. The row itself
        // is kept, since an earlier delete may shift the indexes before this reply arrives.
        final Object row = peopleNoActivateList.get(position);
        RequestCall call = OkHttpUtils.post().url(AppUrl.deleteJoinApplicationOrNoActive)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("userId", userId)
                .build();

        call.execute(new AppCallBack(this,this) {
            @Override
            public void onResponse(BaseBean response) {
                // initView resets to the list view first, so after a ConnectException has shown
                // noNetLayout, the next delete reply brings the list back.
                initView();
                super.onResponse(response);
                switch (response.getCode()) {
                    case "FAILURE":
                        Toast.makeText(NoActivateActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                    case "SUCCESS":
//                        删除list中这个对象,并刷新
                        peopleNoActivateList.remove(row);
                        noActiveAdapter.notifyDataSetChanged();
                        noActivateListView.smoothScrollToPosition(0, 0);
                        Toast.makeText(NoActivateActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }


            //            页面访问异常--自定义
            @Override
            public void onError(Call call, Exception e) {
                initView();
                // Only ConnectException hides the list for the no-network layout; other exceptions
                // go to AppCallBack's onError.
                if (e instanceof ConnectException)// 连接异常时显示无网络布局
                {
                    noActivateListView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(call, e);
                }
            }

            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                noActivateListView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBeforeListener() {
        // The check is needed because unbind may have set loadingLayout to null before a late
        // callback.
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

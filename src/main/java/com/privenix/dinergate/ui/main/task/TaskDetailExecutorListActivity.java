/*
 * Lists one executor's sign-in records for a task, ten at a time, from AppUrl.getSignInInfo, using
 * the "userId" and "taskId" extras and the login token. Pages are keyed by the signInId of the
 * last loaded record: pulling down clears the list and asks with an empty start, and pulling up
 * asks for records after that id. Each successful response appends to list and refreshes the
 * adapter, built once on the first rows. noDataLayout shows for an empty result and noNetLayout
 * for a ConnectException. Tapping a row opens TaskMapActivity for that sign-in, and the loading
 * panel follows the Callback before/after hooks.
 */
package com.privenix.dinergate.ui.main.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.amap.TaskMapActivity;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Task.TaskDetailExecutorAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.task.TaskExecutorListBean;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 执行人列表
 */
public class TaskDetailExecutorListActivity extends BaseActivity implements AdapterView.OnItemClickListener, BaseCallBack.Callback {
    @Bind(R.id.task_detail_executor_list)
    PullToRefreshListView listView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    private TaskDetailExecutorAdapter adapter;
    private TaskExecutorListBean taskExecutorListBean;
    /**
     * Shared accumulator: responses append to it, pull-down clears it, the adapter displays it and
     * item clicks index into it.
     */
    private List<TaskExecutorListBean.ListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_task_detail_executor_list);
        initView();
        // The first page is requested with an empty start id.
        netSignInInfo("");
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * refresh only installs the pull and item listeners and sends no request, so resuming does not
     * reload the data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //刷新
        refresh();
    }

    private void initView() {
        setToolbar("", R.drawable.ic_arrow_left_24, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        }, getIntent().getStringExtra("name"), R.color.text_black);
    }

    private void refresh() {
        //刷新控件监听
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request makes the new first page replace the rows instead of
                // being appended after them.
                list.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                netSignInInfo("");
                // The refresh indicator is hidden after a fixed 1000 ms, whether or not the
                // response has arrived.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With an empty list no request is made, and only the indicator is reset.
                if (list.size() > 0) {
                    netSignInInfo(String.valueOf(list.get(list.size() - 1).getSignInId()));
                }
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!AntiShake.check(view.getId())) {
            Intent intent = new Intent(this, TaskMapActivity.class);
            intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
            intent.putExtra("userId", getIntent().getStringExtra("userId"));
            intent.putExtra("signId", String.valueOf(list.get(position - 1).getSignInId()));//-1是因为从prullToRefreshListView 往下偏移一个
            // getTaskDate is parsed as a long millisecond value and shown in yyyy.MM.dd form.
            intent.putExtra("signInDate", DateUtil.formatTime(Long.valueOf(list.get(position - 1).getTaskDate()), "yyyy.MM.dd"));
            startActivity(intent);
        }
    }

    /**
     * 获取签到信息
     */
    private void netSignInInfo(String startId) {
        RequestCall call = OkHttpUtils
                .post()
                .url(AppUrl.getSignInInfo)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("userId", getIntent().getStringExtra("userId"))
                .addParams("taskId", getIntent().getStringExtra("taskId"))
                .addParams("start", startId)
                .addParams("size", "10")
                .build();
        // this is passed both as the context and as the BaseCallBack.Callback that this activity
        // implements, which links in onBeforeListener and onAfterListener.
        call.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                // This calls the callback's own private initView below, not the activity's toolbar
                // setup. It resets all panels before one is picked.
                initView();
                super.onResponse(response);
                // Only the "SUCCESS" code is parsed. Any other code toasts the server message and
                // leaves list unchanged.
                if ("SUCCESS".equals(response.getCode())) {
                    taskExecutorListBean = new Gson().fromJson(response.getData(), TaskExecutorListBean.class);
                    list.addAll(taskExecutorListBean.getList());
                    // list is never null here, so only emptiness decides. If earlier pages exist,
                    // an empty later page still shows the list.
                    if (list != null && !list.isEmpty()) {
                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // The adapter is built over the same list object once, so a next page is
                        // appended below the rows in view rather than scrolling back to the top.
                        if (adapter == null) {
                            adapter = new TaskDetailExecutorAdapter(TaskDetailExecutorListActivity.this, list);
                            listView.setAdapter(adapter);
                        }
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        adapter.notifyDataSetChanged();
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(TaskDetailExecutorListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                initView();
                // Only a ConnectException switches to the no-network panel; other errors get
                // AppCallBack's default handling.
                if (e instanceof ConnectException) {
                    listView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(call, e);
                }
            }

            /**
             * 还原默认
             */
            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The loading panel shows before each request and is hidden again in onAfterListener. The null
     * checks skip this once unbind has cleared the field.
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

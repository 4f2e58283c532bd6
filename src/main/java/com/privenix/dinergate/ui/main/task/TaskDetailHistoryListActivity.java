/*
 * Shows a paged, pull-to-refresh list of a task's sign-in history and opens a record's detail on
 * tap. The task id arrives as an Intent extra, and every page is fetched by netSignInHistory, which
 * posts the id, a start cursor and a page size of 10. Results build up in list, which one adapter
 * shows, refreshed after each successful page. Pull-down clears list and fetches again from an
 * empty cursor, while pull-up sends the last record's signInId as the cursor. The response
 * callback switches between the list, no-data and no-network layouts, and the Callback hooks show
 * the loading layout around each request.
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
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Task.TaskDetailHistoryAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.TaskDetailHistoryList;
import com.privenix.dinergate.callback.AppCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 任务详情页历史列表
 */
public class TaskDetailHistoryListActivity extends BaseActivity implements AdapterView.OnItemClickListener, BaseCallBack.Callback {

    /**
     * Bound from the layout by the generated ViewBinder; its refresh mode is set to BOTH only
     * after a page with rows arrives.
     */
    @Bind(R.id.task_detail_history_list)
    PullToRefreshListView listView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    /**
     * Holds the last parsed response page; only its getList() result is used, and it is appended
     * into list.
     */
    private TaskDetailHistoryList taskDetailHistoryList;
    private TaskDetailHistoryAdapter adapter;
    /**
     * Holds every row loaded so far across pages, in server order. The adapter and the item-click
     * handler both index into this same list, and only a pull-down clears it.
     */
    private List<TaskDetailHistoryList.TaskDetailHistoryBean> list = new ArrayList<>();
    private String taskId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_task_detail_history_list);
        // Must be set before netSignInHistory below, which sends it as the taskId parameter.
        taskId = getIntent().getStringExtra("taskId");
        // An empty start cursor requests the first page.
        netSignInHistory("");
        initView();
    }


    private void initView() {
        setToolbar("", R.drawable.ic_arrow_left_24, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        }, "历史记录", R.color.text_black);
        // The export action is added for every role except "2" and passes the same taskId on to
        // the export screen.
        if (!"2".equals(CoreConstant.loginUser.getRole())){
            setRightView("导出", 0, new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(TaskDetailHistoryListActivity.this, TaskCommonExportActivity.class);
                    intent.putExtra("taskId", taskId);
                    startActivity(intent);
                }
            }, R.color.text_red);
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request makes the reloaded first page replace the old rows
                // instead of being appended after them.
                list.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                netSignInHistory("");
                // 1秒后结束刷新
                listView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // 加载更多
                if (list.size() > 0) {
                    // The cursor is the signInId of the last loaded row. For example, if the rows
                    // end with signInId 57, the next request sends start=57 and size=10. With an
                    // empty list no request is made, but the refresh indicator is still closed
                    // after one second.
                    netSignInHistory(String.valueOf(list.get(list.size() - 1).getSignInId()));
                }
                // 1秒后结束刷新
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
        // Proceeds only when AntiShake.check reports false for this view id, which filters out
        // repeated taps.
        if (!AntiShake.check(view.getId())) {
            Intent intent = new Intent(this, TaskHistoryDetailActivity.class);
            // The ListView reports positions that include its header row, so position - 1 is the
            // index in list; the first row arrives as position 1.
            intent.putExtra("signInId", String.valueOf(list.get(position - 1).getSignInId()));
            intent.putExtra("userId", String.valueOf(list.get(position - 1).getUserId()));
            intent.putExtra("taskId", String.valueOf(list.get(position - 1).getTaskId()));
            startActivity(intent);
        }
    }

    /**
     * Posts one page request, where start is the cursor (empty for the first page) and size is
     * fixed at 10. AppCallBack receives this activity twice: once as context and once as the
     * Callback whose before and after hooks toggle loadingLayout.
     */
    public void netSignInHistory(String startId) {
        RequestCall call = OkHttpUtils
                .post()
                .url(AppUrl.getSignInHistory)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("taskId", taskId)
                .addParams("start", startId)
                .addParams("size", "10")
                .build();
        call.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                // Switches back to the list view and hides both empty-state layouts before the
                // response code is checked.
                initView();
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    // The data is parsed into TaskDetailHistoryList and its rows are appended to
                    // list, so a pull-up page extends what is already shown.
                    taskDetailHistoryList = new Gson().fromJson(response.getData(), TaskDetailHistoryList.class);
                    list.addAll(taskDetailHistoryList.getList());
                    // One adapter over the whole accumulated list is set on the first rows and
                    // refreshed on later pages, so the rows in view stay put. Pull-up loading is
                    // enabled only once at least one row exists.
                    if (list != null && !list.isEmpty()) {
                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        if (adapter == null) {
                            adapter = new TaskDetailHistoryAdapter(TaskDetailHistoryListActivity.this, list);
                            listView.setAdapter(adapter);
                        }
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        adapter.notifyDataSetChanged();
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    // Any code other than SUCCESS shows the server message, and list keeps its
                    // current rows.
                    Toast.makeText(TaskDetailHistoryListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                initView();
                // Only a ConnectException swaps in the no-network layout; every other error goes
                // to AppCallBack's own handling.
                if(e instanceof ConnectException){
                    listView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                }else {
                    super.onError(call, e);
                }

            }

            // A local helper, separate from the activity's initView, that only resets the
            // visibility of the three layouts.
            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBeforeListener() {
        // The null check skips the change when the binding has been cleared, since the
        // ViewBinder's unbind sets these fields to null.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAfterListener() {
        // Hides the loading layout once the request finishes, with the same null guard.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }
}

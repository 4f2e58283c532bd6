/*
 * Lists the tasks of one person, whose userId comes from the launching intent, and opens a task's
 * detail screen when a row is tapped. getManagerTaskList posts the request. Its callback fills the
 * shared listData that the adapter reads, then switches between the list, the no-data layout and
 * the no-network layout. Pull-to-refresh empties the list and repeats the same request. The
 * loading layout is shown and hidden through the two listener methods that the base callback
 * interface requires.
 */
package com.privenix.dinergate.ui.main.people;

import android.content.Intent;
import android.os.Bundle;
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
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.People.PeopleTaskRecordAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.task.TaskBeanList;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.ui.main.task.NoStartTaskDetailActivity;
import com.privenix.dinergate.ui.main.task.OtherTaskDetailActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskRecordActivity extends BaseActivity implements BaseCallBack.Callback {

    @Bind(R.id.taskRecordListView)
    PullToRefreshListView taskRecordListView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;
    /**
     * Backing list handed to the adapter, so it is changed in place and the adapter is notified
     * rather than replaced.
     */
    private List<TaskBeanList.TaskBean> listData = new ArrayList<TaskBeanList.TaskBean>();
    private PeopleTaskRecordAdapter peopleTaskRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_people_task_record);
        setToolbar(R.drawable.ic_arrow_left_24, "任务记录", R.color.main_black);

        peopleTaskRecordAdapter = new PeopleTaskRecordAdapter(listData, this);
        taskRecordListView.setAdapter(peopleTaskRecordAdapter);
        taskRecordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header row in position, so the first task
                // arrives as position 1 and maps to listData index 0.
                TaskBeanList.TaskBean taskBean = listData.get(position - 1);
                Intent intent = null;
                // Status 1 or 2 opens the general detail screen and 0 opens the not-started one;
                // any other status opens nothing.
                if (taskBean.getStatus() == 1 || taskBean.getStatus() == 2) {
                    intent = new Intent(TaskRecordActivity.this, OtherTaskDetailActivity.class);
                } else if (taskBean.getStatus() == 0) {
                    intent = new Intent(TaskRecordActivity.this, NoStartTaskDetailActivity.class);
                }
                if (intent == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Role is fixed at 1 here whatever the logged-in user's role; the task id is
                // passed as a string.
                bundle.putInt("role", 1);
                bundle.putString("taskId", String.valueOf(taskBean.getTaskId()));
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        //设置刷新
        taskRecordListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        taskRecordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is emptied before the request returns, so it shows no rows while the
                // reload is in flight; the adapter is told at once.
                listData.clear();
                peopleTaskRecordAdapter.notifyDataSetChanged();
                getManagerTaskList();
                // The refresh indicator closes after one second whether or not the reply has
                // arrived by then.
                taskRecordListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        taskRecordListView.onRefreshComplete();
                    }
                }, 1000);
            }
        });

        getManagerTaskList();
    }

    private void getManagerTaskList() {
        // The userId extra is read from the intent on each call, so every refresh queries the same
        // person.
        RequestCall requestCall = OkHttpUtils.post().url(AppUrl.getPersonnelTaskList).addHeader("token", CoreConstant.loginUser.getToken()).addParams("userId", getIntent().getStringExtra("userId")).build();
        requestCall.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean baseBean) {
                // Before the reply is handled, initView makes the list visible and hides both
                // empty-state layouts, so an earlier no-network or no-data state does not linger.
                initView();
                super.onResponse(baseBean);
                switch (baseBean.getCode()) {
                    case "SUCCESS":
                        // The list is cleared again here because a reply can arrive without a
                        // refresh having cleared it first; it is then filled from the parsed
                        // tasks.
                        listData.clear();
                        TaskBeanList taskBeanList = new Gson().fromJson(baseBean.getData(), TaskBeanList.class);
                        // When the parsed list is empty the adapter is not notified. The list view
                        // is hidden below instead, and the no-data layout is shown.
                        if (!taskBeanList.getList().isEmpty()) {
                            listData.addAll(taskBeanList.getList());
                            peopleTaskRecordAdapter.notifyDataSetChanged();
                        }
                        if (listData.isEmpty()) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            taskRecordListView.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            taskRecordListView.setVisibility(View.VISIBLE);
                        }

                        break;
                    case "FAILURE":
                        Toast.makeText(TaskRecordActivity.this, baseBean.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(baseBean.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                initView();
                // Only a connection failure shows the no-network layout; other errors fall back to
                // AppCallBack's handling.
                if (e instanceof ConnectException) {
                    taskRecordListView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(call, e);
                }
            }

            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                taskRecordListView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBeforeListener() {
        // The null check avoids a crash if this runs while the layout field is not bound.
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

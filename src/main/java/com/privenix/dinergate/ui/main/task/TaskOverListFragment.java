/*
 * Shows the tasks the server reports with status 2 in a pull-to-refresh list, ten per request, and
 * opens a detail screen when one is tapped. Every load goes through netOverTaskList, whose
 * callback appends the parsed tasks to the shared list and chooses between the list, no-data and
 * no-network layouts. An empty start id requests the first page, and the last task's id requests
 * the next. Its adapter gets no button listener, and nothing is deleted from this screen.
 */
package com.privenix.dinergate.ui.main.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.BaseLazyLoadFragment;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Task.TaskOverAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.task.TaskBeanList;
import com.privenix.dinergate.callback.AppCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description:已结束的任务
 */
public class TaskOverListFragment extends BaseLazyLoadFragment implements AdapterView.OnItemClickListener, BaseCallBack.Callback {
    @Bind(R.id.all_mission_listview)
    PullToRefreshListView listView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;
    /**
     * Shared with the adapter; full reloads clear it, and paging appends to it.
     */
    private List<TaskBeanList.TaskBean> list = new ArrayList<>();
    private TaskOverAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_task_currency_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the base class's isLoad flag is false, the first page is fetched on resume.
        if (!isLoad) {
            list.clear();
            netOverTaskList("");
        }
        // The adapter, refresh and item listeners are all recreated on every resume.
        initView();
        refresh();
    }

    @Override
    protected void lazyLoad() {
        list.clear();
        // Notifying an existing adapter empties the rows before the new first page arrives.
        if (adapter != null) adapter.notifyDataSetChanged();
        netOverTaskList("");
    }

    private void initView() {
        adapter = new TaskOverAdapter(getContext(), list, CoreConstant.loginUser.getRole());
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void refresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                list.clear();
                adapter.notifyDataSetChanged();
                netOverTaskList("");
                // Closes the pull indicator after 1000 ms, regardless of how far the request has
                // got.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The last task's id becomes the start of the next request; with no tasks, nothing
                // is requested.
                if (list.size() > 0) {
                    netOverTaskList(String.valueOf(list.get(list.size() - 1).getTaskId()));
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

    /**
     * Requests up to 10 tasks with status 2, using taskID as the start parameter; an empty taskID
     * gives the first page.
     */
    public void netOverTaskList(String taskID) {
        RequestCall requestCall = OkHttpUtils.post().url(AppUrl.getTaskList)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("status", "2")
                .addParams("start", taskID)
                .addParams("size", "10").build();
        requestCall.execute(new AppCallBack(getActivity(), this) {
            @Override
            public void onResponse(BaseBean response) {
                // The views are unbound once the fragment is destroyed; a late answer is dropped.
                if (listView == null) return;
                // Calls the callback's private initView, which resets the screen to list visible
                // before the result is applied.
                initView();
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    TaskBeanList taskList = new Gson().fromJson(response.getData(), TaskBeanList.class);
                    list.addAll(taskList.getList());
                    // Tests the whole list, so the no-data layout appears only when nothing has
                    // been loaded since the last clear.
                    if (list.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Codes other than SUCCESS show the server message and leave the list
                    // unchanged.
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e) {
                if (listView == null) return;
                initView();
                // Connection failures show the no-network layout; other exceptions are left to
                // AppCallBack.
                if (e instanceof ConnectException) {
                    listView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                }else {
                    super.onError(call, e);
                }
            }

            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!AntiShake.check(view)) {
            // Subtracts one for the header row ahead of the data, so position 1 is the first task.
            TaskBeanList.TaskBean bean = list.get(position - 1);
            Intent intent = new Intent(getContext(), OtherTaskDetailActivity.class);
            intent.putExtra("taskId", String.valueOf(bean.getTaskId()));
            startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onBeforeListener() {
        // Checked because these hooks can arrive after unbind has nulled the view.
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

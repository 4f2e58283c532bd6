/*
 * Shows the tasks the server reports with status 0 in a pull-to-refresh list, ten per request, and
 * lets the user open, edit or delete one. Every load goes through netNoStartTaskList, whose
 * callback appends the parsed tasks to the shared list and picks which of the list, no-data and
 * no-network layouts is visible. An empty start id asks for the first page, and the last task's id
 * asks for the next one. onResume rebuilds the adapter and listeners each time, and a delete
 * triggers a fresh first-page load.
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
import android.widget.TextView;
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
import com.privenix.dinergate.adapter.Task.TaskNoStartAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.task.TaskBeanList;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.DateUtil;
import com.privenix.dinergate.view.MyDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description:未开始的任务
 */
public class TaskNoStartListFragment extends BaseLazyLoadFragment implements TaskNoStartAdapter.BtnClickListener, AdapterView.OnItemClickListener, BaseCallBack.Callback {
    @Bind(R.id.all_mission_listview)
    PullToRefreshListView listView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;
    /**
     * Backs the adapter. Each load appends to it and each full reload clears it first, so it holds
     * the pages fetched since the last clear, in order.
     */
    private List<TaskBeanList.TaskBean> list = new ArrayList<>();
    private TaskNoStartAdapter adapter;
    /**
     * Dialog views filled in by bottomTextClick and setData for the current delete confirmation;
     * each new dialog replaces them.
     */
    private TextView dialogTitle;
    private TextView cancel;
    private TextView submit;
    private TextView issure;
    private TextView title;
    private TextView startTime;
    private TextView endTime;
    private TextView discribe;
    private View customDialog;
    private MyDialog myDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_task_currency_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLoad comes from BaseLazyLoadFragment; while it is false, the first page is requested
        // here instead of through lazyLoad.
        if (!isLoad) {
            list.clear();
            netNoStartTaskList("");
        }
        // Runs on every resume, so the adapter is recreated over the same list and the refresh and
        // item listeners are set again.
        initView();
        refresh();
    }

    @Override
    protected void lazyLoad() {
        // Emptying the list and notifying an existing adapter clears the rows at once, before the
        // reloaded first page arrives.
        list.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        netNoStartTaskList("");
    }

    private void initView() {
        // The adapter is handed the fragment's own list, so appending to list and calling
        // notifyDataSetChanged is how rows change; the logged-in user's role is passed in as well.
        adapter = new TaskNoStartAdapter(getContext(), list, CoreConstant.loginUser.getRole());
        adapter.setListener(this);
        listView.setAdapter(adapter);
        // BOTH enables pulling from the top, which reloads, and from the bottom, which fetches the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void refresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                list.clear();
                adapter.notifyDataSetChanged();
                netNoStartTaskList("");
                // The indicator closes after a fixed 1000 ms whether or not the request has
                // answered.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pages by the id of the last task shown. If it is 57, start is sent as "57" with
                // size 10. On an empty list no request is made, but the indicator still closes.
                if (list.size() > 0) {
                    netNoStartTaskList(String.valueOf(list.get(list.size() - 1).getTaskId()));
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

    private void setData(View customDialog, TaskBeanList.TaskBean task) {
        // Stores the dialog's buttons in fields, so it must run before bottomTextClick attaches
        // the cancel and submit listeners.
        cancel = (TextView) customDialog.findViewById(R.id.cancel);
        submit = (TextView) customDialog.findViewById(R.id.submit);
        issure = (TextView) customDialog.findViewById(R.id.issuer);
        title = (TextView) customDialog.findViewById(R.id.title);
        startTime = (TextView) customDialog.findViewById(R.id.start_time);
        endTime = (TextView) customDialog.findViewById(R.id.end_time);
        discribe = (TextView) customDialog.findViewById(R.id.mission_dis);
        issure.setText(task.getCreateName());
        title.setText(task.getName());
        // Both dates are formatted by DateUtil with the pattern yyyy.MM.dd.
        startTime.setText(DateUtil.formatTime(task.getStartDate(), "yyyy.MM.dd"));
        endTime.setText(DateUtil.formatTime(task.getEndDate(), "yyyy.MM.dd"));
        discribe.setText(task.getDiscribe());
    }

    /**
     * taskID is sent as the start parameter, and an empty string means the first page. Each call
     * asks for at most 10 tasks with status 0 and sends the logged-in user's token as a header.
     */
    public void netNoStartTaskList(String taskID) {
        RequestCall requestCall = OkHttpUtils.post().url(AppUrl.getTaskList)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("status", "0")
                .addParams("start", taskID)
                .addParams("size", "10").build();
        // Hands this fragment to AppCallBack as its BaseCallBack.Callback, the interface whose
        // onBeforeListener and onAfterListener below show and hide the loading layout.
        requestCall.execute(new AppCallBack(getActivity(), this) {
            @Override
            public void onResponse(BaseBean response) {
                // The views are unbound once the fragment is destroyed; a late answer is dropped.
                if (listView == null) return;
                // Resolves to the callback's own initView below, not the fragment's. It resets the
                // screen to list visible with both placeholders hidden before the outcome is
                // applied.
                initView();
                super.onResponse(response);
                // Only the code SUCCESS is treated as data; any other code shows the server
                // message and leaves the list as it was.
                if ("SUCCESS".equals(response.getCode())) {
                    TaskBeanList taskList = new Gson().fromJson(response.getData(), TaskBeanList.class);
                    list.addAll(taskList.getList());
                    // Checks the whole list, not the new page. An empty next page after earlier
                    // tasks keeps the list visible; only an empty result since the last clear
                    // shows the no-data layout.
                    if (list.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches, so the rows always reflect the shared list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e) {
                if (listView == null) return;
                initView();
                // A ConnectException swaps the list for the no-network layout; other errors go to
                // AppCallBack's own handling.
                if (e instanceof ConnectException) {
                    listView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                }else {
                    super.onError(call, e);
                }            }

            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);            }

        });
    }

    /**
     * Deletes the task with the given id. On any response code it then shows the server message,
     * clears the list, requests the first page again and rebuilds the adapter through the
     * fragment's initView.
     */
    public void netDeleteTask(String id) {
        RequestCall requestCall = OkHttpUtils.post().url(AppUrl.delTask)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("id", id).build();
        // Unlike the list request, no Callback is passed here, so this fragment's loading hooks
        // are not handed to this call.
        requestCall.execute(new AppCallBack(getActivity()) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                list.clear();
                netNoStartTaskList("");
                initView();
            }
        });
    }

    @Override
    public void bottomTextClick(final int position) {
        // A click that AntiShake.check flags for this position is ignored.
        if (!AntiShake.check(position)) {
            customDialog = LayoutInflater.from(getContext()).
                    inflate(R.layout.dialog_task, null);
            dialogTitle = (TextView) customDialog.findViewById(R.id.dialog_title);
            myDialog = new MyDialog(getContext(), customDialog);
            myDialog.show();
            dialogTitle.setText("确定删除任务");
            // Fills the dialog with the task at position and assigns cancel and submit, which the
            // next two statements depend on.
            setData(customDialog, list.get(position));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The task id is read from the list when confirm is pressed, and the dialog
                    // closes while the delete request is under way.
                    netDeleteTask(String.valueOf(list.get(position).getTaskId()));
                    myDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void topTextClick(int position) {
        if (!AntiShake.check(position)) {
            Intent intent = new Intent(getActivity(), ReleaseTaskActivity.class);
            intent.putExtra("isUpdate", true);
            intent.putExtra("taskId", String.valueOf(list.get(position).getTaskId()));
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!AntiShake.check(view)) {
            // ListView positions count a header row ahead of the data, so the first task arrives
            // as position 1 and maps to index 0.
            TaskBeanList.TaskBean bean = list.get(position - 1);
            Intent intent = new Intent(getContext(), NoStartTaskDetailActivity.class);
            intent.putExtra("taskId", String.valueOf(bean.getTaskId()));
            startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onBeforeListener() {
        // The null check covers calls that come after unbind has cleared the views.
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

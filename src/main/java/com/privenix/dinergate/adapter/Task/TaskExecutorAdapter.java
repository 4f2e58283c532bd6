/*
 * Lists each executor's totals for a task: name, working hours, steps and absent hours, each with
 * a fallback when the value is null. Each row also has a 详细 label that reports its row position to
 * a BtnClickListener. Hour values are BigDecimal cut to one decimal place with ROUND_DOWN. Rows
 * reuse one holder from the view tag and have their texts cleared before rebinding.
 */
package com.privenix.dinergate.adapter.Task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.task.TaskBeans;

import java.math.BigDecimal;
import java.util.List;

/**
 * 任务执行人列表的Adapter
 */
public class TaskExecutorAdapter extends BaseAdapter {

    private Context context;
    private List<TaskBeans.TaskAllBean> list;

    /**
     * Must be set through setListener before a 详细 label is tapped, because the handler calls it
     * directly.
     */
    private BtnClickListener listener;

    public void setListener(BtnClickListener listener) {
        this.listener = listener;
    }


    public TaskExecutorAdapter(Context context, List<TaskBeans.TaskAllBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public TextView executorName;
        public TextView executorTotalWorkTime;
        public TextView executorTotalStepCount;
        public TextView executorTotalLeaveJobTime;
        public TextView executorDetail;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_task_executor_item, parent, false);
            viewHolder.executorName = convertView.findViewById(R.id.task_executor_name);
            viewHolder.executorTotalWorkTime = convertView.findViewById(R.id.task_executor_total_work_time);
            viewHolder.executorTotalStepCount = convertView.findViewById(R.id.task_executor_total_step_count);
            viewHolder.executorTotalLeaveJobTime = convertView.findViewById(R.id.task_executor_total_leave_job_time);
            viewHolder.executorDetail = convertView.findViewById(R.id.task_executor_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // 清除缓存产生的问题
            resetViewHolder(viewHolder);
        }
        // Null fallbacks: the name shows 暂无此人, the hours show 0.0 and the steps show 0. Hours are
        // truncated, so 7.96 shows as 7.9 and a whole 3 shows as 3.0.
        TaskBeans.TaskAllBean taskBeans = list.get(position);
        // 任务执行人
        viewHolder.executorName.setText(taskBeans.getOperatorName() == null ? "暂无此人" : taskBeans.getOperatorName());
        // 执行工时（小时）
        viewHolder.executorTotalWorkTime.setText(taskBeans.getAllWorkTime() == null ? "0.0" : taskBeans.getAllWorkTime().setScale(1, BigDecimal.ROUND_DOWN).toString());
        // 总步数
        viewHolder.executorTotalStepCount.setText(taskBeans.getAllStepCount() == null ? "0" : String.valueOf(taskBeans.getAllStepCount()));
        // 离岗时间（小时）
        viewHolder.executorTotalLeaveJobTime.setText(taskBeans.getAllAbsentTime() == null ? "0.0" : taskBeans.getAllAbsentTime().setScale(1, BigDecimal.ROUND_DOWN).toString());
        // 点击详细
        viewHolder.executorDetail.setText("详细");
        // The listener is replaced on every bind, so it reports the row's current position and not
        // the position the view was first built for.
        viewHolder.executorDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.textClick(position);
            }
        });

        return convertView;
    }

    // 清除缓存数据
    private void resetViewHolder(ViewHolder viewHolder) {
        // Clears all five texts, including 详细, which getView sets again on every bind.
        viewHolder.executorName.setText(null);
        viewHolder.executorTotalWorkTime.setText(null);
        viewHolder.executorTotalStepCount.setText(null);
        viewHolder.executorTotalLeaveJobTime.setText(null);
        viewHolder.executorDetail.setText(null);
    }

    //点击接口，“详细”标签的监听
    public interface BtnClickListener {
        /**
         * Receives the adapter position of the row whose 详细 label was tapped.
         */
        void textClick(int position);
    }
}

/*
 * Shows a task's past executions, one record per row: the formatted date, the executor's name, the
 * sign-in time coloured by lateness, and the step count. Tapping the name opens
 * PersonnelDetailsActivity for that record's user. Rows reuse one holder from the view tag and
 * clear its texts before rebinding.
 */
package com.privenix.dinergate.adapter.Task;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privenix.core.base.OnClickListener;
import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.TaskDetailHistoryList;
import com.privenix.dinergate.ui.main.people.PersonnelDetailsActivity;
import com.privenix.dinergate.utils.DateUtil;

import java.util.List;

/**
 * 任务历史执行信息的Adapter
 */
public class TaskDetailHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read by position in every getter. The adapter stores the caller's list and does not copy it.
     */
    private List<TaskDetailHistoryList.TaskDetailHistoryBean> list;

    public TaskDetailHistoryAdapter(Context context, List<TaskDetailHistoryList.TaskDetailHistoryBean> list) {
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
        public TextView taskDate;
        public TextView taskExecutor;
        public TextView taskSignInTime;
        public TextView taskStepCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_task_detail_history_item, parent, false);
            viewHolder.taskDate = convertView.findViewById(R.id.task_date);
            viewHolder.taskExecutor = convertView.findViewById(R.id.task_executor);
            viewHolder.taskSignInTime = convertView.findViewById(R.id.task_sign_in_time);
            viewHolder.taskStepCount = convertView.findViewById(R.id.task_step_count);
            convertView.setTag(viewHolder);
        } else {
            // Every row uses the same layout, so the tag holds the holder set at inflation.
            viewHolder = (ViewHolder) convertView.getTag();
            // 清除缓存产生的问题
            resetViewHolder(viewHolder);
        }
        // Declared final so that the click handler below can capture this row's record.
        final TaskDetailHistoryList.TaskDetailHistoryBean taskDetailHistoryBean = list.get(position);
        // The task date is converted to a Long and formatted as yyyy.MM.dd.
        viewHolder.taskDate.setText(DateUtil.formatTime(Long.valueOf(taskDetailHistoryBean.getTaskDate()),"yyyy.MM.dd"));
        //显示执行人
        viewHolder.taskExecutor.setText(taskDetailHistoryBean.getUserName());
        // The listener is replaced on every bind, so a recycled row opens the user of its current
        // record.
        viewHolder.taskExecutor.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, PersonnelDetailsActivity.class);
                // The user id is converted with String.valueOf and passed as a String extra under
                // the key "userId".
                intent.putExtra("userId", String.valueOf(taskDetailHistoryBean.getUserId()));
                context.startActivity(intent);
            }
        });

        viewHolder.taskSignInTime.setText(taskDetailHistoryBean.getSignInTime());
        // An isLate of 1 paints the text red, and any other value paints it black.
        if (taskDetailHistoryBean.getIsLate() == 1) {
            viewHolder.taskSignInTime.setTextColor(ContextCompat.getColor(context, R.color.text_red));
        } else {
            viewHolder.taskSignInTime.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        }
        // A null step count shows "0". Otherwise String.valueOf is used, so 1200 shows as "1200".
        viewHolder.taskStepCount.setText(taskDetailHistoryBean.getStepCount() == null ? "0" : String.valueOf(taskDetailHistoryBean.getStepCount()));
        return convertView;
    }

    // 清除缓存数据
    private void resetViewHolder(ViewHolder viewHolder) {
        // Clears texts only. Colour and the click listener are reassigned in getView.
        viewHolder.taskDate.setText(null);
        viewHolder.taskExecutor.setText(null);
        viewHolder.taskSignInTime.setText(null);
        viewHolder.taskStepCount.setText(null);
    }

}

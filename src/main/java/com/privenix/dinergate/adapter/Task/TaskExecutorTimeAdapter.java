/*
 * Lists one executor's absences for a day, each row showing the leave time, the return time and
 * the absent hours. TaskDetailExecutorAdapter builds one of these for the nested list in each day
 * row. A null return time shows as "--:--:--" and a null duration shows as "0.0". Rows reuse one
 * holder from the view tag and clear its texts before rebinding.
 */
package com.privenix.dinergate.adapter.Task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.task.TaskExecutorListBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 任务执行人的离岗时间列表的Adapter
 */
public class TaskExecutorTimeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored by reference. getCount and getView read it directly, so it must be non-null.
     */
    private List<TaskExecutorListBean.ListBean.AbsentListBean> list;

    public TaskExecutorTimeAdapter(Context context, List<TaskExecutorListBean.ListBean.AbsentListBean> list) {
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
        public TextView executorLeaveTime;   //离开时间
        public TextView executorComeTime;    //返回时间
        public LinearLayout executorLeaveTimeLL;
        public TextView executorLeaveHour;   //小时
        public LinearLayout executorLeaveHourLL;
        public LinearLayout executorComeTimeLL;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // attachToRoot is false, so the parent supplies layout params without the row being
            // added to it here.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_task_executor_time, parent, false);
            viewHolder.executorLeaveTime = convertView.findViewById(R.id.executor_leave_time);
            viewHolder.executorComeTime = convertView.findViewById(R.id.executor_come_time);
            viewHolder.executorLeaveHour = convertView.findViewById(R.id.executor_leave_hour);

            viewHolder.executorLeaveTimeLL = convertView.findViewById(R.id.executor_leave_time_ll);
            viewHolder.executorLeaveHourLL = convertView.findViewById(R.id.executor_leave_hour_ll);
            viewHolder.executorComeTimeLL = convertView.findViewById(R.id.executor_come_time_ll);
            convertView.setTag(viewHolder);
        } else {
            // Every row uses the same layout, so the tag holds the holder set at inflation.
            viewHolder = (ViewHolder) convertView.getTag();
            // 清除缓存产生的问题
            resetViewHolder(viewHolder);
        }
        TaskExecutorListBean.ListBean.AbsentListBean absentListBean = list.get(position);
        // A row without a leave time hides its leave-time container, and a row with one shows it
        // again (the view may be recycled from a hidden row). The other fields stay as cleared by
        // resetViewHolder.
        if (absentListBean.getLeaveTime() == null) {
            viewHolder.executorLeaveTimeLL.setVisibility(View.GONE);
        } else {
            viewHolder.executorLeaveTimeLL.setVisibility(View.VISIBLE);
            // The leave time is shown as the string it arrives as, without formatting.
            viewHolder.executorLeaveTime.setText(absentListBean.getLeaveTime());
            if (absentListBean.getReturnTime() == null) {
                // Placeholder shown when getReturnTime is null.
                viewHolder.executorComeTime.setText("--:--:--");
            } else {
                viewHolder.executorComeTime.setText(absentListBean.getReturnTime());
            }

            if (absentListBean.getDuration() == null) {
                // A null duration shows 0.0, in the same one-decimal form as truncated non-null
                // values.
                viewHolder.executorLeaveHour.setText("0.0");
            } else {
                // ROUND_DOWN truncates: 0.56 shows as 0.5.
                viewHolder.executorLeaveHour.setText(absentListBean.getDuration().setScale(1, BigDecimal.ROUND_DOWN).toString());
            }

        }
        return convertView;
    }

    // 清除缓存数据
    private void resetViewHolder(ViewHolder viewHolder) {
        // Only text is cleared here. Visibility is set in getView.
        viewHolder.executorLeaveTime.setText(null);
        viewHolder.executorComeTime.setText(null);
        viewHolder.executorLeaveHour.setText(null);
    }
}

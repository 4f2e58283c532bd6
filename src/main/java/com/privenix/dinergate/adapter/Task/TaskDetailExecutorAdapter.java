/*
 * Lists one executor's work days, one per row. Each row shows the task date split into a year and
 * a month-day, the step count, the sign-in time in red when late, and the truncated working hours.
 * It also holds a nested ListView of absences, driven by a new TaskExecutorTimeAdapter each time
 * the row is bound. The nested list's height is set after its adapter is attached, with one sizing
 * call when there are absences and another when the list is empty. Rows reuse one holder from the
 * view tag, and recycled rows have their texts cleared before rebinding.
 */
package com.privenix.dinergate.adapter.Task;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privenix.core.util.ListViewUtil;
import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.task.TaskExecutorListBean;
import com.privenix.dinergate.utils.DateUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 任务执行人每日执行信息列表的Adapter
 */
public class TaskDetailExecutorAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored by reference. Each element must carry a non-null absence list, because getView reads
     * its size.
     */
    private List<TaskExecutorListBean.ListBean> list;

    public TaskDetailExecutorAdapter(Context context, List<TaskExecutorListBean.ListBean> list) {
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
        public TextView executeYear;
        public TextView executeDate;
        public TextView executorStepCount;
        public TextView executorSignInTime;
        public TextView executorWorkTime;
        public LinearLayout startLL;
        public ListView executorTimeLv;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated against parent with attachToRoot set to false, so the row gets the parent's
            // layout params without being added to it here.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_task_detail_executor_item, parent, false);
            viewHolder.executeYear = convertView.findViewById(R.id.execute_year);
            viewHolder.executeDate = convertView.findViewById(R.id.execute_date);
            viewHolder.executorStepCount = convertView.findViewById(R.id.executor_step_count);
            viewHolder.executorSignInTime = convertView.findViewById(R.id.executor_sign_in_time);
            viewHolder.executorWorkTime = convertView.findViewById(R.id.executor_work_time);
            viewHolder.executorTimeLv = convertView.findViewById(R.id.executor_time_lv);

            viewHolder.startLL = convertView.findViewById(R.id.start_ll);
            convertView.setTag(viewHolder);
        } else {
            // Every row uses the same layout, so the tag holds the ViewHolder set at inflation.
            viewHolder = (ViewHolder) convertView.getTag();
            // 清除缓存产生的问题
            resetViewHolder(viewHolder);
        }
        TaskExecutorListBean.ListBean taskExecutorTimeBean = list.get(position);
        // taskDate is converted to a Long and formatted twice, as "yyyy" for the year label and as
        // "MM.dd" for the day label.
        viewHolder.executeYear.setText(DateUtil.formatTime(Long.valueOf(taskExecutorTimeBean.getTaskDate()), "yyyy"));
        viewHolder.executeDate.setText(DateUtil.formatTime(Long.valueOf(taskExecutorTimeBean.getTaskDate()), "MM.dd"));
        viewHolder.executorStepCount.setText(taskExecutorTimeBean.getStepCount() + "步");
        viewHolder.executorSignInTime.setText("签到时间：" + taskExecutorTimeBean.getSignInTime());
        // Only an isLate of 1 paints the text red. Any other value sets it to black, which also
        // undoes red left on a recycled row.
        if (taskExecutorTimeBean.getIsLate() == 1) {
            viewHolder.executorSignInTime.setTextColor(ContextCompat.getColor(context, R.color.text_red));
        } else {
            viewHolder.executorSignInTime.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        }
        // ROUND_DOWN truncates: 2.37 shows as 2.3.
        // getWorkDuration must not be null.
        viewHolder.executorWorkTime.setText("执行工时(小时)：" + taskExecutorTimeBean.getWorkDuration().setScale(1, BigDecimal.ROUND_DOWN));

        // A new adapter is built on every bind, so the nested list shows this row's absences and
        // not those of the row the view was recycled from.
        TaskExecutorTimeAdapter taskExecutorTimeAdapter = new TaskExecutorTimeAdapter(context, taskExecutorTimeBean.getAbsentList());
        viewHolder.executorTimeLv.setAdapter(taskExecutorTimeAdapter);
        // lv显示高度
        if(taskExecutorTimeBean.getAbsentList().size()>0){
            ListViewUtil.setListViewHeightBasedOnChildren(viewHolder.executorTimeLv);
        }else {
            ListViewUtil.setListViewHeightByChildrenCount(viewHolder.executorTimeLv,3,54);
        }

        return convertView;
    }

    // 清除缓存数据
    private void resetViewHolder(ViewHolder viewHolder) {
        // Clears only the five texts. The colour and the nested adapter are reassigned by getView
        // on every bind.
        viewHolder.executeYear.setText(null);
        viewHolder.executeDate.setText(null);
        viewHolder.executorStepCount.setText(null);
        viewHolder.executorSignInTime.setText(null);
        viewHolder.executorWorkTime.setText(null);
    }

}

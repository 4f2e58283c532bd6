/*
 * Binds a list of absence records to list rows, each showing a leave time, a return time and a
 * duration. getView inflates a row once and caches its three TextViews in a ViewHolder stored as
 * the view's tag. When a row is reused, its texts are cleared before being filled from the record
 * at the requested position. The list is kept by reference, so its size and contents at the time
 * of each call decide what is shown.
 */
package com.privenix.dinergate.adapter.Task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.task.TaskHistoryDetailBean;

import java.math.BigDecimal;
import java.util.List;

public class TaskHistoryTimeAdapter extends BaseAdapter {
    private Context context;
    private List<TaskHistoryDetailBean.AbsentListBean> list;
    /**
     * Caches the row's views so that findViewById runs only when a row is first inflated, not on
     * every scroll.
     */
    class ViewHolder {
        public TextView historyLeaveTime;
        public TextView historyComeTime;
        public TextView historyLeaveHour;
    }

    public TaskHistoryTimeAdapter(Context context, List<TaskHistoryDetailBean.AbsentListBean> list) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_task_history_time, parent, false);
            holder.historyLeaveTime = (TextView) convertView.findViewById(R.id.history_leave_time);
            holder.historyComeTime = (TextView) convertView.findViewById(R.id.history_come_time);
            holder.historyLeaveHour = (TextView) convertView.findViewById(R.id.history_leave_hour);

            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        }
        TaskHistoryDetailBean.AbsentListBean bean = list.get(position);
        // A missing leave time or return time shows a dashed placeholder rather than empty text.
        holder.historyLeaveTime.setText(bean.getLeaveTime()==null?"--:--:--":bean.getLeaveTime());
        holder.historyComeTime.setText(bean.getReturnTime()==null?"--:--:--":bean.getReturnTime());
        // The duration is truncated to one decimal, not rounded. ROUND_DOWN moves toward zero, so
        // 2.59 becomes "2.5" and -0.37 becomes "-0.3". A null duration shows "0.0".
        holder.historyLeaveHour.setText(bean.getDuration()== null ? "0.0" : bean.getDuration().setScale(1,BigDecimal.ROUND_DOWN).toString());
        return convertView;
    }

    /**
     * Clears all three texts on a recycled row. Every one of them is set again straight
     * afterwards.
     */
    private void resetViewHolder(ViewHolder holder) {
        holder.historyLeaveTime.setText(null);
        holder.historyComeTime.setText(null);
        holder.historyLeaveHour.setText(null);
    }
}

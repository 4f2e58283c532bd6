/*
 * Binds task records to read-only list rows showing a title, a creation time and the creator's
 * name, with no click handling. A row is inflated once and its views are cached in a ViewHolder
 * set as the view's tag. On reuse the row is cleared, then filled from the record at the given
 * position. The role string from the constructor hides the creator name when it equals "1". Other
 * values leave the name as the layout sets it.
 */
package com.privenix.dinergate.adapter.Task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.task.TaskBeanList;
import com.privenix.dinergate.utils.DateUtil;

import java.util.List;

public class TaskOverAdapter extends BaseAdapter {
    private Context context;
    private List<TaskBeanList.TaskBean> list;
    private String role;


    class ViewHolder {
        public TextView missionTitle;
        public TextView missionTime;
        public TextView missionTag;
        public TextView taskPublisher;
    }

    public TaskOverAdapter(Context context, List<TaskBeanList.TaskBean> list,String role) {
        this.context = context;
        this.list = list;
        this.role=role;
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
        TaskOverAdapter.ViewHolder holder;
        if (convertView == null){
            holder=new TaskOverAdapter.ViewHolder();
            // This layout uses its own end_mission_* ids, but the publisher id is the same one the
            // other task rows use.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_over_task_item, parent, false);
            holder.missionTitle = (TextView) convertView.findViewById(R.id.end_mission_title);
            holder.missionTime = (TextView) convertView.findViewById(R.id.end_mission_time);
            holder.missionTag = (TextView) convertView.findViewById(R.id.end_mission_tag);
            holder.taskPublisher = (TextView) convertView.findViewById(R.id.task_tv_publisher);


            convertView.setTag(holder);
        }else {
            holder = (TaskOverAdapter.ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        }
        TaskBeanList.TaskBean bean = list.get(position);


        // The tag view is hidden on every row of this list.
        holder.missionTag.setVisibility(View.GONE);
        holder.missionTitle.setText(bean.getName());
        // The creation time is shown using the year.month.day hour:minute pattern passed to
        // DateUtil.
        holder.missionTime.setText(DateUtil.formatTime(bean.getCreateTime(),"yyyy.MM.dd HH:mm"));
        holder.taskPublisher.setText(bean.getCreateName());
        // The role never changes for this adapter, so hiding the name without ever restoring
        // visibility holds for every recycled row.
        if("1".equals(role)){
            holder.taskPublisher.setVisibility(View.GONE);
        }


        return convertView;
    }
    /**
     * Clears only the three texts getView sets again. missionTag is skipped because it is hidden
     * on each bind.
     */
    private void resetViewHolder(ViewHolder holder) {
        holder.missionTitle.setText(null);
        holder.missionTime.setText(null);
        holder.taskPublisher.setText(null);
    }
}

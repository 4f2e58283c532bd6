/*
 * Binds task records to list rows showing a title, a creation time, the creator's name and two
 * action labels. A click on either label is passed, by position, to a BtnClickListener set from
 * outside. The role string given at construction decides what appears: "2" hides both labels, any
 * other value labels them 修改 and 删除, and "1" also hides the creator name. Rows are recycled
 * through a ViewHolder kept as the view's tag, with texts cleared on reuse. setListener must be
 * called before any label is tapped, since the click handlers call the listener directly.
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

public class TaskNoStartAdapter extends BaseAdapter {
    private Context context;
    private List<TaskBeanList.TaskBean> list;
    private BtnClickListener listener;
    private String role;
    public void setListener(BtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the adapter position of the row whose top or bottom label was tapped.
     */
    public interface BtnClickListener {
        void topTextClick(int position);

        void bottomTextClick(int position);
    }
    class ViewHolder {
        public TextView missionTitle;
        public TextView missionTime;
        public TextView missionTag;
        public TextView topTag;
        public TextView bottomTag;
        public TextView taskPublisher;
    }

    public TaskNoStartAdapter(Context context, List<TaskBeanList.TaskBean> list,String role) {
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
        TaskNoStartAdapter.ViewHolder holder;
        if (convertView == null){
            holder=new TaskNoStartAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_nostart_task_item, parent, false);
            holder.missionTitle = (TextView) convertView.findViewById(R.id.mission_title);
            holder.missionTime = (TextView) convertView.findViewById(R.id.mission_time);
            holder.missionTag = (TextView) convertView.findViewById(R.id.mission_tag);
            holder.topTag = (TextView) convertView.findViewById(R.id.top_tag);
            holder.bottomTag = (TextView) convertView.findViewById(R.id.bottom_tag);
            holder.taskPublisher = (TextView) convertView.findViewById(R.id.task_tv_publisher);
            convertView.setTag(holder);
        }else {
            holder = (TaskNoStartAdapter.ViewHolder) convertView.getTag();
            resetViewHolder(holder);
        }
        // The bean is looked up on every bind, so the row reflects the list's current contents at
        // that position.
        final TaskBeanList.TaskBean bean = list.get(position);


        // The tag view is hidden on every row of this list.
        holder.missionTag.setVisibility(View.GONE);
        // The role is fixed for the adapter's lifetime, so every row takes the same branch. Views
        // hidden here never need to be made visible again on reuse.
        if ("2".equals(role)){
           holder.topTag.setVisibility(View.GONE);
           holder.bottomTag.setVisibility(View.GONE);

        }else {
            holder.topTag.setText("修改");
            holder.bottomTag.setText("删除");

        }
        holder.missionTitle.setText(bean.getName());
        // The creation time is shown using the year.month.day hour:minute pattern passed to
        // DateUtil.
        holder.missionTime.setText(DateUtil.formatTime(bean.getCreateTime(),"yyyy.MM.dd HH:mm"));
        holder.taskPublisher.setText(bean.getCreateName());
        // Hides the creator name only for role "1". Every other role leaves it as the layout
        // defines it.
        if("1".equals(role)){
            holder.taskPublisher.setVisibility(View.GONE);
        }
        // Fresh listeners are attached on each bind and capture this call's final position. A
        // recycled row's labels therefore report the position the row currently shows, not the one
        // it was first built for.
        holder.topTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.topTextClick(position);
            }
        });
        holder.bottomTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.bottomTextClick(position);
            }
        });

        return convertView;
    }
    /**
     * Clears every text getView rewrites. missionTag is left alone because it is hidden on each
     * bind.
     */
    private void resetViewHolder(ViewHolder holder) {
        holder.missionTitle.setText(null);
        holder.missionTime.setText(null);
        holder.bottomTag.setText(null);
        holder.topTag.setText(null);
        holder.taskPublisher.setText(null);
    }
}

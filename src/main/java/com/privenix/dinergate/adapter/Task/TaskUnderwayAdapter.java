/*
 * Binds in-progress task records to list rows showing a title, a creation time, the creator's name
 * and one action label. A click on the label is passed, by position, to a BtnClickListener set
 * from outside. For role "2" the label depends on the record's check-in flag: "0" or null offers
 * 签到 and can be clicked, while "1" shows 已签到 on another background and cannot be clicked. Other
 * roles get 结束任务. Role "1" also hides the creator name. Rows are recycled through a ViewHolder in
 * the view's tag, and a listener must be set before any label is tapped.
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

public class TaskUnderwayAdapter extends BaseAdapter {
    private Context context;
    private List<TaskBeanList.TaskBean> list;
    private BtnClickListener listener;
    private String role;
    public void setListener(BtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * textClick receives the adapter position of the row whose label was tapped, whichever of the
     * label texts it showed.
     */
    public interface BtnClickListener {
     void textClick(int position);

    }
    class ViewHolder {
        public TextView missionTitle;
        public TextView missionTime;
        public TextView textTag;
        public TextView missionTag;
        public TextView taskPublisher;
    }

    public TaskUnderwayAdapter(Context context, List<TaskBeanList.TaskBean> list, String role) {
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
        TaskUnderwayAdapter.ViewHolder holder;
        if (convertView == null){
            holder=new TaskUnderwayAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_underway_task_item, parent, false);
            holder.missionTitle = (TextView) convertView.findViewById(R.id.doing_mission_title);
            holder.missionTime = (TextView) convertView.findViewById(R.id.doing_mission_time);
            holder.textTag = (TextView) convertView.findViewById(R.id.text_tag);
            holder.missionTag = (TextView) convertView.findViewById(R.id.doing_mission_tag);
            holder.taskPublisher = (TextView) convertView.findViewById(R.id.task_tv_publisher);

            convertView.setTag(holder);
        }else {
            holder = (TaskUnderwayAdapter.ViewHolder) convertView.getTag();
            // Reset clears texts but not backgrounds or click listeners; the sign-in and
            // signed-in branches below set both again.
            resetViewHolder(holder);
        }
        TaskBeanList.TaskBean bean = list.get(position);

        // The tag view is hidden on every row of this list.
        holder.missionTag.setVisibility(View.GONE);
        if("2".equals(role)) {
            // For any isCheckOn value other than "0", "1" or null, neither branch runs. The label
            // then keeps the text cleared by reset, along with whatever background and listener
            // the recycled row already had.
            if ("0".equals(bean.getIsCheckOn())||bean.getIsCheckOn() == null ) {
                holder.textTag.setText("签到");
                // The background is set here because reset leaves it alone. A row that earlier
                // showed 已签到 would otherwise keep that background.
                holder.textTag.setBackgroundResource(R.drawable.task_button_press_normal_state);
                holder.textTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.textClick(position);
                    }
                });

            } else if ("1".equals(bean.getIsCheckOn())){
                holder.textTag.setText("已签到");
                holder.textTag.setBackgroundResource(R.drawable.task_list_view_sign_in_background);
                holder.textTag.setOnClickListener(null);
                // setOnClickListener makes a view clickable even when it is given null, so
                // clickability is turned off after it. A later bind in the 签到 branch makes the
                // view clickable again through its own setOnClickListener call.
                holder.textTag.setClickable(false);

            }
        }else {
            // No background is set here. The role is fixed per adapter, so rows in this branch
            // never had their background changed by the role "2" branches.
            holder.textTag.setText("结束任务");
            holder.textTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.textClick(position);
                }
            });
        }


        holder.missionTitle.setText(bean.getName());
        // The creation time is shown using the year.month.day hour:minute pattern passed to
        // DateUtil.
        holder.missionTime.setText(DateUtil.formatTime(bean.getCreateTime(),"yyyy.MM.dd HH:mm"));
        holder.taskPublisher.setText(bean.getCreateName());
        // Hides the creator name only for role "1". Since the role is constant, visibility never
        // has to be restored on reuse.
        if("1".equals(role)){
            holder.taskPublisher.setVisibility(View.GONE);
        }


        return convertView;
    }
    /**
     * Clears only texts. Backgrounds, click listeners and visibility stay as the previous bind
     * left them until getView sets them again.
     */
    private void resetViewHolder(TaskUnderwayAdapter.ViewHolder holder) {
        holder.missionTitle.setText(null);
        holder.missionTime.setText(null);
        holder.textTag.setText(null);
        holder.taskPublisher.setText(null);
    }
}

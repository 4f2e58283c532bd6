/*
 * Binds a person's task records to a ListView, one row per TaskBean showing its name and a status
 * badge. The integer status picks one of three sets of text, text color and background. Rows are
 * recycled through a ViewHolder kept in each view's tag.
 */
package com.privenix.dinergate.adapter.People;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.task.TaskBeanList;

import java.util.List;

public class PeopleTaskRecordAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference, so the row count and contents follow whatever that
     * list holds.
     */
    private List<TaskBeanList.TaskBean> listItem;//数据源
    private Context context;

    public PeopleTaskRecordAdapter(List<TaskBeanList.TaskBean> listItem, Context context) {
        this.listItem = listItem;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not tied to a particular task.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and findViewById run only for a fresh row. A recycled row brings its holder
        // back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.listview_people_task_record_item, null, true);
            viewHolder = new ViewHolder();
            viewHolder.view_taskName = (TextView) convertView.findViewById(R.id.taskNameTextView);
            viewHolder.view_taskStatus = (TextView) convertView.findViewById(R.id.taskStatusTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //塞数据
        viewHolder.view_taskName.setText(listItem.get(position).getName());
        // Every branch sets text, text color and background together, so a recycled row never
        // keeps the previous task's style. Status 2 gets the gray style with the over background,
        // and status 1 the blue style with the underway background. Any other value, for example 0
        // or 3, falls through to the black style with the nostart background.
        if (listItem.get(position).getStatus() == 2) {
            viewHolder.view_taskStatus.setText("已结束");
            viewHolder.view_taskStatus.setTextColor(context.getResources().getColor(R.color.text_gray));
            viewHolder.view_taskStatus.setBackground(context.getResources().getDrawable(R.drawable.task_list_view_over_status_background));
        } else if (listItem.get(position).getStatus() == 1) {
            viewHolder.view_taskStatus.setText("进行中");
            viewHolder.view_taskStatus.setTextColor(context.getResources().getColor(R.color.task_blue));
            viewHolder.view_taskStatus.setBackground(context.getResources().getDrawable(R.drawable.task_list_view_underway_status_background));
        } else {
            viewHolder.view_taskStatus.setText("未开始");
            viewHolder.view_taskStatus.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.view_taskStatus.setBackground(context.getResources().getDrawable(R.drawable.task_list_view_nostart_status_background));
        }
        return convertView;
    }

    private final class ViewHolder {
        TextView view_taskName;
        TextView view_taskStatus;
    }
}

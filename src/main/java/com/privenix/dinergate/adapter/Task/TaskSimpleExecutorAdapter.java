package com.privenix.dinergate.adapter.Task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.task.TaskBeans;

import java.util.List;

/**
 * 未开始任务的执行人名字列表的Adapter
 */
public class TaskSimpleExecutorAdapter extends BaseAdapter {

    private Context context;
    private List<TaskBeans.TaskAllBean> list;

    public TaskSimpleExecutorAdapter(Context context, List<TaskBeans.TaskAllBean> list) {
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
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_task_simple_executor_item, parent, false);
            viewHolder.executorName = convertView.findViewById(R.id.task_simple_executor_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 任务执行人
        String name = list.get(position).getOperatorName();
        viewHolder.executorName.setText(name == null ? "暂无此人" : name);
        return convertView;
    }
}

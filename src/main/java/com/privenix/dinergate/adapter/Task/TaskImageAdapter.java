package com.privenix.dinergate.adapter.Task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.task.TaskBeans;

import java.util.List;

/**
 * 任务照片的Adapter
 */
public class TaskImageAdapter extends BaseAdapter {

    private Context context;
    private List<TaskBeans.ImgBean> list;
    private ImgClickListener listener;

    public TaskImageAdapter(Context context, List<TaskBeans.ImgBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(ImgClickListener listener) {
        this.listener = listener;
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
        public ImageView taskImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_task_image_item, parent, false);
            viewHolder.taskImage = convertView.findViewById(R.id.task_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context)
                .load(list.get(position).getImgUrl())
                .centerCrop()
                .into(viewHolder.taskImage);
        // 点击照片查看大图
        viewHolder.taskImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.imgClick(position);
            }
        });
        return convertView;
    }

    //点击接口，照片的监听
    public interface ImgClickListener {
        void imgClick(int position);
    }
}

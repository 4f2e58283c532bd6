/*
 * Binds a list of leave records to ListView rows showing date, time, name and leave duration.
 * getCount, getItem and getItemId read straight from the list passed in, and getView casts each
 * element to LeaveOnWorkBeanList.LeaveOnWorkBean, so the list must hold only that type. The flag
 * chosen at construction decides for every row whether the name is shown and opens
 * PersonnelDetailsActivity, which happens only for "manage".
 */
package com.privenix.dinergate.adapter.Attedance;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.atteendance.LeaveOnWorkBeanList;
import com.privenix.dinergate.ui.main.people.PersonnelDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.List;

//请假adapter
public class AttendanceLeaveOnWorkAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list itself, without copying it.
     */
    private List list;
    private Context context;
    String flag;

    public AttendanceLeaveOnWorkAdapter(List list, Context context, String flag) {
        this.list = list;
        this.context = context;
        this.flag = flag;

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
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only when no recycled row is passed in is the layout inflated and its four TextViews
        // cached in a ViewHolder stored as the view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_attendance_leave_on_work_item, null);
            holder = new ViewHolder();
            holder.leaveOnWorkDataTextView = (TextView) convertView.findViewById(R.id.leaveOnWorkDataTextView);
            holder.leaveOnWorkTime = (TextView) convertView.findViewById(R.id.leaveOnWorkTime);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.leaveHoursTextView = (TextView) convertView.findViewById(R.id.leaveHoursTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //得到请假对象
        final LeaveOnWorkBeanList.LeaveOnWorkBean bean = (LeaveOnWorkBeanList.LeaveOnWorkBean) list.get(position);

        // A new formatter is built per row; the pattern prints year, month and day separated by
        // dots.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        holder.leaveOnWorkDataTextView.setText(sdf.format(bean.getAbsentDate()));

        //设置时间
        holder.leaveOnWorkTime.setText(bean.getLeaveTime());
        //设置名字
        holder.nameTextView.setText(bean.getUserName());
        //设置请假时长
        if (bean.getDuration() == null) {
            holder.leaveHoursTextView.setText("0.0");
        } else {
            holder.leaveHoursTextView.setText(String.valueOf(bean.getDuration()));
        }


        // Only the exact string "manage" shows the name and makes it clickable; any other flag
        // hides it, and a null flag throws here.
        if (flag.equals("manage")) {
            holder.nameTextView.setVisibility(View.VISIBLE);
            //跳转
            holder.nameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, PersonnelDetailsActivity.class);
                    intent.putExtra("userId", String.valueOf(bean.getUserId()));
                    context.startActivity(intent);
                }
            });
        } else {
            holder.nameTextView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView leaveOnWorkDataTextView;
        public TextView leaveOnWorkTime;
        public TextView nameTextView;
        public TextView leaveHoursTextView;
    }
}

package com.privenix.dinergate.adapter.Attedance;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.atteendance.OnDutyBean;
import com.privenix.dinergate.ui.main.people.PersonnelDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 早退记录adapter：日期、姓名（仅 "manage" 显示并可点击）、下班时间、早退时长（小时）。
 */
public class AttendanceLeaveEarlyAdapter extends BaseAdapter {
    private List list;
    private Context context;
    private String flag;

    public AttendanceLeaveEarlyAdapter(List list, Context context, String flag) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_attendance_manage_owner_leave_early_item, null);
            holder = new ViewHolder();
            holder.leaveEarlyDataTextView = (TextView) convertView.findViewById(R.id.leaveEarlyDataTextView);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.offWorkTimeTextView = (TextView) convertView.findViewById(R.id.offWorkTimeTextView);
            holder.leaveEarlyHoursTextView = (TextView) convertView.findViewById(R.id.leaveEarlyHoursTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //得到考勤的对象
        final OnDutyBean bean = (OnDutyBean) list.get(position);

        holder.nameTextView.setText(bean.getUserName());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        holder.leaveEarlyDataTextView.setText(sdf.format(bean.getOnDutyDate()));

        //下班时间
        holder.offWorkTimeTextView.setText(bean.getOffDutyTime());

        //早退时长
        holder.leaveEarlyHoursTextView.setText(String.valueOf(bean.getLeaveEarlyDuration()));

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
        public TextView leaveEarlyDataTextView;
        public TextView nameTextView;
        public TextView offWorkTimeTextView;
        public TextView leaveEarlyHoursTextView;
    }
}

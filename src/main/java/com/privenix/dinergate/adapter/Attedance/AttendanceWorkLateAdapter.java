/*
 * Binds late-arrival records to rows showing name, date, clock-in time and how late the arrival
 * was. getView casts each list element to OnDutyBean and prints the lateness with String.valueOf,
 * adding no placeholder or unit. The name stays visible and opens PersonnelDetailsActivity for the
 * record's user only when flag is "manage"; with any other flag it is hidden.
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
import com.privenix.dinergate.bean.atteendance.OnDutyBean;
import com.privenix.dinergate.ui.main.people.PersonnelDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.List;

public class AttendanceWorkLateAdapter extends BaseAdapter {
    private List list;
    private Context context;
    private String flag;


    public AttendanceWorkLateAdapter(List list, Context context, String flag) {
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
        // The layout is inflated and its four TextViews cached in a ViewHolder kept as the tag
        // only when no recycled row is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_attendance_manage_owner_work_late_item, null);
            holder = new ViewHolder();
            holder.workLateDataTextView = (TextView) convertView.findViewById(R.id.workLateDataTextView);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.onWorkTimeTextView = (TextView) convertView.findViewById(R.id.onWorkTimeTextView);
            holder.workLateHoursTextView = (TextView) convertView.findViewById(R.id.workLateHoursTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //得到考勤的对象
        final OnDutyBean bean = (OnDutyBean) list.get(position);

        holder.nameTextView.setText(bean.getUserName());

        // A new formatter per row; the pattern prints year, month and day separated by dots.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        holder.workLateDataTextView.setText(sdf.format(bean.getOnDutyDate()));

        // The clock-in text is set as returned, with no "--:--" placeholder for empty values,
        // unlike the on/off adapters.
        holder.onWorkTimeTextView.setText(bean.getOnDutyTime());

        // String.valueOf prints the raw value, so a lateness of 15 shows as "15".
        holder.workLateHoursTextView.setText(String.valueOf(bean.getLateDuration()));

        // Only the exact string "manage" shows and links the name; visibility is set in both
        // branches so recycled rows stay consistent.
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
        public TextView workLateDataTextView;
        public TextView nameTextView;
        public TextView onWorkTimeTextView;
        public TextView workLateHoursTextView;
    }
}

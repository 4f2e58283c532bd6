/*
 * Binds attendance records to rows showing date, name, clock-in and clock-out times, colouring
 * each time by the record's late and leave-early markers. getView casts every element of the list
 * to OnDutyBean. Colours are chosen first and then overridden for missing times, so a missing time
 * shows the "--:--" placeholder in the grey line colour whatever its marker says. Only the flag
 * "manage" shows the name and links it to PersonnelDetailsActivity for that record's user.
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

public class AttendanceNotWorkAdapter extends BaseAdapter {
    private List list;
    private Context context;
    private String flag;

    public AttendanceNotWorkAdapter(List list, Context context, String flag) {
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
        // The layout is inflated and its four TextViews cached in a ViewHolder kept as the view's
        // tag only when no recycled row is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_attendance_not_work_list_item, null);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.onWorkTime = (TextView) convertView.findViewById(R.id.onTime);
            holder.offWorkTime = (TextView) convertView.findViewById(R.id.offTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //得到考勤的对象
        final OnDutyBean bean = (OnDutyBean) list.get(position);

        // The marker is compared as text through String.valueOf, so only a value printing as "1"
        // gets the highlight colour; anything else uses the normal black.
        if (String.valueOf(bean.getIsLate()).equals("1")) {
            holder.onWorkTime.setTextColor(context.getResources().getColor(R.color.addOnOffWorkColor));
        } else {
            holder.onWorkTime.setTextColor(context.getResources().getColor(R.color.main_black));
        }

        // The same rule for leaving early, applied to the clock-out time.
        if (String.valueOf(bean.getIsLeaveEarly()).equals("1")) {
            holder.offWorkTime.setTextColor(context.getResources().getColor(R.color.addOnOffWorkColor));
        } else {
            holder.offWorkTime.setTextColor(context.getResources().getColor(R.color.main_black));
        }

        //设置时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        holder.date.setText(sdf.format(bean.getOnDutyDate()));
        //设置名字
        holder.name.setText(bean.getUserName());

        // Both times are set before the placeholder checks below, which replace null or empty
        // values.
        holder.onWorkTime.setText(bean.getOnDutyTime());

        holder.offWorkTime.setText(bean.getOffDutyTime());

        // Visibility is set in both branches, so a recycled row never keeps the name state of its
        // previous item.
        if (flag.equals("manage")) {
            holder.name.setVisibility(View.VISIBLE);

            // A new listener per bind keeps the click tied to this row's current bean; the user id
            // is sent as a String extra named userId.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, PersonnelDetailsActivity.class);
                    intent.putExtra("userId", String.valueOf(bean.getUserId()));
                    context.startActivity(intent);
                }
            });
        } else {
            holder.name.setVisibility(View.GONE);
        }

        // Because this runs after the colour choice, a missing clock-in shows "--:--" in the grey
        // line colour even when the late marker is 1.
        if (bean.getOnDutyTime() == null || bean.getOnDutyTime().equals("")) {
            holder.onWorkTime.setText("--:--");
            holder.onWorkTime.setTextColor(context.getResources().getColor(R.color.notOnOffWorkLine));
        }

        // The same override for a null or empty clock-out time, regardless of the leave-early
        // marker.
        if (bean.getOffDutyTime() == null || bean.getOffDutyTime().equals("")) {
            holder.offWorkTime.setText("--:--");
            holder.offWorkTime.setTextColor(context.getResources().getColor(R.color.notOnOffWorkLine));
        }


        return convertView;
    }

    class ViewHolder {
        public TextView date;
        public TextView name;
        public TextView onWorkTime;
        public TextView offWorkTime;
    }
}

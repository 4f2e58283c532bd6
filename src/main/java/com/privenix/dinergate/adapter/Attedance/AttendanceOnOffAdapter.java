/*
 * Binds attendance records to rows of date, clock-in and clock-out time, plus the employee name in
 * manage mode. getView casts each list element to OnDutyBean, colours each time by its late or
 * leave-early marker and prints "--:--" for a null or empty time. With flag "manage" the name is
 * filled in and opens PersonnelDetailsActivity on click; with any other flag the name view is
 * hidden.
 */
package com.privenix.dinergate.adapter.Attedance;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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

public class AttendanceOnOffAdapter extends BaseAdapter {
    private List list;
    private Context context;
    private String flag;

    public AttendanceOnOffAdapter(List list, Context context, String flag) {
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
        // The layout is inflated and its TextViews cached in a ViewHolder stored as the tag only
        // when no recycled row is given, so reused rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_attendance_manage_owner_on_off_work_item, null);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.onWorkTime = (TextView) convertView.findViewById(R.id.onTime);
            holder.offWorkTime = (TextView) convertView.findViewById(R.id.offTime);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //得到考勤的对象
        final OnDutyBean bean = (OnDutyBean) list.get(position);

        // Markers are compared as numbers here: exactly 1 uses the highlight colour, any other
        // value the common colour, and ContextCompat.getColor reads each colour resource from the
        // context.
        if (bean.getIsLate() == 1) {
            holder.onWorkTime.setTextColor(ContextCompat.getColor(context, R.color.addOnOffWorkColor));
        } else {
            holder.onWorkTime.setTextColor(ContextCompat.getColor(context, R.color.commonColor));
        }

        if (bean.getIsLeaveEarly() == 1) {
            holder.offWorkTime.setTextColor(ContextCompat.getColor(context, R.color.addOnOffWorkColor));
        } else {
            holder.offWorkTime.setTextColor(ContextCompat.getColor(context, R.color.commonColor));
        }

        // Both branches format the date and apply the same placeholder rule; they differ only in
        // how the name view is handled.
        if (flag.equals("manage")) {
            //设置时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            holder.date.setText(sdf.format(bean.getOnDutyDate()));
            // The null test comes before isEmpty, so isEmpty is never called on null; either case
            // prints "--:--".
            holder.onWorkTime.setText((bean.getOnDutyTime() == null || bean.getOnDutyTime().isEmpty()) ? "--:--" : bean.getOnDutyTime());
            holder.offWorkTime.setText((bean.getOffDutyTime() == null || bean.getOffDutyTime().isEmpty()) ? "--:--" : bean.getOffDutyTime());
            //设置名字
            holder.nameTextView.setText(bean.getUserName());
            // The listener is replaced on each bind, so a recycled row opens the user of its
            // current bean, passed as a String extra named userId.
            holder.nameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, PersonnelDetailsActivity.class);
                    intent.putExtra("userId", String.valueOf(bean.getUserId()));
                    context.startActivity(intent);
                }
            });
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            holder.date.setText(sdf.format(bean.getOnDutyDate()));
            // Outside manage mode the name is hidden and gets neither text nor a listener.
            holder.nameTextView.setVisibility(View.GONE);
            holder.onWorkTime.setText((bean.getOnDutyTime() == null || bean.getOnDutyTime().isEmpty()) ? "--:--" : bean.getOnDutyTime());
            holder.offWorkTime.setText((bean.getOffDutyTime() == null || bean.getOffDutyTime().isEmpty()) ? "--:--" : bean.getOffDutyTime());
        }

        return convertView;
    }

    class ViewHolder {
        public TextView date;
        public TextView onWorkTime;
        public TextView offWorkTime;
        public TextView nameTextView;
    }
}

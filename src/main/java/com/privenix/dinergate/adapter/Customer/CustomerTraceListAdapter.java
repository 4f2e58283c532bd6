/*
 * Shows a customer's return-visit records as a vertical timeline in a RecyclerView. Every row uses
 * the same layout, and getItemViewType only sets the first row apart. onBindViewHolder uses that
 * type to hide the connecting line above the first dot and to give that dot its own drawable. The
 * holder's bindHolder then fills in the time, the contact way and the remark from one record.
 */
package com.privenix.dinergate.adapter.Customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.customer.ReturnVisitRecodeList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomerTraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TOP = 0;
    private static final int TYPE_NORMAL = 1;
    private List<ReturnVisitRecodeList.ReturnVisitRecode> traceList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * The label of the contact way, set by bindHolder just before it is shown. It belongs to the
     * adapter, so every holder writes this one field.
     */
    private String way;

    /**
     * The given list replaces the empty default and is kept by reference, so rows show its
     * contents at bind time.
     */
    public CustomerTraceListAdapter(Context context, List traceList) {
        inflater = LayoutInflater.from(context);
        this.traceList = traceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout. Passing parent without attaching gives the row
        // the RecyclerView's layout params.
        return new ViewHolder(inflater.inflate(R.layout.listview_customer_trace_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        // For a list of three records, position 0 gets the hidden top line and the first-dot
        // drawable, while positions 1 and 2 get a visible line and the normal dot.
        if (getItemViewType(position) == TYPE_TOP) {
            itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
            itemHolder.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            itemHolder.tvTopLine.setVisibility(View.VISIBLE);
            itemHolder.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);
        }
        itemHolder.bindHolder(traceList.get(position));

    }

    @Override
    public int getItemCount() {
        return traceList.size();
    }

    @Override
    public int getItemViewType(int position) {

        return position == 0 ? TYPE_TOP : TYPE_NORMAL;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAcceptTime;
        private TextView tvDot;
        private TextView tvTopLine;
        private TextView backMethod;
        private TextView remark;


        public ViewHolder(View itemView) {
            super(itemView);

            tvAcceptTime = (TextView) itemView.findViewById(R.id.tvAcceptTime);
            backMethod = (TextView) itemView.findViewById(R.id.backMethod);
            remark = (TextView) itemView.findViewById(R.id.remark);
            tvDot = (TextView) itemView.findViewById(R.id.tvDot);
            tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);

        }

        public void bindHolder(ReturnVisitRecodeList.ReturnVisitRecode traceRecode) {
            // The record time is formatted as year.month.day hour:minute, using the device's
            // default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            tvAcceptTime.setText(sdf.format(traceRecode.getTime())) ;
            // Way codes 1 to 7 map in order to phone, SMS, WeChat, face to face, QQ, email and
            // other.
            switch(traceRecode.getWay()){
                case 1:
                    way = "电话";
                    break;
                case 2:
                    way = "短信";
                    break;
                case 3:
                    way = "微信";
                    break;
                case 4:
                    way = "面谈";
                    break;
                case 5:
                    way = "qq";
                    break;
                case 6:
                    way = "邮箱";
                    break;
                case 7:
                    way = "其他";
                    break;
            }
            backMethod.setText(way) ;
            // The remark is shown after a fixed label prefix.
            remark.setText("备注：" + traceRecode.getRemark());
        }

    }

}

/*
 * Binds a list of customer beans into ListView rows, reusing one inflated layout per row through a
 * holder kept in the view's tag. The list is held by reference, so getCount and getView read
 * whatever it holds when the ListView asks. Each element must be a CustomerBeanList.CustomerBean,
 * because getView casts it. The flag given at construction is compared with
 * CustomerFragment.customerRole to decide whether the visitor's name is shown.
 */
package com.privenix.dinergate.adapter.Customer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.bean.customer.CustomerBeanList;
import com.privenix.dinergate.ui.main.customer.CustomerFragment;

import java.util.List;

public class CustomerInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List data;
    private int flag ;


    /**
     * Caches the row's child views so that binding a recycled row needs no findViewById lookups.
     */
    class ViewHolder{
        public TextView customerName;
        public TextView customerPhone;
        public TextView flag;
        public TextView flagVisited;
        public ImageView rightArrow;
        public TextView visitNameTextView;
    }

    public CustomerInfoAdapter(Context context, List data,int flag){
        this.mContext = context;
        this.data = data;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the row's place in the list rather than
        // the customer.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CustomerInfoAdapter.ViewHolder holder = null;
        // A null view means no row can be recycled, so the layout is inflated and its holder is
        // stored as the tag. Otherwise the holder from the earlier inflate is read back.
        if (view == null) {
            view = View.inflate(mContext, R.layout.main_customer_brief_infromation_item, null);

            holder = new CustomerInfoAdapter.ViewHolder();
            holder.flag= (TextView)view.findViewById(R.id.flag);
            holder.customerName = (TextView) view.findViewById(R.id.customerName);
            holder.customerPhone= (TextView) view.findViewById(R.id.customerPhone);
            holder.flagVisited = (TextView) view.findViewById(R.id.flagVisited);
            holder.rightArrow = (ImageView)view.findViewById(R.id.rightArrow) ;
            holder.visitNameTextView = (TextView)view.findViewById(R.id.visitNameTextView);
            view.setTag(holder);
        } else {
            holder = (CustomerInfoAdapter.ViewHolder) view.getTag();
        }

        final CustomerBeanList.CustomerBean customer = (CustomerBeanList.CustomerBean) data.get(i);
        // Levels 0 to 4 map to grade letters in order; for example, level 2 shows "C".
        switch (customer.getLevel()){
            case 0:
                holder.flag.setText("A");
                break;
            case 1:
                holder.flag.setText("B");
                break;
            case 2:
                holder.flag.setText("C");
                break;
            case 3:
                holder.flag.setText("D");
                break;
            case 4:
                holder.flag.setText("E");
                break;
        }

        holder.customerPhone.setText(customer.getMobile());
        holder.customerName.setText(customer.getName());
        // Status "1" gets the visited label with the normal colour and border. Any other status
        // gets the not-visited label with the red colour and red border.
        if (customer.getStatus().equals("1")){
            holder.flagVisited.setText("已回访");
            holder.flagVisited.setTextColor(mContext.getResources().getColor(R.color.chooseLinearLayout));
            holder.flagVisited.setBackground(mContext.getResources().getDrawable(R.drawable.customer_border));
        }else
        {
            holder.flagVisited.setText("未回访");
            holder.flagVisited.setTextColor(mContext.getResources().getColor(R.color.addOnOffWorkColor));
            holder.flagVisited.setBackground(mContext.getResources().getDrawable(R.drawable.customer_border_red));
        }

        holder.visitNameTextView.setText(customer.getUserName());
        // Rows built for the customer role hide the visitor name column.
        if(flag == CustomerFragment.customerRole){
            holder.visitNameTextView.setVisibility(View.GONE);
        }

        return view;
    }
}

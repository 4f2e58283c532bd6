/*
 * Lists not-yet-activated people in a ListView, one row per bean with name, mobile and a reminder
 * button. Tapping the button posts that person's userId to the sendRemind endpoint, with the
 * logged-in user's token in the header. On a SUCCESS code the tapped TextView switches to a sent,
 * non-clickable look and the server message is toasted. On FAILURE the message is toasted and
 * logged. The context must be an Activity, because the response callback casts it to one.
 */
package com.privenix.dinergate.adapter.People;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.privenix.core.base.BaseBean;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.people.PeopleJoinApplicationOrNoActivateBeanList;
import com.privenix.dinergate.callback.AppCallBack;
import com.taobao.accs.client.GlobalClientInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;

public class PeopleNoActivateAdapter extends BaseAdapter {


    /**
     * Holds the caller's list by reference, not a copy, so getCount and getItem always read its
     * current contents.
     */
    private List<PeopleJoinApplicationOrNoActivateBeanList.PeopleJoinApplicationOrNoActivateBean> listItem;//数据源
    private Context context;

    public PeopleNoActivateAdapter(List<PeopleJoinApplicationOrNoActivateBeanList.PeopleJoinApplicationOrNoActivateBean> listItem, Context context) {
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
        // The position doubles as the item id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listener can reach this row's send TextView.
        final ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered, and its views are cached in a
        // ViewHolder stored as the tag. Reused rows read that holder back instead of calling
        // findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.listview_people_no_activate_item, null, true);
            viewHolder = new ViewHolder();
            viewHolder.view_name = (TextView) convertView.findViewById(R.id.nameTextView);
            viewHolder.view_tel = (TextView) convertView.findViewById(R.id.telTextView);
            viewHolder.view_sendMessage = (TextView) convertView.findViewById(R.id.sendMessageTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.view_name.setText(listItem.get(position).getName());
        viewHolder.view_tel.setText(listItem.get(position).getMobile());
        // Each bind resets the button to its unsent text, red background and clickable state. A
        // recycled row that showed the sent look for another person therefore starts out unsent.
        viewHolder.view_sendMessage.setText("发送提醒");
        viewHolder.view_sendMessage.setBackgroundResource(R.color.main_red);
        viewHolder.view_sendMessage.setClickable(true);
        // A new listener is attached on every bind and captures this bind's position. A recycled
        // row therefore sends the reminder for the person it now shows.
        viewHolder.view_sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRemind(viewHolder.view_sendMessage, position);
            }
        });
        return convertView;
    }

    private final class ViewHolder {
        TextView view_name;
        TextView view_tel;
        TextView view_sendMessage;
    }

    /**
     * Builds a POST with the token header and userId parameter, then executes it with an
     * AppCallBack. CoreConstant.loginUser must already be set, or reading the token fails.
     */
    private void sendRemind(final TextView senMessageTextView, int position) {
        RequestCall call = OkHttpUtils
                .post()
                .url(AppUrl.sendRemind)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("userId", listItem.get(position).getUserId().toString())
                .build();
        // The cast requires the adapter's context to be an Activity; any other Context throws
        // ClassCastException here.
        call.execute(new AppCallBack((Activity) context) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // A code other than SUCCESS or FAILURE matches neither case, so this method leaves
                // the row and toast untouched.
                switch (response.getCode()) {
                    case "SUCCESS":
                        // This state is set on the row's TextView only; getView binds the unsent
                        // state again, so it is lost when the list reloads.
                        senMessageTextView.setClickable(false);
                        senMessageTextView.setBackground(context.getResources().getDrawable(R.drawable.people_join_application_approve_button_background));
                        senMessageTextView.setText("已发送");
                        Toast.makeText(GlobalClientInfo.getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                    case "FAILURE":
                        Toast.makeText(GlobalClientInfo.getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }
        });
    }

}

/*
 * Lists pending join applications in a ListView; each row shows the applicant's name and mobile
 * number with agree and refuse actions. Agree passes the applicant to SetRoleActivity through
 * intent extras. Refuse opens a confirmation dialog whose submit button posts the refusal through
 * refuseApplication. A SUCCESS reply hides both actions, shows the refused label and records the
 * applicant in refusedItems. getView reads refusedItems, so the row stays refused when it is
 * rebound.
 */
package com.privenix.dinergate.adapter.People;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import com.privenix.dinergate.ui.main.people.SetRoleActivity;
import com.privenix.dinergate.view.MyDialog;
import com.taobao.accs.client.GlobalClientInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PeopleJoinApplicationAdapter extends BaseAdapter {
    /**
     * Held by reference; rows and click handlers read it at the moment they run.
     */
    private List<PeopleJoinApplicationOrNoActivateBeanList.PeopleJoinApplicationOrNoActivateBean> listItem;
    private Context context;
    /**
     * The dialog and its views are reassigned on every refuse click, so they always refer to the
     * most recently opened dialog.
     */
    private MyDialog refuseDialog;
    private View refuseDialogLayout;
    private TextView cancel;
    private TextView submit;
    private TextView titleTextView;
    /**
     * Applicants refused while the list is shown, so a rebound row keeps its refused label.
     */
    private Set<Object> refusedItems = new HashSet<>();


    public PeopleJoinApplicationAdapter(List<PeopleJoinApplicationOrNoActivateBeanList.PeopleJoinApplicationOrNoActivateBean> listItem,
                                        Context context) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // With no view to recycle, the row is inflated and its holder is stored in the tag.
        // Otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context.getApplicationContext())
                    .inflate(R.layout.listview_people_join_application_item, null, true);
            viewHolder = new ViewHolder();
            viewHolder.view_name = (TextView) convertView.findViewById(R.id.nameTextView);
            viewHolder.view_tel = (TextView) convertView.findViewById(R.id.telTextView);
            viewHolder.view_agree = (TextView) convertView.findViewById(R.id.agreeTextView);
            viewHolder.view_refuse = (TextView) convertView.findViewById(R.id.refuseTextView);
            viewHolder.view_approved = (TextView) convertView.findViewById(R.id.approvedTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.view_name.setText(listItem.get(position).getName());
        viewHolder.view_tel.setText(listItem.get(position).getMobile());

        // Membership follows the bean's equals and hashCode. A refused row shows only the label,
        // and any other row hides the label and shows both actions. All three views are set on
        // every bind because the view may be recycled.
        boolean refused = refusedItems.contains(listItem.get(position));
        viewHolder.view_approved.setText("已拒绝");
        viewHolder.view_approved.setVisibility(refused ? View.VISIBLE : View.GONE);
        viewHolder.view_agree.setVisibility(refused ? View.GONE : View.VISIBLE);
        viewHolder.view_refuse.setVisibility(refused ? View.GONE : View.VISIBLE);

        // Listeners are set again on each bind, so a recycled row acts on its current position and
        // not on the one it was first built for.
        viewHolder.view_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SetRoleActivity.class);
                // The userId is sent as text, and the name and tel are read back from the row's
                // views. listId is the position as a string; for example, the fourth row sends
                // "3".
                intent.putExtra("userId", listItem.get(position).getUserId().toString());
                intent.putExtra("name", viewHolder.view_name.getText().toString());
                intent.putExtra("tel", viewHolder.view_tel.getText().toString());
                intent.putExtra("listId", position + "");
                context.startActivity(intent);
            }
        });

        viewHolder.view_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog layout is inflated from the global client context and wrapped in
                // MyDialog. Its views are then looked up through the dialog.
                refuseDialogLayout = LayoutInflater.from(GlobalClientInfo.getContext()).inflate(R.layout.dialog_delete_customer, null);
                refuseDialog = new MyDialog(context, refuseDialogLayout);
                cancel = (TextView) refuseDialog.findViewById(R.id.cancel);
                submit = (TextView) refuseDialog.findViewById(R.id.submit);
                titleTextView = (TextView) refuseDialog.findViewById(R.id.titleTextView);

                // The applicant's name is wrapped in a red font tag, and Html.fromHtml turns the
                // result into styled text.
                String title = "确认拒绝<font color='#FF0000'>" +
                        listItem.get(position).getName() + "</font>的申请";
                titleTextView.setText(Html.fromHtml(title));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refuseDialog.dismiss();
                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's own views and its position are passed, so the reply updates
                        // this row directly.
                        refuseApplication(
                                viewHolder.view_agree,
                                viewHolder.view_refuse,
                                viewHolder.view_approved,
                                position
                        );
                        // The dialog closes as soon as the request is sent, without waiting for
                        // the reply.
                        refuseDialog.dismiss();
                    }
                });
                refuseDialog.show();
            }
        });
        return convertView;
    }


    /**
     * Caches the row's five views and is kept in the row's tag.
     */
    private final class ViewHolder {
        TextView view_name;
        TextView view_tel;
        TextView view_agree;
        TextView view_refuse;
        TextView view_approved;
    }


    /**
     * position picks the user id and the entry marked refused. The context must be an Activity,
     * because the callback casts it. The token is taken from CoreConstant.loginUser, which must be
     * set.
     */
    private void refuseApplication(final TextView agreeTextView, final TextView refuseTextView,
                                   final TextView approvedTextView, final int position) {
        // Posts the applicant's userId as a form parameter, with the login token in a "token"
        // header; an applicant with userId 42 is sent as userId=42.
        RequestCall requestCall = OkHttpUtils
                .post()
                .url(AppUrl.refuseApplication)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("userId", listItem.get(position).getUserId().toString())
                .build();
        requestCall.execute(new AppCallBack((Activity) context) {
            @Override
            public void onResponse(BaseBean response) {
                // AppCallBack's shared handling runs before the reply code is checked.
                super.onResponse(response);
                // Only the "SUCCESS" and "FAILURE" codes are handled, and any other code does
                // nothing here. On success the row's views change, and listItem keeps the
                // refused entry, marked as refused for later binds.
                switch (response.getCode()) {
                    case "SUCCESS":
                        // The bean is recorded before the views change, so a later getView for
                        // this row also shows it as refused.
                        refusedItems.add(listItem.get(position));
                        refuseTextView.setVisibility(View.GONE);
                        agreeTextView.setVisibility(View.GONE);
                        approvedTextView.setText("已拒绝");
                        approvedTextView.setVisibility(View.VISIBLE);
                        // The server's message is shown as a long toast for both outcomes, and a
                        // FAILURE reply is also logged.
                        Toast.makeText(GlobalClientInfo.getContext(), response.getMessage(),
                                Toast.LENGTH_LONG).show();
                        break;
                    case "FAILURE":
                        Toast.makeText(GlobalClientInfo.getContext(), response.getMessage(),
                                Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }
        });
    }
}

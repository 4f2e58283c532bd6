/*
 * Shows one customer's details fetched from the server and lets the user dial the number, open the
 * visit records, edit the customer or delete it. Each onResume reads the customer id from the
 * launching intent, sets up the toolbar and button listeners, and posts a detail request. A
 * successful reply is parsed into customerDetailBean, and initView fills the text views from it.
 * The visit-record and edit actions read that bean, and delete posts the id and finishes on
 * success. The static PushDispatchActivity.IS_FORM_PUSH flag decides whether leaving first opens
 * NavigationActivity, and onDestroy resets it.
 */
package com.privenix.dinergate.ui.main.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.customer.CustomerDetailBean;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.constant.AppConstant;
import com.privenix.dinergate.ui.PushDispatchActivity;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.dinergate.view.MyDialog;
import com.taobao.accs.client.GlobalClientInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 客户详细信息界面
 */
public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.nameTextView)
    TextView nameTextView;
    @Bind(R.id.mobileTextView)
    TextView mobileTextView;
    @Bind(R.id.belongNameTextView)
    TextView belongNameTextView;
    @Bind(R.id.returnCycleTextView)
    TextView returnCycleTextView;
    @Bind(R.id.levelTextView)
    TextView levelTextView;
    @Bind(R.id.inputTimeTextView)
    TextView inputTimeTextView;
    @Bind(R.id.intentionAreaTextView)
    TextView intentionAreaTextView;
    @Bind(R.id.intentAddressTextView)
    TextView intentAddressTextView;
    @Bind(R.id.currentAddressTextView)
    TextView currentAddressTextView;
    @Bind(R.id.remarkTextView)
    TextView remarkTextView;
    /**
     * delete, DeleteBottomView and editInformation are hidden together in onResume when the screen
     * is opened from the people path.
     */
    @Bind(R.id.deleteButton)
    Button delete; //删除按钮
    @Bind(R.id.DeleteBottomView)
    View DeleteBottomView;  //线性布局的下划线
    @Bind(R.id.editButton)
    Button editInformation; //编辑按钮

    /**
     * Read again from the intent on every onResume. It is sent as customerId in the detail request
     * and as id in the delete request.
     */
    private String customerId; //获取到了客户的ID

    /**
     * Each delete tap builds a new dialog. It is kept in a field so the cancel and submit
     * listeners can dismiss it.
     */
    private MyDialog dialogOne;
    private View customDialog;      //自定义View
    private TextView cancel;
    private TextView submit;

    /**
     * Null until the first detail request succeeds, and replaced on each later successful reload.
     */
    private CustomerDetailBean customerDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data loading and listener setup happen in onResume instead, so they repeat each time the
        // screen returns to the foreground, for example after the edit screen closes.
        setContentView(R.layout.main_customer_detail);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Nothing in this class makes these views visible again, so once hidden they stay hidden
        // for this instance.
        if (AppConstant.from.equals(AppConstant.fromPeople)) {
            delete.setVisibility(View.GONE);
            editInformation.setVisibility(View.GONE);
            DeleteBottomView.setVisibility(View.GONE);
        }

        // initData must run first, because the request sends the customerId that it reads.
        initData();
        netLookCustomerDetail(); //网络获取用户详情信息

    }

    private void initData() {

        // The launching intent must carry a "customerId" extra. getExtras() returns null when the
        // intent has no extras, and this line would then throw.
        customerId = getIntent().getExtras().getString("customerId"); //获取到了传递的Key

        // When the screen was opened from a push, the back arrow starts NavigationActivity before
        // finishing. Otherwise it only finishes. onKeyDown does the same for the hardware back
        // key.
        setToolbar("", R.drawable.ic_arrow_left_24, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (PushDispatchActivity.IS_FORM_PUSH) {

                    Intent intent = new Intent(CustomerDetailActivity.this, NavigationActivity.class);
                    startActivity(intent);

                }
                finish();
            }
        }, "客户详细", R.color.main_black);

        setRightView("回访记录", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // customerDetailBean is set only after the detail request succeeds; a tap before
                // then, or after it failed, does nothing.
                if (customerDetailBean == null) return;
                Intent intentOne = new Intent(CustomerDetailActivity.this, SeeRecodeCustomerActivity.class);
                // The id comes from the loaded bean, not the customerId field. The visit cycle is
                // passed as a string through String.valueOf.
                intentOne.putExtra("customerId", String.valueOf(customerDetailBean.getId()));
                intentOne.putExtra("visitCycle", String.valueOf(customerDetailBean.getVisitCycle()));//回访周期
                startActivity(intentOne);
            }
        }, R.color.main_red);

        /**
         * 编辑信息页面
         */
        View.OnClickListener editClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit form reads the loaded bean at once, so there is nothing to edit before
                // the detail has loaded.
                if (customerDetailBean == null) return;
                Intent intent = new Intent(CustomerDetailActivity.this, EditCustomerActivity.class);
                // The whole bean goes in as an extra, so CustomerDetailBean must be Serializable
                // or Parcelable for this putExtra call to compile.
                intent.putExtra("customInfo", customerDetailBean);
                startActivity(intent);
            }
        };
        editInformation.setOnClickListener(editClickListener);

        /**
         * 删除
         */
        View.OnClickListener deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a fresh dialog layout and looks up cancel and submit inside it
                // before their listeners are set.
                customDialog = LayoutInflater.from(GlobalClientInfo.getContext()).inflate(R.layout.dialog_delete_customer, null);
                cancel = (TextView) customDialog.findViewById(R.id.cancel);
                submit = (TextView) customDialog.findViewById(R.id.submit);
                dialogOne = new MyDialog(CustomerDetailActivity.this, customDialog);
                dialogOne.show();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogOne.dismiss();

                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The delete request starts and the dialog closes at once, without waiting
                        // for the reply. The activity finishes later, and only if the server
                        // reports SUCCESS.
                        netDeleteCustomer(); //删除客户
                        dialogOne.dismiss();
                    }
                });
            }
        };
        delete.setOnClickListener(deleteClickListener);


    }

    @OnClick(R.id.phoneImageView)
    @Override
    public void onClick(View view) {
        // Returns early when AntiShake.check reports a repeat for this id. This is a second guard
        // on top of the binder's debouncing listener.
        if (AntiShake.check(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.phoneImageView:   //电话按钮
            {

                // Dials whatever text initView last put in mobileTextView, giving "tel:" followed
                // by that text. ACTION_DIAL opens the dialer with the number filled in and does
                // not place the call.
                Intent dialIntent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:" +
                        mobileTextView.getText()));
                startActivity(dialIntent);
                break;
            }

        }
    }

    /**
     * 初始化界面数据
     */
    public void initView() {


        // Level codes 0 to 4 map to A to E, so level 2 shows "C级". Any other value leaves
        // levelTextView with its previous text.
        switch (customerDetailBean.getLevel()) {
            case 0:
                levelTextView.setText("A级");
                break;
            case 1:
                levelTextView.setText("B级");
                break;
            case 2:
                levelTextView.setText("C级");
                break;
            case 3:
                levelTextView.setText("D级");
                break;
            case 4:
                levelTextView.setText("E级");
                break;

        }
        nameTextView.setText(customerDetailBean.getName());
        mobileTextView.setText(customerDetailBean.getMobile());
        belongNameTextView.setText(customerDetailBean.getUserName());
        // Concatenation turns the cycle into a String for setText, so a cycle of 7 shows as "7 ".
        returnCycleTextView.setText(customerDetailBean.getVisitCycle() + " ");

        // Formats as year.month.day with a zero-padded month and day. The Date comes from the
        // deserializer registered in netLookCustomerDetail.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");  //时间转换为字符串
        inputTimeTextView.setText(sdf.format(customerDetailBean.getCreateTime()));


        intentionAreaTextView.setText(customerDetailBean.getIntentionArea());
        intentAddressTextView.setText(customerDetailBean.getIntentionBuilding());
        currentAddressTextView.setText(customerDetailBean.getLivingArea());
        remarkTextView.setText(customerDetailBean.getRemark());
    }

    /**
     * 网络获取用户详情信息
     */
    public void netLookCustomerDetail() {
        // A form POST that sends the login token header and the customer id.
        // CoreConstant.loginUser must already be set.
        RequestCall call = OkHttpUtils
                .post()
                .url(AppUrl.customerDetailURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("customerId", customerId)
                .build();
        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                // AppCallBack's shared handling runs first, before this code checks the code.
                super.onResponse(response);
                // For any other code nothing changes here: the bean keeps its earlier value and
                // the views keep their old text.
                if ("SUCCESS".equals(response.getCode())) {
                    /**
                     * 处理返回的时间问题
                     */
                    GsonBuilder builder = new GsonBuilder();
                    // Dates in the reply are JSON primitives holding milliseconds since the epoch.
                    // This adapter reads the long and wraps it in a Date for CustomerDetailBean.
                    builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            return new Date(json.getAsJsonPrimitive().getAsLong());
                        }
                    });
                    Gson gson = builder.create();
                    customerDetailBean = gson.fromJson(response.getData(), CustomerDetailBean.class);
                    // initView uses the bean without a null check, so it is called only after the
                    // bean has been assigned.
                    initView();
                }
            }
        });
    }

    /**
     * 删除客户
     */
    public void netDeleteCustomer() {
        // Delete sends the same customerId, under the parameter name "id".
        RequestCall call = OkHttpUtils
                .post()
                .url(AppUrl.removeCustomerURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("id", customerId)
                .build();
        call.execute(new AppCallBack(this) {

            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    Toast.makeText(CustomerDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // Only a SUCCESS code closes the screen. Any other code shows the server's
                    // message and keeps the screen open.
                    CustomerDetailActivity.this.finish();
                } else {
                    Toast.makeText(CustomerDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static flag so that a later detail screen not opened from a push does not
        // start NavigationActivity on exit.
        PushDispatchActivity.IS_FORM_PUSH = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled on ACTION_DOWN, and returning true keeps the default back
        // handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//点击返回键
            if (PushDispatchActivity.IS_FORM_PUSH) {

                Intent intent = new Intent(this, NavigationActivity.class);
                startActivity(intent);

            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

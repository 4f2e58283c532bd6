/*
 * Receives a tapped push notification, parses its extraMap JSON into a PushMessageResponse and
 * opens the matching screen. A taskId opens task detail, a customerId opens customer detail, and
 * either one opens the login screen instead when no user is signed in. The parsed message and
 * IS_FORM_PUSH stay in static fields, so go can later open the same target from another activity.
 * The activity shows no layout and always finishes at the end of onCreate.
 */
package com.privenix.dinergate.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.dinergate.constant.AppConstant;
import com.privenix.dinergate.ui.login.LoginNavigationActivity;
import com.privenix.dinergate.ui.main.customer.CustomerDetailActivity;
import com.privenix.dinergate.ui.main.task.OtherTaskDetailActivity;
import com.privenix.push.bean.PushMessageResponse;

/**
 * 推送详情分发
 */
public class PushDispatchActivity extends BaseActivity {

    /**
     * Set to true when either id is present; nothing in this class sets it back to false.
     */
    public static boolean IS_FORM_PUSH = false;// 是否由推送进入
    public static PushMessageResponse pushMessageResponse;// 推送的消息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");

        Gson gson = new Gson();
        pushMessageResponse = gson.fromJson(extraMap, PushMessageResponse.class);
        // Gson answers null for an absent or empty extraMap; such a message carries no id, so it
        // opens nothing.
        if (pushMessageResponse == null) {
            pushMessageResponse = new PushMessageResponse();
        }
        Logcat.e("taskId=" + pushMessageResponse.getTaskId() + "|customerId=" + pushMessageResponse.getCustomerId());

        // The two checks are independent: a message carrying both ids opens both detail screens,
        // or the login screen twice.
        if (pushMessageResponse.getTaskId() != null) {
            IS_FORM_PUSH = true;
            if (CoreConstant.loginUser == null) {
                goLogin();
            } else {
                goTaskDetail(PushDispatchActivity.this);
            }
        }
        if (pushMessageResponse.getCustomerId() != null) {
            IS_FORM_PUSH = true;
            if (CoreConstant.loginUser == null) {
                goLogin();
            } else {
                goCustomerDetail(PushDispatchActivity.this);
            }
        }

        finish();
    }

    private void goLogin() {
        Intent intent = new Intent(PushDispatchActivity.this, LoginNavigationActivity.class);
        startActivity(intent);
    }

    private static void goCustomerDetail(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("customerId", String.valueOf(pushMessageResponse.getCustomerId()));
        // Sets the shared from tag before starting customer detail, so the tag already holds
        // fromPeople when that screen is created.
        AppConstant.from = AppConstant.fromPeople;
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, CustomerDetailActivity.class);
        context.startActivity(intent);
    }

    private static void goTaskDetail(Context context) {
        Intent intent = new Intent(context, OtherTaskDetailActivity.class);
        intent.putExtra("taskId", String.valueOf(pushMessageResponse.getTaskId()));
        context.startActivity(intent);
    }

    /**
     * Replays the stored message from the given context, which must be an Activity or the final
     * cast throws ClassCastException; pushMessageResponse must already have been set by onCreate.
     */
    public static void go(Context context) {
        if (pushMessageResponse.getTaskId() != null) {
            goTaskDetail(context);
        }
        if (pushMessageResponse.getCustomerId() != null) {
            goCustomerDetail(context);
        }
        ((Activity) context).finish();
    }
}

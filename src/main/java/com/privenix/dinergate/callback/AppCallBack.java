/*
 * Intercepts every network response before the shared base handling. A response whose code is
 * "TOKEN" signs the user out: it blanks the stored token in the "users" preferences, shows a long
 * toast, and replaces the current activity with the login navigation screen. Every other code is
 * passed on to BaseCallBack.onResponse. The sign-out needs the activity given to a constructor;
 * with the no-argument constructor a TOKEN response is dropped without any effect.
 */
package com.privenix.dinergate.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.privenix.core.base.BaseBean;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.dinergate.ui.login.LoginNavigationActivity;

/**
 * Callback
 */
public abstract class AppCallBack extends BaseCallBack {

    public AppCallBack() {
        super();
    }

    public AppCallBack(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Sets both activity and callback, fields this class assigns but inherits from BaseCallBack,
     * so the base class decides how callback is used.
     */
    public AppCallBack(Activity activity, Callback callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseBean response, int id) {

        //token 失效
        if ("TOKEN".equals(response.getCode())) {
            if (activity != null) {
                //清除本地user信息
                SharedPreferences loginSharedPreferences = activity.getSharedPreferences("users", Context.MODE_PRIVATE);
                SharedPreferences.Editor loginSharedPreferenceEditor = loginSharedPreferences.edit();
                loginSharedPreferenceEditor.putString("token", "");
                // commit writes synchronously, so the blank token is stored before the login
                // screen is started below.
                loginSharedPreferenceEditor.commit();
                //返回到登录页面
                Toast.makeText(activity, "未找到该用户或您的账号在其他设备登录", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity, LoginNavigationActivity.class);
                activity.startActivity(intent);
                // Finishing the current activity means Back from the login screen cannot return to
                // the screen that was signed out.
                activity.finish();
            }
        } else {
            super.onResponse(response, id);
        }
    }
}

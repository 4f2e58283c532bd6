package com.privenix.core.callback;

import android.app.Activity;

import com.google.gson.Gson;
import com.privenix.core.base.BaseBean;
import com.privenix.core.util.Logcat;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求回调：把返回解析成 BaseBean，再交给带 id 的方法，由它转给不带 id 的方法
 */
public abstract class BaseCallBack extends Callback<BaseBean> {

    /**
     * 请求前后的界面回调（如加载框）
     */
    public interface Callback {
        void onBeforeListener();

        void onAfterListener();
    }

    protected Activity activity;
    protected Callback callback;

    public BaseCallBack() {
    }

    public BaseCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
        return new Gson().fromJson(response.body().string(), BaseBean.class);
    }

    @Override
    public void onBefore(Request request, int id) {
        onBefore(request);
    }

    public void onBefore(Request request) {
        if (callback != null) {
            callback.onBeforeListener();
        }
    }

    @Override
    public void onAfter(int id) {
        onAfter();
    }

    public void onAfter() {
        if (callback != null) {
            callback.onAfterListener();
        }
    }

    @Override
    public void onResponse(BaseBean response, int id) {
        onResponse(response);
    }

    public void onResponse(BaseBean response) {
        Logcat.i(response.getCode() + " " + response.getMessage());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onError(call, e);
    }

    public void onError(Call call, Exception e) {
        Logcat.e(call.request().url() + " " + e);
    }
}

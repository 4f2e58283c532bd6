package com.privenix.core.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.privenix.core.base.BaseBean;
import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.base.AppUrl;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BaseCallBackTest extends AppTestCase {

    private final List<Object> seen = new ArrayList<>();

    private BaseCallBack recorder() {
        return new BaseCallBack() {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                seen.add(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                seen.add(e);
            }
        };
    }

    @Test
    public void successAndFailureReachOnResponse() {
        server.addUser("张三", "13812345678", "abc1234", "0");
        OkHttpUtils.post().url(AppUrl.login).addParams("phone", "13812345678").addParams("password", "abc1234")
                .build().execute(recorder());
        waitUntil(() -> seen.size() == 1);
        BaseBean ok = (BaseBean) seen.get(0);
        assertEquals("SUCCESS", ok.getCode());
        assertEquals("登录成功", ok.getMessage());
        assertEquals("张三", ok.getData().getAsJsonObject().get("name").getAsString());

        OkHttpUtils.post().url(AppUrl.login).addParams("phone", "13812345678").addParams("password", "wrong99")
                .build().execute(recorder());
        waitUntil(() -> seen.size() == 2);
        BaseBean failure = (BaseBean) seen.get(1);
        assertEquals("FAILURE", failure.getCode());
        assertEquals("密码错误", failure.getMessage());
        assertTrue(failure.getData().isJsonNull());
    }

    @Test
    public void refusedConnectionReachesOnError() {
        OkHttpUtils.post().url("http://127.0.0.1:1/user/login").addParams("phone", "13812345678")
                .build().execute(recorder());
        waitUntil(() -> seen.size() == 1);
        assertTrue(seen.get(0) instanceof ConnectException);
    }
}

/*
 * Lets the logged-in user change their password. The toolbar's confirm button checks the three
 * fields in a fixed order, and only when every check passes does netUpdatePassword post the old
 * and new password with the login token. A reply with code SUCCESS shows the server's message and
 * closes the screen, while any other code only shows the message. A connection failure shows the
 * no-network text and closes the screen; other errors go to AppCallBack's own handling.
 */
package com.privenix.dinergate.ui.main.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.constant.CoreConstant;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.callback.AppCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;

import okhttp3.Call;

/**
 * 个人信息-修改密码
 */

public class MineModifyPassActivity extends BaseActivity {
    /**
     * Current password, filled in by the generated binder from the layout id.
     */
    @Bind(R.id.modify_pass_et_pass)
    EditText et_pass;
    @Bind(R.id.modify_pass_et_new_pass)
    EditText et_new_pass;
    @Bind(R.id.modify_pass_et_renew_pass)
    EditText et_renew_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_mine_modify_pass);
        initView();
    }

    private void initView() {
        // The left arrow simply closes the screen without sending anything.
        setToolbar("", R.drawable.ic_arrow_left_24, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        }, "修改密码", R.color.text_black);
        setRightView("确定", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The checks run top to bottom and stop at the first failure, so only one toast
                // shows per click. Both passwords must be 6 to 16 ASCII letters or digits: "abc12"
                // (5 chars) or "abc_123" (underscore) gets the format error. The confirm field has
                // no format check of its own, because it must equal the new password, which
                // already passed.
                if (et_pass.getText().toString().isEmpty()) {
                    Toast.makeText(MineModifyPassActivity.this, "原密码不能为空", Toast.LENGTH_LONG).show();
                } else if (!et_pass.getText().toString().matches("^[a-zA-Z0-9]{6,16}$")) {
                    Toast.makeText(MineModifyPassActivity.this, "原密码格式错误", Toast.LENGTH_LONG).show();
                } else if (et_new_pass.getText().toString().isEmpty()) {
                    Toast.makeText(MineModifyPassActivity.this, "新密码不能为空", Toast.LENGTH_LONG).show();
                } else if (!et_new_pass.getText().toString().matches("^[a-zA-Z0-9]{6,16}$")) {
                    Toast.makeText(MineModifyPassActivity.this, "新密码格式错误", Toast.LENGTH_LONG).show();
                } else if (et_renew_pass.getText().toString().isEmpty()) {
                    Toast.makeText(MineModifyPassActivity.this, "确认密码不能为空", Toast.LENGTH_LONG).show();
                } else if (!et_new_pass.getText().toString().equals(et_renew_pass.getText().toString())) {
                    Toast.makeText(MineModifyPassActivity.this, "两次密码不一致", Toast.LENGTH_LONG).show();
                } else {
                    // Reached only when every field is valid and the two new entries match.
                    netUpdatePassword();
                }
            }
        }, R.color.text_red);
    }

    /**
     * Sends the renew field as newPassword, which is equal to the new-password field once the
     * click handler's checks have passed.
     */
    public void netUpdatePassword() {
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.updatePassword)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("originalPassword",et_pass.getText().toString())
                .addParams("newPassword",et_renew_pass.getText().toString())
                .build();
        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // Only a code of exactly "SUCCESS" counts as success; either way the server's
                // message is what the user sees.
                if ("SUCCESS".equals(response.getCode())) {
                    Toast.makeText(MineModifyPassActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(MineModifyPassActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // With no connection the screen is closed rather than left open for a retry; every
                // other exception falls through to the shared callback.
                if (e instanceof ConnectException) {
                    Toast.makeText(MineModifyPassActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    super.onError(call, e);
                }

            }
        });
    }
}

/*
 * Edits the user's name. The screen opens with the current name from the "name" extra. The
 * toolbar's confirm button checks it with Check.nameCheck, posts it to the user-info endpoint and
 * hands it back to the caller with result code 10.
 */
package com.privenix.dinergate.ui.main.mine;

import android.content.Intent;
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
import com.privenix.dinergate.utils.Check;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;

import okhttp3.Call;

/**
 * @Description: 修改姓名的界面
 */

public class MineModifyNameActivity extends BaseActivity {
    @Bind(R.id.modify_name_tv_name)
    EditText et_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_mine_modify_name);
        if (getIntent() != null) {
            et_name.setText(getIntent().getStringExtra("name"));
            // Puts the cursor after the prefilled text, for example after the fifth character of a
            // five-letter name.
            et_name.setSelection(et_name.getText().length());
        }
        initView();
    }

    private void initView() {
        setToolbar("", R.drawable.ic_arrow_left_24, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MineModifyNameActivity.this.finish();
            }
        }, "姓名", R.color.text_black);

        setRightView("确定", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty name and a failing nameCheck each show their own toast and keep the
                // screen open.
                if (et_name.getText().toString().isEmpty()) {
                    Toast.makeText(MineModifyNameActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                } else if (Check.nameCheck(String.valueOf(et_name.getText()))) {
                    // The request is only started here. The result is set and the screen finished
                    // right away, without waiting for the answer, so the caller gets the untrimmed
                    // text while the request sends a trimmed one.
                    netUpdateName(et_name.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("name", et_name.getText().toString());
                    setResult(10, intent);
                    MineModifyNameActivity.this.finish();
                } else {
                    Toast.makeText(MineModifyNameActivity.this, "姓名格式错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, R.color.text_red);
    }

    /**
     * Posts the name with surrounding whitespace removed, so " ab " is sent as "ab", with the
     * login token in a header.
     */
    public void netUpdateName(String name) {
        RequestCall mineUpdateName = OkHttpUtils.post().url(AppUrl.updateUserInfo)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("name", name.trim())
                .build();
        mineUpdateName.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                // On a ConnectException the no-network toast shows and finish is called again.
                // Other errors go to AppCallBack.
                if (e instanceof ConnectException) {
                    Toast.makeText(MineModifyNameActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                    MineModifyNameActivity.this.finish();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }
}

/*
 * Adds a new staff member from a name, a phone number and a role. Tapping the role row opens a
 * picker whose options depend on the logged-in user's role, and the choice is written into
 * userTypeTextView. The toolbar's confirm button checks that all three fields are non-empty, then
 * addUser turns the role label into a code and posts it with the token kept in the "users"
 * preferences. When the server replies with the exact "added successfully" message, the form is
 * cleared for the next entry. A connection failure closes the screen.
 */
package com.privenix.dinergate.ui.main.people;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.IOSPickerUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 人员管理-添加人员
 */

public class AddPersonnelActivity extends BaseActivity {

    @Bind(R.id.nameEditText)
    EditText nameEditText;
    @Bind(R.id.telEditText)
    EditText telEditText;
    @Bind(R.id.userTypeTextView)
    TextView userTypeTextView;

    /**
     * Index of the last option picked, used only as the picker's initial selection; it does not
     * decide the role code sent.
     */
    private int roleSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_people_add_personnel);

        setToolbar(R.drawable.ic_arrow_left_24, "添加人员", R.color.main_black);

        setRightView("确定", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // String.valueOf turns the Editable into text before the empty checks. The checks
                // stop at the first empty field, so name is reported before phone and phone before
                // role. Only emptiness is checked, not phone format.
                if (String.valueOf(nameEditText.getText()).isEmpty()) {
                    Toast.makeText(AddPersonnelActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                } else if (String.valueOf(telEditText.getText()).isEmpty()) {
                    Toast.makeText(AddPersonnelActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (String.valueOf(userTypeTextView.getText()).isEmpty()) {
                    Toast.makeText(AddPersonnelActivity.this, "角色不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    addUser();
                }
            }
        }, R.color.main_red);
    }

    @OnClick({R.id.personnelTypeRelativeLayout})
    public void onClick(View view) {
        // When AntiShake.check returns true for this id, the click is dropped.
        if (AntiShake.check(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.personnelTypeRelativeLayout:
                // Passes the logged-in user's role so the picker can limit which roles may be
                // assigned.
                showChooseUserTypeDialog(CoreConstant.loginUser.getRole());
                break;
        }
    }

    /**
     * 上传新增人员的信息至服务端
     */
    public void addUser() {
        // Reads the token from the private "users" preferences, falling back to "" if none is
        // stored.
        SharedPreferences loginSharedPreference = getSharedPreferences("users", MODE_PRIVATE);
        String role;
        // Maps the label back to a code by its text: "super administrator" gives "0",
        // "administrator" gives "1", and any other text gives "2". So the code follows the visible
        // label, not roleSelected.
        if (userTypeTextView.getText().toString().equals("超级管理员")) {
            role = "0";
        } else {
            if (userTypeTextView.getText().toString().equals("管理员")) {
                role = "1";
            } else {
                role = "2";
            }
        }
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.addPersonnel)
                .addHeader("token", loginSharedPreference.getString("token", ""))
                .addParams("name", String.valueOf(nameEditText.getText()))
                .addParams("mobile", String.valueOf(telEditText.getText()))
                .addParams("role", role)
                .build();

        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // On SUCCESS the message is always shown, but the form is only reset when the
                // message is exactly the "added successfully" text.
                if ("SUCCESS".equals(response.getCode())) {
                    Toast.makeText(AddPersonnelActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.getMessage().equals("添加成功")) {
                        roleSelected = 0;
                        nameEditText.setText("");
                        telEditText.setText("");
                        userTypeTextView.setText("");
                    }
                } else {
                    Toast.makeText(AddPersonnelActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // With no connection the screen is closed; other exceptions are left to
                // AppCallBack.
                if (e instanceof ConnectException) {
                    Toast.makeText(AddPersonnelActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }

    /**
     * 角色选择
     *
     * @param role 当前登录用户的角色
     */
    protected void showChooseUserTypeDialog(String role) {

        List<String> userTypeList = new ArrayList<>();
        // A logged-in role of "1" sees only administrator and user. Any other role also sees super
        // administrator. So index 1 means "user" in the short list but "administrator" in the long
        // one.
        if (role.equals("1")) {
            userTypeList.add("管理员");
            userTypeList.add("用户");
        } else {
            userTypeList.add("超级管理员");
            userTypeList.add("管理员");
            userTypeList.add("用户");
        }
        OptionsPickerView optionsPickerView = IOSPickerUtil.getOptionsPickerBuilder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                userTypeTextView.setText(userTypeList.get(options1));
                // Stores the index so the picker reopens on the same option; it is reset to 0
                // after a successful add.
                roleSelected = options1;
            }
        }, "角色").setSelectOptions(roleSelected).build();
        optionsPickerView.setPicker(userTypeList);
        optionsPickerView.show();
    }

}

/*
 * Lets a user assign a role to another person. The screen shows that person's name and phone from
 * the launching intent and opens a wheel picker of roles when the type row is tapped. On submit it
 * posts the chosen role code with the person's id. Which roles the picker offers depends on the
 * logged-in user's role, and roleSelected carries the last choice so the picker reopens on it. A
 * success reply shows the server message and closes the screen; a failure reply is shown and
 * logged.
 */
package com.privenix.dinergate.ui.main.people;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.IOSPickerUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

public class SetRoleActivity extends BaseActivity {

    @Bind(R.id.nameTextView)
    TextView nameTextView;
    @Bind(R.id.telTextView)
    TextView telTextView;
    @Bind(R.id.userTypeTextView)
    TextView userTypeTextView;
    @Bind(R.id.submitButton)
    Button submitButton;
    /**
     * Preselected role as its index in the full three-entry list; for a login role of "1" the
     * picker lacks the super-admin entry, so its index is one lower.
     */
    private int roleSelected = 1;
    /**
     * Launching intent, kept so the submit request can later read the userId and listId extras.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_people_set_role);
        setToolbar(R.drawable.ic_arrow_left_24, "设置角色", R.color.main_black);
        intent = getIntent();
        nameTextView.setText(intent.getStringExtra("name"));
        telTextView.setText(intent.getStringExtra("tel"));
    }

    @OnClick({R.id.submitButton, R.id.personnelTypeRelativeLayout})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {            //判断是否多次点击
            return;
        }

        // Both the submit button and the personnel-type row arrive here, so the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.submitButton:
                // While the role text still reads 请选择, nothing is submitted and a toast asks for a
                // role instead.
                if (userTypeTextView.getText().toString().equals("请选择")) {
                    Toast.makeText(this, "请选择角色", Toast.LENGTH_LONG).show();
                } else {
                    agreeApplication();
                }
                break;
            case R.id.personnelTypeRelativeLayout:
                showChooseUserTypeDialog(CoreConstant.loginUser.getRole());
                break;
        }
    }

    protected void showChooseUserTypeDialog(String role) {
        final List<String> userTypeList = new ArrayList<String>();
        // A login role of "1" leaves out 超级管理员, so that user can only offer 管理员 or 用户.
        if (role.equals(String.valueOf(1))) {
            userTypeList.add("管理员");
            userTypeList.add("用户");
        } else {
            userTypeList.add("超级管理员");
            userTypeList.add("管理员");
            userTypeList.add("用户");
        }
        // Worked example: with role "1" the list has two entries, so offset is 1 and the default
        // roleSelected of 1 preselects index 0, which is 管理员. With any other role offset is 0, and
        // index 1 is the same 管理员 entry.
        final int offset = 3 - userTypeList.size();
        OptionsPickerView pickerView = IOSPickerUtil.getOptionsPickerBuilder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                userTypeTextView.setText(userTypeList.get(options1));
                // Stores the choice as its index in the full list and reuses it as the
                // preselection the next time the picker opens.
                roleSelected = options1 + offset;
            }
        }, "角色").setSelectOptions(roleSelected - offset).build();
        pickerView.setPicker(userTypeList);//添加数据源
        pickerView.show();
    }

    private void agreeApplication() {
        String role;
        // Maps the displayed label back to the code the server receives: 用户 becomes "2" and 管理员
        // becomes "1". Any other text is treated as 超级管理员 and sent as "0".
        if (userTypeTextView.getText().toString().equals("用户")) {
            role = "2";
        } else if (userTypeTextView.getText().toString().equals("管理员")) {
            role = "1";
        } else {    //超级管理员
            role = "0";
        }
        // The token header comes from the logged-in user. The userId extra passes through
        // String.valueOf, so a missing extra is sent as the text null.
        RequestCall requestCall = OkHttpUtils.post().url(AppUrl.agreeApplication).addHeader("token", CoreConstant.loginUser.getToken()).addParams("userId", String.valueOf(intent.getStringExtra("userId"))).addParams("role", role).build();
        requestCall.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean baseBean) {
                super.onResponse(baseBean);
                // Reply codes other than SUCCESS and FAILURE get no handling here beyond what
                // AppCallBack does.
                switch (baseBean.getCode()) {
                    case "SUCCESS":
                        Toast.makeText(SetRoleActivity.this, baseBean.getMessage(), Toast.LENGTH_LONG).show();
                        Intent intent1 = new Intent();
                        intent1.putExtra("listId", intent.getStringExtra("listId"));
                        finish();
                        break;
                    case "FAILURE":
                        Toast.makeText(SetRoleActivity.this, baseBean.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(baseBean.getMessage());
                        break;
                }
            }
        });
    }
}

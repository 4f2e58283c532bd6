/*
 * Shows one staff member's profile, fetched from the server by the "userId" extra, and offers
 * actions on that person. On each resume getUserInfo posts a request; on SUCCESS it parses the
 * reply into userInfo and calls initView, which fills the labels and decides whether role change,
 * password reset and delete are offered. Every click handler and later request reads userInfo, so
 * nothing acts until that first reply has arrived. The role picker, updateRole and initView share
 * rolePickerDefaultIndex, whose meaning depends on the logged-in user's role. Deletion runs in two
 * steps: getCustomerCount either opens a confirm dialog that calls deleteUser, or sends the user
 * to transfer their customers first.
 */
package com.privenix.dinergate.ui.main.people;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.CircleTransform;
import com.privenix.core.util.Logcat;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.mine.MineBean;
import com.privenix.dinergate.bean.people.PeopleCustomerCountBean;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.ui.main.attendance.RecordLeaveEarlyActivity;
import com.privenix.dinergate.ui.main.attendance.RecordOffDutyActivity;
import com.privenix.dinergate.ui.main.attendance.RecordOnDutyAndOffDutyActivity;
import com.privenix.dinergate.ui.main.attendance.RecordTaskLeaveActivity;
import com.privenix.dinergate.ui.main.attendance.RecordWorkLateActivity;
import com.privenix.dinergate.utils.IOSPickerUtil;
import com.privenix.dinergate.view.MyDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Every server call posts with the logged-in user's token and handles only the reply codes
 * "SUCCESS" and "FAILURE"; any other code is ignored.
 */
public class PersonnelDetailsActivity extends BaseActivity {


    /**
     * Static reference set in onCreate to the most recently created instance; nothing in this
     * class clears it.
     */
    public static Activity instance;

    @Bind(R.id.avatarImageView)
    ImageView avatarImageView;
    @Bind(R.id.nameTextView)
    TextView nameTextView;
    @Bind(R.id.userTypeTextView)
    TextView userTypeTextView;
    @Bind(R.id.telTextView)
    TextView telTextView;
    @Bind(R.id.sexImageView)
    ImageView sexImageView;
    @Bind(R.id.deleteLinearLayout)
    RelativeLayout deleteLinearLayout;
    @Bind(R.id.resetPassRelativeLayout)
    RelativeLayout resetPassRelativeLayout;

    //重设密码Dialog
    private MyDialog resetPassDialog;
    /**
     * Shared by the reset-password and delete dialogs; whichever dialog was built last overwrites
     * it.
     */
    private View DialogLayout;
    private TextView resetPassCancel;
    private TextView resetPassSubmit;
    //删除Dialog
    private MyDialog deleteUserDialog;
    private TextView deleteCancel;
    private TextView deleteSubmit;
    private TextView deleteContent;

    //个人信息
    private MineBean userInfo;
    //角色选择框默认高亮的角色
    private int rolePickerDefaultIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_people_personnel_details);
        // The instance is published right after the layout is set, before any user data has
        // loaded.
        instance = this;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The data is fetched on every resume rather than once, so coming back from a record or
        // transfer screen reloads the profile.
        getUserInfo();
    }

    /**
     * Every clickable row below reads userInfo, which is set only after getUserInfo returns
     * SUCCESS, so a tap before that does nothing.
     */
    @OnClick({R.id.offDutyRelativeLayout, R.id.lateRelativeLayout, R.id.leaveEarlyRelativeLayout,
            R.id.onDutyAndOffDutyRelativeLayout, R.id.taskLeaveRelativeLayout, R.id.taskRelativeLayout,
            R.id.customerRelativeLayout, R.id.resetPassRelativeLayout, R.id.deleteLinearLayout})
    public void onClick(final View view) {
        if (userInfo == null) {
            return;
        }
        // When AntiShake.check reports a repeated tap on the same id, the click is dropped.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.offDutyRelativeLayout://下班打卡记录
                Intent offDutyIntent = new Intent(PersonnelDetailsActivity.this, RecordOffDutyActivity.class);
                // The static FLAG is set before startActivity so that the record screen reads "my"
                // when it starts; the person's id itself travels as the "userId" extra.
                RecordOffDutyActivity.FLAG = "my";
                // The user id is sent as a string, the same form getUserInfo reads back from its
                // own intent.
                offDutyIntent.putExtra("userId", String.valueOf(userInfo.getUserId()));
                startActivity(offDutyIntent);
                break;
            case R.id.lateRelativeLayout://迟到记录
                Intent lateIntent = new Intent(PersonnelDetailsActivity.this, RecordWorkLateActivity.class);
                RecordWorkLateActivity.FLAG = "my";
                lateIntent.putExtra("userId", String.valueOf(userInfo.getUserId()));
                startActivity(lateIntent);
                break;
            case R.id.leaveEarlyRelativeLayout://早退记录
                Intent leaveEarlyIntent = new Intent(PersonnelDetailsActivity.this, RecordLeaveEarlyActivity.class);
                RecordLeaveEarlyActivity.FLAG = "my";
                leaveEarlyIntent.putExtra("userId", String.valueOf(userInfo.getUserId()));
                startActivity(leaveEarlyIntent);
                break;
            case R.id.onDutyAndOffDutyRelativeLayout://上下班打卡记录
                Intent onDutyIntent = new Intent(PersonnelDetailsActivity.this, RecordOnDutyAndOffDutyActivity.class);
                RecordOnDutyAndOffDutyActivity.FLAG = "my";
                onDutyIntent.putExtra("userId", String.valueOf(userInfo.getUserId()));
                startActivity(onDutyIntent);
                break;
            case R.id.taskLeaveRelativeLayout://请假记录
                Intent taskLeaveIntent = new Intent(PersonnelDetailsActivity.this, RecordTaskLeaveActivity.class);
                RecordTaskLeaveActivity.FLAG = "my";
                taskLeaveIntent.putExtra("userId", String.valueOf(userInfo.getUserId()));
                startActivity(taskLeaveIntent);
                break;
            case R.id.taskRelativeLayout://任务记录
                Intent taskIntent = new Intent(PersonnelDetailsActivity.this, TaskRecordActivity.class);
                taskIntent.putExtra("userId", String.valueOf(userInfo.getUserId()));
                startActivity(taskIntent);
                break;
            case R.id.customerRelativeLayout://客户记录
                Intent customerIntent = new Intent(PersonnelDetailsActivity.this, CustomerRecordActivity.class);
                customerIntent.putExtra("userId", String.valueOf(userInfo.getUserId()));
                startActivity(customerIntent);
                break;
            case R.id.resetPassRelativeLayout://重置密码

                // A new dialog and a new set of listeners are built on each tap, replacing the
                // earlier references in the shared fields.
                DialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_reset_password, null);
                resetPassDialog = new MyDialog(this, DialogLayout);
                resetPassCancel = (TextView) DialogLayout.findViewById(R.id.cancel);
                resetPassSubmit = (TextView) DialogLayout.findViewById(R.id.submit);
                resetPassCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetPassDialog.dismiss();
                    }
                });
                resetPassSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // resetPassword only starts an asynchronous request, so the dialog closes
                        // at once and the result arrives later as a toast.
                        resetPassword();
                        resetPassDialog.dismiss();
                    }
                });
                resetPassDialog.show();
                break;
            case R.id.deleteLinearLayout://删除该人员
                // Nothing is deleted yet; the customer count decides whether a confirm dialog or
                // the transfer screen comes next.
                getCustomerCount();
                break;
        }
    }

    private void initView() {

        //标题
        setToolbar(R.drawable.ic_arrow_left_24, "个人信息", R.color.main_black);
        //是否显示修改角色
        if (!"-1".equals(userInfo.getRole())) {
            // Smaller role numbers rank higher, so the block runs when the viewer ranks at or
            // above the person, e.g. viewer "1" and person "2" gives 1 <= 2. Both roles must be
            // numeric strings or parseInt throws.
            if (Integer.parseInt(CoreConstant.loginUser.getRole()) <= Integer.parseInt(userInfo.getRole())) {
                // The actions are offered only when delStatus is "0".
                if (userInfo.getDelStatus().equals("0")) {
                    //修改角色按钮
                    setRightView("修改角色", 0, new OnClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            showChangeUserTypeDialog(CoreConstant.loginUser.getRole());
                        }
                    }, R.color.main_red);

                    resetPassRelativeLayout.setVisibility(View.VISIBLE);
                    deleteLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        //头像
        Glide.with(this).load(userInfo.getImgUrl())
                .transform(new BitmapTransformation[]{new CircleTransform(this)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        avatarImageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        avatarImageView.setImageResource(R.drawable.ic_user_default);
                    }
                });
        //姓名
        nameTextView.setText(userInfo.getName());
        //手机号
        telTextView.setText(userInfo.getMobile());
        //角色
        //说明如果是管理员登入 则角色只有管理员和用户
        if (CoreConstant.loginUser.getRole().equals(String.valueOf(1))) {
            if (userInfo.getRole().equals(String.valueOf(2))) {
                userTypeTextView.setText("用户");
                rolePickerDefaultIndex = 1;
            } else if (userInfo.getRole().equals(String.valueOf(1))) {
                userTypeTextView.setText("管理员");
                rolePickerDefaultIndex = 0;
            } else {
                userTypeTextView.setText("超级管理员");
            }
        } else {
            if (userInfo.getRole().equals(String.valueOf(2))) {
                userTypeTextView.setText("用户");
                rolePickerDefaultIndex = 2;
            } else if (userInfo.getRole().equals(String.valueOf(1))) {
                userTypeTextView.setText("管理员");
                rolePickerDefaultIndex = 1;
            } else {
                userTypeTextView.setText("超级管理员");
                rolePickerDefaultIndex = 0;
            }
        }
        //性别
        if (String.valueOf(userInfo.getSex()).equals(String.valueOf(0))) {
            sexImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_man_blue));
        } else {
            sexImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_woman_orange));
        }
    }

    /**
     * 弹出一个 修改角色dialog
     *
     * @param role 当前登录用户的角色
     */
    protected void showChangeUserTypeDialog(final String role) {

        // The list holds labels only; the role number is rebuilt from the picked position in
        // onOptionsSelect.
        List<String> changeUserTypeList = new ArrayList<String>();

        if (role.equals(String.valueOf(1))) {
            changeUserTypeList.add("管理员");
        } else {
            changeUserTypeList.add("超级管理员");
            changeUserTypeList.add("管理员");
        }
        changeUserTypeList.add("用户");
        OptionsPickerView optionsPickerView = IOSPickerUtil.getOptionsPickerBuilder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For an admin viewer the list starts at 管理员, so the position is shifted by one:
                // picking 用户 at position 1 sends role 2. For other viewers position and role are
                // the same number.
                if (role.equals(String.valueOf(1))) {
                    updateRole(options1 + 1);
                } else
                    updateRole(options1);
            }
        }, "修改角色").setSelectOptions(rolePickerDefaultIndex).build();
        optionsPickerView.setPicker(changeUserTypeList);
        optionsPickerView.show();
    }

    //根据id获取用户信息
    private void getUserInfo() {
        RequestCall requestCall = OkHttpUtils.post()
                .url(AppUrl.getUserInfo)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("userId", getIntent().getStringExtra("userId"))
                .build();
        requestCall.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean baseBean) {
                super.onResponse(baseBean);
                switch (baseBean.getCode()) {
                    case "SUCCESS":
                        // initView runs only after userInfo is parsed here, because every line in
                        // it dereferences userInfo.
                        userInfo = new Gson().fromJson(baseBean.getData(), MineBean.class);
                        initView();
                        break;
                    case "FAILURE":
                        Toast.makeText(PersonnelDetailsActivity.this, baseBean.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }


    //重新设置用户角色
    private void updateRole(final int role) {
        RequestCall requestCall = OkHttpUtils.post()
                .url(AppUrl.updateRole)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("userId", String.valueOf(userInfo.getUserId()))
                .addParams("role", String.valueOf(role))
                .build();
        requestCall.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean baseBean) {
                super.onResponse(baseBean);
                switch (baseBean.getCode()) {
                    case "SUCCESS":
                        // The label and index change only when the message is exactly "更改角色成功";
                        // any other SUCCESS message is shown as a toast without changing them.
                        if (baseBean.getMessage().equals("更改角色成功")) {
                            if (role == 0) {
                                userTypeTextView.setText("超级管理员");
                            } else if (role == 1) {
                                userTypeTextView.setText("管理员");
                            } else {
                                userTypeTextView.setText("用户");
                            }
                            //管理员登入时选择框没有超级管理员一项
                            if (CoreConstant.loginUser.getRole().equals(String.valueOf(1))) {
                                // Converts the role back into a picker position for the admin
                                // list, e.g. role 2 becomes index 1 and role 1 becomes index 0.
                                rolePickerDefaultIndex = role - 1;
                            } else {
                                rolePickerDefaultIndex = role;
                            }
                        }
                        Toast.makeText(PersonnelDetailsActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    case "FAILURE":
                        Toast.makeText(PersonnelDetailsActivity.this, baseBean.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(baseBean.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Only in this request does a connection failure also close the screen; other
                // errors go to AppCallBack's default handling.
                if (e instanceof ConnectException) {
                    Toast.makeText(PersonnelDetailsActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }


    //获取用户名下客户数量
    private void getCustomerCount() {
        RequestCall requestCall = OkHttpUtils.post()
                .url(AppUrl.getCustomerCount)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("userId", String.valueOf(userInfo.getUserId()))
                .build();
        requestCall.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean baseBean) {
                super.onResponse(baseBean);
                switch (baseBean.getCode()) {
                    case "SUCCESS":
                        Toast.makeText(PersonnelDetailsActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                        PeopleCustomerCountBean peopleCustomerCountBean = new Gson().fromJson(baseBean.getData(), PeopleCustomerCountBean.class);
                        // The count is compared as a string, so only an exact "0" opens the
                        // confirm dialog.
                        if (peopleCustomerCountBean.getCount().equals("0")) {
                            DialogLayout = LayoutInflater.from(PersonnelDetailsActivity.this).inflate(R.layout.dialog_delete_personnel, null);
                            deleteUserDialog = new MyDialog(PersonnelDetailsActivity.this, DialogLayout);
                            deleteCancel = (TextView) DialogLayout.findViewById(R.id.cancel);
                            deleteSubmit = (TextView) DialogLayout.findViewById(R.id.submit);
                            deleteContent = (TextView) DialogLayout.findViewById(R.id.valueTextView);
                            // The name is HTML-escaped before being put inside the font tag, so
                            // markup characters in a name show as text when Html.fromHtml renders
                            // it.
                            String content = "即将删除<font color='#FF0000'>"
                                    + TextUtils.htmlEncode(String.valueOf(userInfo.getName())) + "</font>";
                            deleteContent.setText(Html.fromHtml(content));
                            deleteCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteUserDialog.dismiss();
                                }
                            });
                            deleteSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The dialog closes before the request is sent; the result
                                    // arrives later as a toast.
                                    deleteUserDialog.dismiss();
                                    deleteUser();
                                }
                            });
                            deleteUserDialog.show();
                        } else {
                            // A person who still has customers is sent to transfer them first; the
                            // delete button here does not delete them directly.
                            Intent intent = new Intent(PersonnelDetailsActivity.this, TransferCustomerActivity.class);
                            intent.putExtra("userId", String.valueOf(userInfo.getUserId()));
                            startActivity(intent);
                        }
                        break;
                    case "FAILURE":
                        Toast.makeText(PersonnelDetailsActivity.this, baseBean.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(baseBean.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (e instanceof ConnectException) {
                    // Unlike updateRole, a connection failure here only shows a toast and leaves
                    // the screen open.
                    Toast.makeText(PersonnelDetailsActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }

    private void deleteUser() {
        RequestCall requestCall = OkHttpUtils.post()
                .url(AppUrl.deleteUser)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("userId", String.valueOf(userInfo.getUserId()))
                .build();
        requestCall.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean baseBean) {
                super.onResponse(baseBean);
                switch (baseBean.getCode()) {
                    case "SUCCESS":
                        Toast.makeText(PersonnelDetailsActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                        // After a successful delete the screen closes, because the profile it
                        // shows no longer exists.
                        finish();
                        break;
                    case "FAILURE":
                        Toast.makeText(PersonnelDetailsActivity.this, baseBean.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(baseBean.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (e instanceof ConnectException) {
                    Toast.makeText(PersonnelDetailsActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }


    //重设密码
    private void resetPassword() {
        RequestCall requestCall = OkHttpUtils.post()
                .url(AppUrl.resetPassword)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("userId", String.valueOf(userInfo.getUserId()))
                .build();
        requestCall.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean baseBean) {
                super.onResponse(baseBean);
                switch (baseBean.getCode()) {
                    case "SUCCESS":
                        // Success only shows the server's message; no data on this screen changes.
                        Toast.makeText(PersonnelDetailsActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    case "FAILURE":
                        Toast.makeText(PersonnelDetailsActivity.this, baseBean.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(baseBean.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (e instanceof ConnectException) {
                    Toast.makeText(PersonnelDetailsActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }

}

/*
 * Screen that collects a new customer's details and posts them to the server. The toolbar's right
 * button runs VerificationCondition and calls netAddCustomer only if it passes. The level row
 * opens a picker that writes a letter A to E into CustomerLevelTextView and remembers the chosen
 * index. netAddCustomer later maps that letter back to a number 0 to 4 for the request. After a
 * SUCCESS response the form is cleared and the picker index reset, so another customer can be
 * entered without leaving the screen.
 */
package com.privenix.dinergate.ui.main.customer;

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
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.IOSPickerUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements BaseCallBack.Callback so it can be passed as the second AppCallBack argument. Both
 * listener methods are empty here.
 */
public class AddCustomerActivity extends BaseActivity implements BaseCallBack.Callback {
    /**
     * These view fields are filled by the ViewBinder's bind and set back to null by its unbind.
     */
    @Bind(R.id.nameEditText)
    EditText name;
    @Bind(R.id.mobileEditText)
    EditText mobile;
    @Bind(R.id.visitCycleEditText)
    EditText visitCycle;
    @Bind(R.id.CustomerLevelTextView)
    TextView CustomerLevelTextView;
    @Bind(R.id.intentionBuildingEditText)
    EditText intentionBuilding;
    @Bind(R.id.intentionAreaEditText)
    EditText intentionArea;
    @Bind(R.id.livingAreaEditText)
    EditText livingArea;
    @Bind(R.id.remarkEditText)
    EditText remark;

    /**
     * Numeric level sent as the "level" form field. It is set only in netAddCustomer from the
     * displayed letter, so "C" gives 2. If the text matches no letter, the previous value (0 at
     * start) is kept.
     */
    int level;
    /**
     * Row chosen last in the level picker, used as its preselected row the next time it opens. It
     * is reset to 0 after a successful add.
     */
    private int levelPickerDefaultIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_customer_add);
        initData();
    }

    private void initData() {
        setToolbar(R.drawable.ic_arrow_left_24, "添加客户", R.color.main_black);
        setRightView("确定", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The request is sent only when every required field passes. Otherwise
                // VerificationCondition has already shown a toast.
                if (VerificationCondition()) {
                    netAddCustomer();
                }
            }
        }, R.color.main_red);
    }

    @OnClick({R.id.customerLevelRelativeLayout})
    public void onClick(View view) {
        // The picker opens only when AntiShake.check reports no recent click on this view ID.
        if (!AntiShake.check(view.getId())) {    //判断是否多次点击
            switch (view.getId()) {
                case R.id.customerLevelRelativeLayout:
                    showChangeUserTypeDialog();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * @return 判断输入内容是否合法
     */
    public boolean VerificationCondition() {
        // Checks run in the order name, mobile, visit cycle, level, intended building and stop at
        // the first empty one, so only one toast appears. For example, with mobile and level both
        // empty, only the mobile message shows. Intention area, living area and remark are
        // optional and are not checked.
        boolean isQuantity = false;
        if (name.getText().toString() == null || name.getText().toString().length() <= 0) {
            Toast.makeText(mainApplication, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (mobile.getText().toString() == null || mobile.getText().toString().length() <= 0) {
            Toast.makeText(mainApplication, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (visitCycle.getText().toString() == null || visitCycle.getText().toString().length() <= 0) {
            Toast.makeText(mainApplication, "回访周期不能为空", Toast.LENGTH_SHORT).show();
        } else if (CustomerLevelTextView.getText().toString() == null || CustomerLevelTextView.getText().toString().length() <= 0) {
            Toast.makeText(mainApplication, "客户层级不能为空", Toast.LENGTH_SHORT).show();
        } else if (intentionBuilding.getText().toString() == null || intentionBuilding.getText().toString().length() <= 0) {
            Toast.makeText(mainApplication, "意向楼盘不能为空", Toast.LENGTH_SHORT).show();
        } else {
            isQuantity = true;
        }
        return isQuantity;
    }

    /**
     * 选择客户层级的弹窗
     */
    protected void showChangeUserTypeDialog() {
        // List order fixes the picker index: position 0 is "A" through position 4 for "E",
        // matching the numbers netAddCustomer sends.
        final List<String> changeUserTypeList = new ArrayList<>();
        changeUserTypeList.add("A");
        changeUserTypeList.add("B");
        changeUserTypeList.add("C");
        changeUserTypeList.add("D");
        changeUserTypeList.add("E");

        OptionsPickerView optionsPickerView = IOSPickerUtil.getOptionsPickerBuilder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                CustomerLevelTextView.setText(changeUserTypeList.get(options1));
                // Stored so that setSelectOptions preselects this row the next time the picker
                // opens.
                levelPickerDefaultIndex = options1;
            }
        }, "客户层级")
                .setSelectOptions(levelPickerDefaultIndex)
                .build();

        // Options are set after build and before show, so the picker displays the five letters.
        optionsPickerView.setPicker(changeUserTypeList);
        optionsPickerView.show();

    }


    /**
     * 添加新客户
     */
    public void netAddCustomer() {
        // Maps the displayed letter to 0 to 4; for example "D" becomes 3. trim removes surrounding
        // spaces before matching.
        switch (CustomerLevelTextView.getText().toString().trim()) {
            case "A":
                level = 0;
                break;
            case "B":
                level = 1;
                break;
            case "C":
                level = 2;
                break;
            case "D":
                level = 3;
                break;
            case "E":
                level = 4;
                break;
            default:
                break;
        }
        // Required fields are always sent. The token header comes from the logged-in user held in
        // CoreConstant.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(AppUrl.addCustomerURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("name", String.valueOf(name.getText()))
                .addParams("mobile", String.valueOf(mobile.getText()))
                .addParams("visitCycle", String.valueOf(visitCycle.getText()))
                .addParams("level", String.valueOf(level))
                .addParams("intentionBuilding", String.valueOf(intentionBuilding.getText()));
        // Optional fields are added only when non-empty, so blank values are left out of the form
        // instead of being sent as empty strings.
        if (!String.valueOf(intentionArea.getText()).equals(""))
            postFormBuilder.addParams("intentionArea", String.valueOf(intentionArea.getText()));
        if (!String.valueOf(livingArea.getText()).equals(""))
            postFormBuilder.addParams("livingArea", String.valueOf(livingArea.getText()));
        if (!String.valueOf(remark.getText()).equals(""))
            postFormBuilder.addParams("remark", String.valueOf(remark.getText()));

        RequestCall call = postFormBuilder.build();
        call.execute(new AppCallBack(AddCustomerActivity.this,this) {
            @Override
            public void onResponse(BaseBean response) {
               // AppCallBack's shared response handling runs before this screen's own.
               super.onResponse(response);
                // Only a SUCCESS code clears the form and resets the picker index. The server's
                // message is toasted for any response.
                if ("SUCCESS".equals(response.getCode())) {
                    levelPickerDefaultIndex=0;
                    name.setText("");
                    mobile.setText("");
                    visitCycle.setText("");
                    CustomerLevelTextView.setText("");
                    intentionBuilding.setText("");
                    intentionArea.setText("");
                    livingArea.setText("");
                    remark.setText("");
                }
                Toast.makeText(AddCustomerActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // A ConnectException shows the no-network text and closes the screen. Any other
                // error is passed to AppCallBack's handling.
                if(e instanceof ConnectException){
                    Toast.makeText(AddCustomerActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    super.onError(call,e);
                }
            }
        });

    }

    /**
     * Required by BaseCallBack.Callback. Nothing is done before or after the request on this
     * screen.
     */
    @Override
    public void onBeforeListener() {

    }

    @Override
    public void onAfterListener() {

    }

}

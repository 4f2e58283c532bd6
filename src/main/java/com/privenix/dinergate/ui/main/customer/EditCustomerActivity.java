/*
 * Lets the user edit an existing customer and submit the changes. initData reads the customer from
 * the launching Intent, fills the form, and turns the numeric level into a letter. The level row
 * opens a letter picker, which updates both the label and levelSelected. The toolbar's submit
 * button calls netEditCustomer, which turns the label back into a number and posts every field
 * together with the customer id. The screen closes only when the server answers with code SUCCESS.
 */
package com.privenix.dinergate.ui.main.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.privenix.dinergate.bean.customer.CustomerDetailBean;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.IOSPickerUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改客户界面
 */
public class EditCustomerActivity extends BaseActivity implements BaseCallBack.Callback {
    @Bind(R.id.customerNameEdiText)
    EditText customerNameEdiText;
    @Bind(R.id.customerPhoneEditText)
    EditText customerPhoneEditText;
    @Bind(R.id.returnDataEditText)
    EditText returnDataEditText;
    @Bind(R.id.intentAddressEditText)
    EditText intentAddressEditText;
    @Bind(R.id.intentionAreaEditText)
    EditText intentionAreaEditText;
    @Bind(R.id.currentAddressEditText)
    EditText currentAddressEditText;
    @Bind(R.id.remarkEditText)
    EditText remarkEditText;
    @Bind(R.id.customerLevelTextView)
    TextView customerLevelTextView;
    @Bind(R.id.customerLevelRelativeLayout)
    RelativeLayout customerLevelRelativeLayout;
    /**
     * Customer passed in under the "customInfo" extra; initData dereferences it at once, so the
     * Intent must carry it.
     */
    private CustomerDetailBean customInfo;
    private String levelString;
    /**
     * Numeric level sent to the server; netEditCustomer fills it from the label text, not from
     * levelSelected.
     */
    private Integer level;
    /**
     * Index into the picker's A–E list, seeded from the customer's level so the picker opens on
     * the current value.
     */
    private int levelSelected;
    /**
     * The customer's id, sent as the "id" parameter.
     */
    private int customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_customer_edit);

        initData();
    }

    private void initData() {
        setToolbar(R.drawable.ic_arrow_left_24, "修改客户", R.color.main_black);
        setRightView("提交", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                netEditCustomer();
            }
        }, R.color.main_red);
        customInfo = (CustomerDetailBean) getIntent().getSerializableExtra("customInfo");
        levelSelected = customInfo.getLevel();
        customerId = customInfo.getId();
        // Maps level 0–4 to A–E in the same order as the picker list, the reverse of the switch in
        // netEditCustomer; any other level leaves levelString unset.
        switch (customInfo.getLevel()) {
            case 0:
                levelString = "A";
                break;
            case 1:
                levelString = "B";
                break;
            case 2:
                levelString = "C";
                break;
            case 3:
                levelString = "D";
                break;
            case 4:
                levelString = "E";
                break;
            default:
                break;
        }
        customerLevelTextView.setText(levelString);
        customerNameEdiText.setText(customInfo.getName());
        customerPhoneEditText.setText(customInfo.getMobile());
        // The visit cycle is shown with a trailing space, so the field text starts with that space
        // and sends it back unless the user removes it.
        returnDataEditText.setText(customInfo.getVisitCycle() + " ");
        intentAddressEditText.setText(customInfo.getIntentionBuilding());
        intentionAreaEditText.setText(customInfo.getIntentionArea());
        currentAddressEditText.setText(customInfo.getLivingArea());
        remarkEditText.setText(customInfo.getRemark());
    }


    @OnClick({R.id.customerLevelRelativeLayout})
    public void onClick(View view) {
        // The picker opens only when AntiShake.check reports false for this view id.
        if (!AntiShake.check(view.getId())) {
            switch (view.getId()) {
                case R.id.customerLevelRelativeLayout:
                    showChangeUserTypeDialog();
                    break;
            }
        }
    }

    protected void showChangeUserTypeDialog() {
        // The list index equals the level number: picking "C" gives options1 = 2, which is stored
        // in levelSelected.
        final List<String> changeUserTypeList = new ArrayList<>();
        changeUserTypeList.add("A");
        changeUserTypeList.add("B");
        changeUserTypeList.add("C");
        changeUserTypeList.add("D");
        changeUserTypeList.add("E");
        OptionsPickerView optionsPickerView = IOSPickerUtil.getOptionsPickerBuilder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                customerLevelTextView.setText(changeUserTypeList.get(options1));
                levelSelected = options1;
            }
        }, "客户层级").setSelectOptions(levelSelected).build();
        optionsPickerView.setPicker(changeUserTypeList);
        optionsPickerView.show();
    }

    public void netEditCustomer() {
        // Reads the level back from the trimmed label text, so "C" maps to 2; if the label matches
        // none of A–E, level keeps its earlier value.
        switch (customerLevelTextView.getText().toString().trim()) {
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
        // Posts every form field as typed, spaces included, with the login token in the header and
        // the customer id as "id".
        RequestCall call = OkHttpUtils.post().url(AppUrl.updateCustomerInfURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("visitCycle", returnDataEditText.getText().toString())
                .addParams("level", String.valueOf(level))
                .addParams("intentionArea", intentionAreaEditText.getText().toString())
                .addParams("intentionBuilding", intentAddressEditText.getText().toString())
                .addParams("livingArea", currentAddressEditText.getText().toString())
                .addParams("remark", remarkEditText.getText().toString())
                .addParams("name", customerNameEdiText.getText().toString())
                .addParams("mobile", customerPhoneEditText.getText().toString())
                .addParams("id", String.valueOf(customerId))
                .build();
        call.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                // Base handling runs first; the server message is always toasted, and the activity
                // finishes only on code SUCCESS, leaving the form open otherwise.
                super.onResponse(response);
                Toast.makeText(EditCustomerActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                if ("SUCCESS".equals(response.getCode())) {
                    finish();
                }
            }
        });
    }

    /**
     * No loading indicator is shown around this request, so both callback hooks are empty.
     */
    @Override
    public void onBeforeListener() {
    }

    @Override
    public void onAfterListener() {
    }
}

package com.privenix.dinergate.ui.main.people;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Customer.CustomerInfoAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.customer.CustomerBeanList;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.constant.AppConstant;
import com.privenix.dinergate.ui.main.customer.CustomerDetailActivity;
import com.privenix.dinergate.ui.main.customer.CustomerFragment;
import com.privenix.dinergate.ui.main.customer.SearchDetailActivity;
import com.privenix.dinergate.utils.IOSPickerUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Pages through the customers of the user whose id arrives as the "userId" extra, filtered by
 * level and follow-up status, and implements the loading callbacks so the loading layout shows
 * while a request runs.
 */
public class CustomerRecordActivity extends BaseActivity implements BaseCallBack.Callback {

    // 客户信息列表
    @Bind(R.id.customerInformationPullToRefreshListView)
    PullToRefreshListView customerInformationPullToRefreshListView;
    // 客户规模部分布局
    @Bind(R.id.selectCustomerScaleRelativeLayout)
    RelativeLayout selectCustomerScaleRelativeLayout;
    // 规模值
    @Bind(R.id.customerScaleValueTextView)
    TextView customerScaleValueTextView;
    // 回访状态布局
    @Bind(R.id.selectBackStateRelativeLayout)
    RelativeLayout selectBackStateRelativeLayout;
    // 回访状态值
    @Bind(R.id.backStateValueTextView)
    TextView backStateValueTextView;
    // 无数据时
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    // 加载时
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    // 无网络时
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;

    private Intent dataIntent;
    private List<CustomerBeanList.CustomerBean> sList = new ArrayList<>();

    // 客户信息列表适配器
    private CustomerInfoAdapter customerInfoAdapter;

    // 客户规模
    private String queryLevel = null;
    // 回访状态
    private String queryStatus = null;

    // 选中的客户规模条目
    private int levelSelected = 0;
    // 选中的是否回访条目
    private int statusSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_people_customer_record);

        dataIntent = getIntent();

        setToolbar(R.drawable.ic_arrow_left_24, "客户记录", R.color.main_black);
        initData();
    }

    @OnClick({R.id.selectCustomerScaleRelativeLayout, R.id.selectBackStateRelativeLayout, R.id.searchTextView})
    public void onClick(View v) {
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            // 选择客户规模（客户层级）
            case R.id.selectCustomerScaleRelativeLayout:
                showChangeUserTypeDialog();
                break;
            // 选择回访状态
            case R.id.selectBackStateRelativeLayout:
                showReturnStateChange();
                break;
            // 搜索
            case R.id.searchTextView:
                Intent intent = new Intent(this, SearchDetailActivity.class);
                intent.putExtra("userId", dataIntent.getStringExtra("userId"));
                // Set before launching so the next screen knows it was opened from the people
                // section.
                AppConstant.from = AppConstant.fromPeople;
                startActivity(intent);
            // No break above, so the search case falls through into default, which does nothing.
            default:
                break;
        }
    }

    private void initData() {
        customerInfoAdapter = new CustomerInfoAdapter(this, sList, CustomerFragment.flagRole);
        customerInformationPullToRefreshListView.setAdapter(customerInfoAdapter);
        customerInformationPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppConstant.from = AppConstant.fromPeople;
                // Offset by one because the pull-to-refresh list puts a header view at position 0,
                // so list position 1 maps to sList index 0.
                CustomerBeanList.CustomerBean cb = sList.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("customerId", String.valueOf(cb.getId()));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(CustomerRecordActivity.this, CustomerDetailActivity.class);
                startActivity(intent);
            }
        });
        customerInformationPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        customerInformationPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down drops both filters as well as the rows, so the list and the filter
                // labels go back to the unfiltered defaults.
                sList.clear();
                clearQueryParam();
                // An empty start id means "first page"; netCustomer relies on this to clear sList.
                netCustomer("");
                customerInformationPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customerInformationPullToRefreshListView.onRefreshComplete();
                    }
                }, 1000L);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (sList.size() > 0) {
                    // Paging is keyset style: the id of the last loaded customer is sent as
                    // "start", so the server returns the next ten after it. Nothing is requested
                    // when the list is empty.
                    String startId = String.valueOf(sList.get(sList.size() - 1).getId());
                    netCustomer(startId);
                }

                // The spinner is closed on a fixed one-second timer, not when the response
                // arrives, so it can vanish before a slow page loads.
                customerInformationPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customerInformationPullToRefreshListView.onRefreshComplete();
                    }
                }, 1000L);
            }
        });

        clearQueryParam();

        netCustomer("");
    }

    // 清除查询参数
    private void clearQueryParam() {
        // Labels go back to the placeholder strings, but levelSelected and statusSelected stay, so
        // the pickers still open on the earlier rows.
        customerScaleValueTextView.setText(getResources().getString(R.string.hierarchy));
        backStateValueTextView.setText(getResources().getString(R.string.reviewStatus));
        queryLevel = null;
        queryStatus = null;
    }

    /**
     * 请求账户下客户信息
     */
    public void netCustomer(String startId) {
        // 起始ID为空时重新加载，清空列表
        if ("".equals(startId)) {
            // Only the empty string resets; a null startId keeps the current rows and still sends
            // an empty "start". The adapter is told at once, so a layout pass before the response
            // sees the emptied list.
            sList.clear();
            customerInfoAdapter.notifyDataSetChanged();
        }
        // 创建PostForm,用来封装要请求的参数
        PostFormBuilder builder = OkHttpUtils.post().url(AppUrl.selectCustomerListURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("size", "10")    // 每页记录数
                .addParams("userId", dataIntent.getStringExtra("userId"));  // 所属用户id
        // 起始ID
        if (startId != null) {
            builder.addParams("start", startId);
        } else {
            builder.addParams("start", "");
        }
        // 客户规模（客户层级）
        if (queryLevel != null) {
            builder.addParams("level", queryLevel);
        }
        // 回访状态
        if (queryStatus != null) {
            builder.addParams("status", queryStatus);
        }

        // Form表单
        RequestCall call = builder.build();
        // Http请求
        call.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                // Visibility is reset before the base handler runs, so a previous no-data or
                // no-network panel never lingers over fresh results.
                initView();
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    // 客户列表
                    CustomerBeanList customerBeanList = null;

                    GsonBuilder builder = new GsonBuilder();
                    // Dates in the payload are epoch milliseconds, e.g. 1500000000000 becomes a
                    // Date in July 2017 UTC; a non-numeric value makes getAsLong throw.
                    builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            return new Date(json.getAsJsonPrimitive().getAsLong());
                        }
                    });
                    Gson gson = builder.create();
                    // 使用Gson进行Data(json)解析
                    customerBeanList = gson.fromJson(response.getData(), CustomerBeanList.class);
                    // 当客户列表不空时
                    if (customerBeanList.getList() != null) {
                        // Rows are appended; on a first page sList was already cleared, so this
                        // either fills a fresh list or extends it for paging.
                        sList.addAll(customerBeanList.getList());
                    }

                    // 更新页面信息（列表空时，显示noDataLayout）
                    if (sList.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        customerInformationPullToRefreshListView.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        customerInformationPullToRefreshListView.setVisibility(View.VISIBLE);
                        customerInfoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                initView();
                // Only a refused connection shows the no-network panel; every other failure goes
                // to the shared AppCallBack handling.
                if (e instanceof ConnectException) {
                    customerInformationPullToRefreshListView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(call, e);
                }
            }

            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                customerInformationPullToRefreshListView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }

        });
    }

    /**
     * 修改客户规模数
     */
    protected void showChangeUserTypeDialog() {
        // 规模选项
        final List<String> changeUserTypeList = new ArrayList<>();
        changeUserTypeList.add(" 全部 ");
        changeUserTypeList.add("  A  ");
        changeUserTypeList.add("  B  ");
        changeUserTypeList.add("  C  ");
        changeUserTypeList.add("  D  ");
        changeUserTypeList.add("  E  ");

        final OptionsPickerView optionsPickerView = IOSPickerUtil.getOptionsPickerBuilder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                customerScaleValueTextView.setText(changeUserTypeList.get(options1));

                // Remembered so the picker reopens on the last choice.
                levelSelected = options1;

                // Labels are padded for display, so they are trimmed before matching; A to E map
                // to levels "0" to "4" and "全部" clears the level filter.
                switch (changeUserTypeList.get(options1).trim()) {
                    case "A":
                        queryLevel = String.valueOf(0);
                        break;
                    case "B":
                        queryLevel = String.valueOf(1);
                        break;
                    case "C":
                        queryLevel = String.valueOf(2);
                        break;
                    case "D":
                        queryLevel = String.valueOf(3);
                        break;
                    case "E":
                        queryLevel = String.valueOf(4);
                        break;
                    default:
                        queryLevel = null;
                        break;
                }
                // Reloads from the first page with the new level while keeping any status filter.
                netCustomer("");
            }
        }, "  客户层级  ").setSelectOptions(levelSelected).build();
        optionsPickerView.setPicker(changeUserTypeList);
        optionsPickerView.show();
    }

    /**
     * 修改客户回访状态
     */
    protected void showReturnStateChange() {
        final List<String> returnStateList = new ArrayList<>();
        returnStateList.add("全部");
        returnStateList.add("已回访");
        returnStateList.add("未回访");

        final OptionsPickerView optionsPickerView = IOSPickerUtil.getOptionsPickerBuilder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                backStateValueTextView.setText(returnStateList.get(options1));

                statusSelected = options1;

                // "已回访" sends status "1", "未回访" sends "0", and "全部" sends no status.
                if (returnStateList.get(options1).equals("已回访")) {
                    queryStatus = String.valueOf(1);
                } else if (returnStateList.get(options1).equals("未回访")) {
                    queryStatus = String.valueOf(0);
                } else {
                    queryStatus = null;
                }

                // Redundant with the clear inside netCustomer(""), which also empties the list.
                sList.clear();
                netCustomer("");
            }
        }, "回访状态").setSelectOptions(statusSelected).build();
        optionsPickerView.setPicker(returnStateList);
        optionsPickerView.show();
    }

    @Override
    public void onBeforeListener() {
        // Null checks guard callbacks that arrive after the views were unbound.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAfterListener() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }
}

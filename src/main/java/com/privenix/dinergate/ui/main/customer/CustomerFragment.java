/*
 * Shows a paged, filterable list of customers fetched from a POST endpoint, with pull-down to
 * reload and pull-up to fetch the next page of ten. onStart sets up the toolbar for the login role
 * and creates the adapter over sList. onResume then resets the filters and requests the first
 * page; the adapter must already exist at that point because netCustomer notifies it. Picker
 * dialogs for level, visit status and date range write the query fields, and every request reads
 * them when it builds its form parameters. Responses are appended to sList, and the empty,
 * no-network and loading views are switched around each request.
 */
package com.privenix.dinergate.ui.main.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.BaseFragment;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Customer.CustomerInfoAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.customer.CustomerBeanList;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.constant.AppConstant;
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
 * The fragment acts as its own BaseCallBack.Callback: netCustomer passes it to AppCallBack, and
 * onBeforeListener and onAfterListener at the end show and hide loadingLayout.
 */
public class CustomerFragment extends BaseFragment implements BaseCallBack.Callback {
    /**
     * Role constants kept in the static flagRole. initData maps the login role string "0" to
     * SuperManageRole, "1" to generalManageRole and any other value to customerRole.
     */
    public static int SuperManageRole = 0;
    public static int generalManageRole = 1;
    public static int customerRole = 2;
    /**
     * Static, so every instance shares the last value set by initData. initList reads it when it
     * builds the adapter, which is why initData has to run first.
     */
    public static int flagRole;
    @Bind(R.id.searchEditText)
    TextView searchEditText;
    @Bind(R.id.customerInformationPullToRefreshListView)
    PullToRefreshListView customerInformationPullToRefreshListView;
    @Bind(R.id.inputTimeTextView)
    TextView inputTimeTextView;
    @Bind(R.id.InputTimeRelativeLayout)
    RelativeLayout InputTimeRelativeLayout;
    @Bind(R.id.selectCustomerScaleRelativeLayout)
    RelativeLayout selectCustomerScaleRelativeLayout;
    @Bind(R.id.dropDownImageView)
    ImageView dropDownImageView;
    @Bind(R.id.customerScaleValueTextView)
    TextView customerScaleValueTextView;
    @Bind(R.id.selectBackStateRelativeLayout)
    RelativeLayout selectBackStateRelativeLayout;
    @Bind(R.id.backStateValueTextView)
    TextView backStateValueTextView;
    @Bind(R.id.inputTimeValueLinearLayout)
    LinearLayout inputTimeValueLinearLayout;
    @Bind(R.id.startTimeTextView)
    TextView startTimeTextView;
    @Bind(R.id.endTimeTextView)
    TextView endTimeTextView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;
    /**
     * Backing list shared with the adapter. Items are cleared and appended in place and the
     * adapter is then notified; the field itself is never reassigned.
     */
    private List<CustomerBeanList.CustomerBean> sList = new ArrayList<>();
    private CustomerInfoAdapter customerInfoAdapter;

    /**
     * The picker row to preselect the next time each filter dialog opens. Row 0 is the first
     * entry, which means no filter.
     */
    private int levelPickerDefaultIndex;
    private int statePickerDefaultIndex;
    /**
     * Current filter values read by netCustomer. A null value leaves that parameter out of the
     * request, and an empty string also leaves out either date.
     */
    private String queryLevel = null;
    private String queryStatus = null;
    private String queryStartTime = null;
    private String queryEndTime = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_customer_mine_main, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the toolbar and adapter are rebuilt each time. initData must
        // come before initList because the adapter takes flagRole.
        initData();
        initList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart has already created the adapter by this point, and netCustomer needs it for its
        // notify call. Each resume drops the filters and loads the first page again.
        sList.clear();
        clearQueryParam();
        netCustomer("");
    }

    @OnClick({R.id.searchEditText, R.id.InputTimeRelativeLayout, R.id.selectBackStateRelativeLayout, R.id.selectCustomerScaleRelativeLayout})
    public void onClick(View view) {
        // The tap is handled only when AntiShake.check returns false for this id. This check comes
        // on top of the debounce the binder already applies to these four views.
        if (!AntiShake.check(view.getId())) {
            switch (view.getId()) {
                //点击搜索框跳转搜索打开
                case R.id.searchEditText:
                    Intent intent = new Intent(getActivity(), SearchDetailActivity.class);
                    // AppConstant.from is reset to an empty string before search opens, just as it
                    // is before customer details open.
                    AppConstant.from = "";
                    startActivity(intent);
                    break;
                //切换 用户层级
                case R.id.selectCustomerScaleRelativeLayout:
                    showChangeUserTypeDialog();
                    break;
                //切换 回访状态
                case R.id.selectBackStateRelativeLayout:
                    showReturnStateChange();
                    break;
                //切换 输入时间
                case R.id.InputTimeRelativeLayout:
                    // Builds the date range picker over inputTimeTextView. The callback below
                    // supplies the picker's initial range and receives the chosen one.
                    IOSPickerUtil.getDateRangePickerView(getActivity(), inputTimeTextView, new IOSPickerUtil.DateRangeCustomListener.Callback() {
                        @Override
                        public String setInitStartDateEndDateListener() {
                            // Reads back the range that the done handler stores as "start\nend".
                            // For example, "X\nY" gives "X-Y". The default label has no newline,
                            // so it splits into one part and gives an empty string.
                            String[] dates = String.valueOf(inputTimeTextView.getText()).split("\\n");
                            return dates.length == 2 ? dates[0] + "-" + dates[1] : "";
                        }

                        @Override
                        public void setOnClickDoneListener(String startDate, String endDate) {
                            // The range is kept in inputTimeTextView's text even though that view
                            // is hidden, so the next time the picker opens it can read the range
                            // back. The two visible text views show the range instead.
                            inputTimeTextView.setText(startDate + "\n" + endDate);
                            inputTimeTextView.setVisibility(View.GONE);
                            inputTimeValueLinearLayout.setVisibility(View.VISIBLE);
                            startTimeTextView.setText(startDate);
                            endTimeTextView.setText(endDate);

                            queryStartTime = startDate;
                            queryEndTime = endDate;
                            // The list is cleared and the adapter notified here because the
                            // request below passes a single space. netCustomer does not treat a
                            // single space as the empty start that triggers its own clear.
                            sList.clear();
                            customerInfoAdapter.notifyDataSetChanged();
                            netCustomer(" ");
                        }
                    }).show();


                    break;

            }

        }

    }

    //查询客户信息
    public void netCustomer(String startId) {
        // An empty startId means a fresh first page, so existing items are dropped before the
        // request. Any other value, including null, keeps the current items, and the response is
        // appended to them.
        if ("".equals(startId)) {
            sList.clear();
            customerInfoAdapter.notifyDataSetChanged();
        }
        // Every request asks for ten items and sends the login user's token as a header, so
        // CoreConstant.loginUser must be set before this runs.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(AppUrl.selectCustomerListURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("size", "10");

        // start carries the id of the last loaded customer for paging. A null startId is sent as
        // an empty start.
        if (startId != null) {
            postFormBuilder.addParams("start", startId);
        } else {
            postFormBuilder.addParams("start", "");
        }

        if (queryLevel != null) {
            postFormBuilder.addParams("level", queryLevel);
        }
        if (queryStatus != null) {
            postFormBuilder.addParams("status", queryStatus);
        }
        if (queryStartTime != null && !queryStartTime.isEmpty()) {
            postFormBuilder.addParams("startDate", queryStartTime);
        }
        if (queryEndTime != null && !queryEndTime.isEmpty()) {
            postFormBuilder.addParams("endDate", queryEndTime);
        }
        // Users with role "2" send their own id as userId; all other roles send no userId
        // parameter.
        if ("2".equals(CoreConstant.loginUser.getRole())) {
            postFormBuilder.addParams("userId", String.valueOf(CoreConstant.loginUser.getId()));
        }

        RequestCall call = postFormBuilder.build();
        call.execute(new AppCallBack(getActivity(), this) {
            @Override
            public void onResponse(BaseBean response) {
                // initView resets the screen to the list-visible state before the base handling
                // runs. A response whose code is not SUCCESS therefore leaves the list shown and
                // the empty and no-network views hidden.
                initView();
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    GsonBuilder builder = new GsonBuilder();
                    // Each Date field is read from a JSON number as milliseconds since the epoch;
                    // for example, 1500 becomes a Date 1.5 seconds after the epoch. A value that
                    // is not a number fails in getAsJsonPrimitive or getAsLong.
                    builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            return new Date(json.getAsJsonPrimitive().getAsLong());// 接收Long类型
                        }
                    });
                    Gson gson = builder.create();
                    CustomerBeanList customerBeanList = gson.fromJson(response.getData(), CustomerBeanList.class);
                    // A null list adds nothing. Emptiness is then judged on the whole sList, so a
                    // later page with no items still shows the items loaded earlier.
                    if (customerBeanList.getList() != null) {
                        sList.addAll(customerBeanList.getList());
                    }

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
                // Only a ConnectException switches to the no-network view. Any other error goes to
                // AppCallBack's default handling, with the list left visible.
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

    private void initData() {

        // Role "0" gets two toolbar actions, export and add, and role "1" gets add only. Every
        // other role gets add, and the input-time filter row is hidden for it.
        if ("0".equals(CoreConstant.loginUser.getRole())) {
            flagRole = SuperManageRole;
            setToolbar("客户报备", R.color.text_black);
            setRightView("导出", 0, new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intentExport = new Intent(getActivity(), CustomerExportActivity.class);

                    // Only non-empty filters are passed on. The level and status values travel
                    // under the keys levelPickerDefaultIndex and statePickerDefaultIndex, so the
                    // export screen has to read them from those keys.
                    if (!judgeStringIsEmpty(queryStartTime)) {
                        intentExport.putExtra("startTime", queryStartTime);
                    }
                    if (!judgeStringIsEmpty(queryEndTime)) {
                        intentExport.putExtra("endTime", queryEndTime);
                    }
                    if (!judgeStringIsEmpty(queryLevel)) {
                        intentExport.putExtra("levelPickerDefaultIndex", queryLevel);
                    }
                    if (!judgeStringIsEmpty(queryStatus)) {
                        intentExport.putExtra("statePickerDefaultIndex", queryStatus);
                    }

                    if (!judgeStringIsEmpty(queryStartTime)) {
                        intentExport.putExtra("startTime", queryStartTime);
                    }
                    if (!judgeStringIsEmpty(queryEndTime)) {
                        intentExport.putExtra("endTime", queryEndTime);
                    }
                    startActivity(intentExport);
                }
            }, R.color.people_open_map);
            addRightView("+添加", R.color.red, new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), AddCustomerActivity.class);
                    startActivity(intent);
                }


            });
            searchEditText.setHint("姓名/手机/客户归属人姓名");
        } else if ("1".equals(CoreConstant.loginUser.getRole())) {
            flagRole = generalManageRole;
            setToolbar("客户报备", R.color.text_black);
            setRightView("+添加", 0, new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), AddCustomerActivity.class);
                    startActivity(intent);
                }


            }, R.color.red);
            searchEditText.setHint("姓名/手机/客户归属人姓名");
        } else {
            flagRole = customerRole;
            // With this row hidden it cannot be tapped, so users in this branch never set
            // queryStartTime or queryEndTime.
            InputTimeRelativeLayout.setVisibility(View.GONE);

            setToolbar("客户报备", R.color.text_black);
            setRightView("+添加", 0, new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), AddCustomerActivity.class);
                    startActivity(intent);

                }
            }, R.color.red);
        }
    }

    //初始化客户信息 list
    private void initList() {
        // A new adapter over the same sList is attached on each start, using the flagRole that
        // initData set just before.
        customerInfoAdapter = new CustomerInfoAdapter(getContext(), sList, flagRole);
        customerInformationPullToRefreshListView.setAdapter(customerInfoAdapter);
        customerInformationPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!AntiShake.check(view.getId())) {
                    // The list reports positions one ahead of sList, so position 1 is the first
                    // customer. The index is shifted back by one before the lookup.
                    CustomerBeanList.CustomerBean customerBean = sList.get(position - 1);

                    AppConstant.from = "";

                    Bundle bundle = new Bundle();
                    bundle.putString("customerId", String.valueOf(customerBean.getId()));
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(getContext(), CustomerDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        // BOTH enables pull-down and pull-up. The first callback below reloads the list and the
        // second fetches the next page.
        customerInformationPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        customerInformationPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down drops the filters as well as the items, the same way onResume does.
                sList.clear();
                clearQueryParam();
                netCustomer("");

                // The refresh indicator closes after a fixed 1000 ms, whether or not the request
                // has finished.
                customerInformationPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        customerInformationPullToRefreshListView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging continues from the id of the last item; for example, if the last loaded
                // customer has id 57, the request sends start "57". On an empty list no request is
                // made, but the indicator still closes after 1000 ms.
                if (sList.size() > 0) {
                    String startId = String.valueOf(sList.get(sList.size() - 1).getId());

                    netCustomer(startId);
                }

                customerInformationPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        customerInformationPullToRefreshListView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Restores the three filter labels from string resources and shows the single input-time label
     * in place of the start and end pair. It also nulls the query values, so the next request
     * carries no filters.
     */
    private void clearQueryParam() {
        //客户层级
        customerScaleValueTextView.setText(getResources().getString(R.string.hierarchy));
        //回访状态
        backStateValueTextView.setText(getResources().getString(R.string.reviewStatus));
        //输入时间
        inputTimeValueLinearLayout.setVisibility(View.GONE);
        inputTimeTextView.setVisibility(View.VISIBLE);
        inputTimeTextView.setText(getResources().getString(R.string.inputTime));

        queryLevel = null;
        queryStatus = null;
        queryStartTime = null;
        queryEndTime = null;
    }

    //弹出框 改变 客户层级
    protected void showChangeUserTypeDialog() {

        // The order of the entries sets the mapping. The first entry clears the level. "A" to "E",
        // at rows 1 to 5, send levels "0" to "4", one less than the row, and the chosen row
        // becomes the next default.
        final List<String> changeUserTypeList = new ArrayList<>();
        changeUserTypeList.add("全部");
        changeUserTypeList.add("A");
        changeUserTypeList.add("B");
        changeUserTypeList.add("C");
        changeUserTypeList.add("D");
        changeUserTypeList.add("E");
        OptionsPickerView optionsPickerView = IOSPickerUtil.getOptionsPickerBuilder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                customerScaleValueTextView.setText(changeUserTypeList.get(options1));

                // The switch uses the trimmed entry text rather than options1. For example,
                // choosing "C" at row 3 sets queryLevel to "2" and levelPickerDefaultIndex to 3.
                switch (changeUserTypeList.get(options1).trim()) {
                    case "A": {
                        queryLevel = String.valueOf(0);
                        levelPickerDefaultIndex = 1;
                        break;
                    }
                    case "B": {
                        queryLevel = String.valueOf(1);
                        levelPickerDefaultIndex = 2;
                        break;
                    }
                    case "C": {
                        queryLevel = String.valueOf(2);
                        levelPickerDefaultIndex = 3;
                        break;
                    }
                    case "D": {
                        queryLevel = String.valueOf(3);
                        levelPickerDefaultIndex = 4;
                        break;
                    }
                    case "E": {
                        queryLevel = String.valueOf(4);
                        levelPickerDefaultIndex = 5;
                        break;
                    }
                    default: {
                        queryLevel = null;
                        levelPickerDefaultIndex = 0;
                        break;
                    }
                }
                // An empty start makes netCustomer clear sList itself, so this path needs no
                // separate clear.
                netCustomer("");
            }

        }, "  客户层级  ").setSelectOptions(levelPickerDefaultIndex).build();

        // setPicker supplies the entries after build, while the builder has already been given
        // levelPickerDefaultIndex as the row to preselect.
        optionsPickerView.setPicker(changeUserTypeList);
        optionsPickerView.show();

    }

    //弹出框 改变 回访状态
    protected void showReturnStateChange() {

        // The second entry sends status "1", the third sends status "0", and the first clears the
        // filter. Each choice also records the row to preselect the next time the dialog opens.
        final List<String> returnStateList = new ArrayList<>();
        returnStateList.add("全部");
        returnStateList.add("已回访");
        returnStateList.add("未回访");
        OptionsPickerView optionsPickerView = IOSPickerUtil.getOptionsPickerBuilder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                backStateValueTextView.setText(returnStateList.get(options1));

                if (returnStateList.get(options1).equals("已回访")) {
                    queryStatus = String.valueOf(1);
                    statePickerDefaultIndex = 1;
                } else if (returnStateList.get(options1).equals("未回访")) {
                    queryStatus = String.valueOf(0);
                    statePickerDefaultIndex = 2;
                } else {
                    queryStatus = null;
                    statePickerDefaultIndex = 0;
                }
                sList.clear();
                netCustomer("");
            }

        }, "回访状态").setSelectOptions(statePickerDefaultIndex).build();

        optionsPickerView.setPicker(returnStateList);
        optionsPickerView.show();

    }

    /**
     * Returns true for null or an empty string. A string holding only spaces counts as non-empty.
     */
    public boolean judgeStringIsEmpty(String value) {
        return value == null || "".equals(value);
    }

    /**
     * loadingLayout is null before binding and after unbind, so both hooks check it before
     * changing its visibility.
     */
    @Override
    public void onBeforeListener() {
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

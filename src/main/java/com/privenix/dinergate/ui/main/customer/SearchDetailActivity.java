/*
 * Searches and pages through reported customers in a pull-to-refresh list. Pressing Enter on a
 * keyword, pulling down and pulling up all go through netCustomer, which posts key, page size and
 * a start id, then appends the returned page to sList, the list the adapter shows. An empty start
 * id means a fresh search and clears sList first; pulling up passes the last loaded id to fetch
 * the next ten. The request callbacks switch between the list, empty, no-network and loading
 * layouts. Tapping a row opens CustomerDetailActivity for that customer.
 */
package com.privenix.dinergate.ui.main.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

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
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Customer.CustomerInfoAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.customer.CustomerBeanList;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.constant.AppConstant;
import com.taobao.accs.client.GlobalClientInfo;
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
 * 搜索客户界面
 */
public class SearchDetailActivity extends BaseActivity implements BaseCallBack.Callback {
    /**
     * Looked up directly from the layout in initData and used only for the role check there.
     */
    private TextView tv_right;

    @Bind(R.id.searchEditText)
    EditText searchEditText;
    @Bind(R.id.customerInformationPullToRefreshListView)
    PullToRefreshListView customerInformationPullToRefreshListView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;
    private CustomerInfoAdapter customerInfoAdapter;
    /**
     * Shared by the adapter and netCustomer; the adapter reads it directly, so changes need
     * notifyDataSetChanged before they show.
     */
    private List<CustomerBeanList.CustomerBean> sList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_customer_search_click_detail);


        initData();
        initList();
        //设置监听事件
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down half of Enter, so one press sends one search;
                // returning false lets the EditText still process the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus supplies the window token, so a focused view must exist when
                    // Enter arrives.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    netCustomer(String.valueOf(searchEditText.getText()), "");
                    // Redraws at once with sList as netCustomer left it, already cleared by the
                    // empty start id, before the response arrives.
                    customerInfoAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    private void initList() {
        //初始化客户list
        customerInfoAdapter = new CustomerInfoAdapter(GlobalClientInfo.getContext(),
                sList, CustomerFragment.flagRole);
        customerInformationPullToRefreshListView.setAdapter(customerInfoAdapter);
        customerInformationPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row positions run one higher than indices in sList, so the first customer
                // arrives as position 1.
                CustomerBeanList.CustomerBean customerBean = sList.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("customerId", String.valueOf(customerBean.getId()));
                bundle.putString("flag", "customer");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(GlobalClientInfo.getContext(), CustomerDetailActivity.class);
                startActivity(intent);
            }
        });
        //上下拉刷新
        customerInformationPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        customerInformationPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //清空list数据
                sList.clear();
                customerInfoAdapter.notifyDataSetChanged();
                // Clearing the search box drops the keyword, so the reload lists all customers;
                // netCustomer clears sList again because the start id is empty.
                clearQueryParam();
                netCustomer("", "");
                // The spinner closes after a fixed second, not when the response arrives.
                customerInformationPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customerInformationPullToRefreshListView.onRefreshComplete();
                    }
                }, 1000);
            }

            //上拉刷新
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With nothing loaded there is no last id, so no request is sent, though the
                // spinner still closes. Example: if the last loaded customer has id 57, the next
                // page is requested with start=57 and the current keyword.
                if (sList.size() > 0) {
                    String startId = String.valueOf(sList.get(sList.size() - 1).getId());
                    netCustomer(String.valueOf(searchEditText.getText()), startId);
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

    private void initData() {
        //判断是否展示调用导出表格的接口
        tv_right = (TextView) findViewById(R.id.tv_right);
        setToolbar(R.drawable.ic_arrow_left_24, "客户报备", R.color.main_black);
        // The export button appears only when AppConstant.from differs from
        // AppConstant.fromPeople; it passes the current search text to CustomerExportActivity as
        // "key".
        if (!AppConstant.from.equals(AppConstant.fromPeople)) {
            setRightView("导出", 0, new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intentExport = new Intent(SearchDetailActivity.this, CustomerExportActivity.class);
                    intentExport.putExtra("key", String.valueOf(searchEditText.getText()));
                    startActivity(intentExport);
                }
            }, R.color.people_open_map);
        }
        // For role "2", tv_right is hidden whatever the branch above did.
        if ("2".equals(CoreConstant.loginUser.getRole())) {
            tv_right.setVisibility(View.GONE);
        }
    }

    /**
     * 清空查询参数
     */
    private void clearQueryParam() {
        searchEditText.setText("");
    }

    /**
     * 获取报备客户的信息
     *
     * @param startId
     */
    public void netCustomer(String key, final String startId) {
        // The empty string, not null, is the reset signal: null still sends start as empty but
        // keeps sList, so the new page would be appended.
        if ("".equals(startId)) {
            sList.clear();
        }
        // Every request asks for ten customers.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(AppUrl.selectCustomerListURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("size", "10");
        Logcat.e("netCustomer参数:");
        Logcat.e("token:" + CoreConstant.loginUser.getToken());
        if (startId != null) {
            postFormBuilder.addParams("start", startId);
            Logcat.e("start:" + startId);
        } else {
            postFormBuilder.addParams("start", "");
            Logcat.e("start:");
        }

        if (key != null) {
            postFormBuilder.addParams("key", key);
            Logcat.e("key:" + key);
        }
        // When from equals fromPeople, userId comes from the launching Intent's "userId" extra;
        // otherwise only role "2" is limited to its own id and other roles send no userId.
        if (!AppConstant.from.equals(AppConstant.fromPeople)) {
            if ("2".equals(CoreConstant.loginUser.getRole())) {
                postFormBuilder.addParams("userId", String.valueOf(CoreConstant.loginUser.getId()));
            }
        } else {
            postFormBuilder.addParams("userId", getIntent().getStringExtra("userId"));
        }
        RequestCall call = postFormBuilder.build();
        call.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                // Resets the empty and no-network layouts before the result decides which one to
                // show.
                initView();
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    //自定义时间格式回调
                    GsonBuilder builder = new GsonBuilder();
                    // Dates arrive as numbers, which are read as longs and passed to Date as epoch
                    // milliseconds.
                    builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            return new Date(json.getAsJsonPrimitive().getAsLong());
                        }
                    });
                    Gson gson = builder.create();
                    CustomerBeanList customerBeanList = gson.fromJson(response.getData(), CustomerBeanList.class);
                    // A page without a list adds nothing, and the empty layout depends on
                    // everything sList holds, so an empty later page never hides rows already
                    // loaded.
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
                // The server message is toasted for every response, successful or not.
                Toast.makeText(GlobalClientInfo.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call call, Exception e) {
                initView();
                // Only a failed connection switches to the no-network layout; other errors go to
                // the shared callback handling.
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
     * The null checks cover a callback arriving while the layout fields are unset.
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

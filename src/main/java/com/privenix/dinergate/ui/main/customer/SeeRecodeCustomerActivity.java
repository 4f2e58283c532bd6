/*
 * Shows a customer's return-visit records in a list and reloads them from the server each time the
 * screen resumes. onCreate builds the toolbar, the optional add button and the list adapter, then
 * reads the customer ID from the launching intent. onResume then posts a request. Its answer is
 * parsed into traceList, the list the adapter shares, and the list, empty, loading and no-network
 * layouts are switched to match. The first loaded record's visit cycle is kept for the add-record
 * screen.
 */
package com.privenix.dinergate.ui.main.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Customer.CustomerTraceListAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.customer.ReturnVisitRecodeList;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.constant.AppConstant;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * @Description: 回访记录
 */

public class SeeRecodeCustomerActivity extends BaseActivity implements BaseCallBack.Callback {

    @Bind(R.id.traceRecyclerView)
    RecyclerView traceRecyclerView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;


    /**
     * This list is handed to the adapter and is never replaced. Records are only added or cleared
     * in place, then notifyDataSetChanged is called.
     */
    private List<ReturnVisitRecodeList.ReturnVisitRecode> traceList = new ArrayList<>();
    private CustomerTraceListAdapter customerTranceListAdapter;
    /**
     * Read in onCreate from the "customerId" extra and used both in each request and by the add
     * button.
     */
    private String customerId = null;
    /**
     * Visit cycle of the first record from the latest load that returned records, held as text. It
     * stays null until such a load.
     */
    private String visitCycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_customer_recode_trace);
        initData();
        Bundle bundle = this.getIntent().getExtras();
        customerId = bundle.getString("customerId");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁页面的时候把添加回访成功的标志修改成false
        AppConstant.addReturnRecordStatus = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen comes back, such as after the
        // add-record screen closes, so the list reloads without a manual refresh. An empty start
        // index is passed.
        netSeeBackRecode(customerId,"");
    }

    private void initData() {
        setToolbar(R.drawable.ic_arrow_left_24, "回访记录", R.color.main_black);
        // The add button only appears when AppConstant.from differs from AppConstant.fromPeople.
        if (!AppConstant.from.equals(AppConstant.fromPeople)) {
            setRightView("添加", 0, new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    //添加回访记录
                    Intent intent = new Intent(SeeRecodeCustomerActivity.this, AddRecodeCustomerActivity.class);
                    intent.putExtra("customerId", customerId);
                    // While AppConstant.addReturnRecordStatus is true, the cycle from the latest
                    // loaded list is passed on. Otherwise the "visitCycle" extra this screen was
                    // opened with is passed.
                    if (AppConstant.addReturnRecordStatus) {
                        intent.putExtra("visitCycle", visitCycle);
                    } else {
                        intent.putExtra("visitCycle", getIntent().getStringExtra("visitCycle"));
                    }
                    startActivity(intent);
                }
            }, R.color.main_red);
        }
        customerTranceListAdapter = new CustomerTraceListAdapter(this, traceList);
        traceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        traceRecyclerView.setAdapter(customerTranceListAdapter);
    }

    /**
     * Replaces the shown records with one page of up to 10 from the server, beginning at start.
     * The list is cleared and the adapter notified before the request, so a failed or non-SUCCESS
     * answer leaves an empty list rather than old records.
     */
    public void netSeeBackRecode(String customerId,String start) {
        if (!traceList.isEmpty()) {
            traceList.clear();
            customerTranceListAdapter.notifyDataSetChanged();
        }
        RequestCall mRequestCall = OkHttpUtils
                .post()
                .url(AppUrl.getReturnVisitRecodeURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("customerId", customerId)
                .addParams("start", start)   //开始下标
                .addParams("size", "10")
                .build();
        mRequestCall.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                // Resets the state layouts, so a no-network layout from an earlier failure goes
                // once an answer arrives.
                initView();
                super.onResponse(response);
                // Only a "SUCCESS" code is parsed. Any other code leaves the cleared list and the
                // reset layouts as they are.
                if ("SUCCESS".equals(response.getCode())) {
                    GsonBuilder builder = new GsonBuilder();
                    // 返回的时间是  毫秒
                    builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) throws JsonParseException {
                            return new Date(json.getAsJsonPrimitive().getAsLong());
                        }
                    });
                    Gson gson = builder.create();
                    ReturnVisitRecodeList returnVisitRecodeList = gson.fromJson(response.getData(), ReturnVisitRecodeList.class);
                    if (!returnVisitRecodeList.getList().isEmpty()) {
                        traceList.addAll(returnVisitRecodeList.getList());
                    }
                    // The list was cleared before the request, so empty here means this page held
                    // no records, and the empty layout replaces the list.
                    if (traceList.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        traceRecyclerView.setVisibility(View.GONE);
                    } else {
                        visitCycle = String.valueOf(traceList.get(0).getVisitCycle());
                        noDataLayout.setVisibility(View.GONE);
                        traceRecyclerView.setVisibility(View.VISIBLE);
                        customerTranceListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // All state layouts are reset first, as on an answer.
                initView();
                // A ConnectException swaps the list for the no-network layout. Any other error
                // goes to AppCallBack's own handling.
                if (e instanceof ConnectException) {
                    traceRecyclerView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(call, e);
                }
            }

            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                traceRecyclerView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        });
    }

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

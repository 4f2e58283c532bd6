/*
 * Shows a paged list of on-duty and off-duty attendance records for one user or for everyone, with
 * an optional date-range filter. onCreate picks the user id and builds the toolbar, adapter and
 * pull listeners; onResume clears the list and loads the first page. Pull-down, date-range picks
 * and pull-up all call netOnOffWork, which posts the current filter and appends the answer to
 * listData. Pull-up passes the last row's id as the paging cursor. The reply also toggles the
 * empty, no-network and loading layouts and enables export by the returned count.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Attedance.AttendanceOnOffAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.atteendance.ListBean;
import com.privenix.dinergate.bean.atteendance.OnDutyBean;
import com.privenix.dinergate.callback.AppCallBack;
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

public class RecordOnDutyAndOffDutyActivity extends BaseActivity implements BaseCallBack.Callback {
    public static final String FLAG_MINE = "my";
    public static final String FLAG_MANAGE = "manage";
    /**
     * Static, so its value is shared by every instance and is read when the toolbar is set up and
     * when the adapter is built.
     */
    public static String FLAG = FLAG_MINE;
    @Bind(R.id.searchRelativeLayout)
    RelativeLayout searchRelativeLayout;
    @Bind(R.id.searchButton)
    Button searchButton;
    @Bind(R.id.searchImageView)
    ImageView searchImageView;
    @Bind(R.id.onOffWorkListview)
    PullToRefreshListView listView;
    @Bind(R.id.onOffWorkNameTextView)
    TextView onOffWorkNameTextView;
    @Bind(R.id.tv_right)
    TextView exportTextView;
    @Bind(R.id.rl_right_toolbar)
    RelativeLayout rightToolbar;
    @Bind(R.id.searchCountTextView)
    TextView searchCountTextView;
    @Bind(R.id.onOffWorkLinearLayout)
    LinearLayout onOffWorkLinearLayout;
    @Bind(R.id.onOffWorkLineView)
    View onOffWorkLineView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;

    private AttendanceOnOffAdapter adapter;
    /**
     * Rows shown by the adapter; every load appends here, so callers clear it first when a fresh
     * first page is wanted.
     */
    private List<OnDutyBean> listData = new ArrayList<>();

    /**
     * Date range picked by the user; both stay null until a range is chosen and are sent as
     * startDate and endDate on each request while set.
     */
    private String selectStartTime = null;
    private String selectEndTime = null;
    private String start = null;
    private String userId = null;//用户id
    /** Counts the list requests; only the answer to the latest one is shown. */
    private int requestCount = 0;
    /**
     * True only while a date range is active, so the result count is shown only for filtered
     * searches.
     */
    private boolean searchCountFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_attendance_check_on_off_work);
        Intent intent = getIntent();
        // An explicit userId extra wins; otherwise the logged-in user's id is used in the personal
        // query mode, and in any other mode userId stays null and no userId parameter is sent.
        if (intent.getStringExtra("userId") != null) {
            userId = intent.getStringExtra("userId");
        } else {
            if (AttendanceFragment.QUERY_FlAG == AttendanceFragment.QUERY_FLAG_MINE) {
                userId = String.valueOf(CoreConstant.loginUser.getId());
            }
        }
        // initData creates the adapter, which onResume uses right after, so this call must come
        // before the activity resumes.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the load makes each resume show a fresh first page instead of appending
        // to the rows already shown.
        listData.clear();
        adapter.notifyDataSetChanged();
        // Passes the start field, which stays null in this code, so the request carries no start
        // parameter and returns the first page.
        netOnOffWork(start, userId);
    }

    private void initData() {
        setToolbar(R.drawable.ic_arrow_left_24, "上班/下班记录", R.color.main_black);
        setRightView("导出", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent in = new Intent(mainApplication, OnAndOffDutyRecordActivity.class);
                in.putExtra("startTime", selectStartTime);
                in.putExtra("endTime", selectEndTime);
                startActivity(in);
            }
        }, R.color.main_red);
        // Outside manage mode the name column header and the export action are hidden.
        if (!FLAG.equals(FLAG_MANAGE)) {
            onOffWorkNameTextView.setVisibility(View.GONE);
            exportTextView.setVisibility(View.GONE);
        }
        initView();
    }

    private void initView() {
        //初始化adapter
        adapter = new AttendanceOnOffAdapter(listData, this, FLAG);
        // The adapter wraps listData by reference, so adding to or clearing listData followed by
        // notifyDataSetChanged refreshes the rows.
        listView.setAdapter(adapter);
        //设置为可上拉和下拉
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                searchImageView.setVisibility(View.VISIBLE);
                searchButton.setText("按时间段搜索");
                searchCountFlag = false;
                listData.clear();
                adapter.notifyDataSetChanged();
                // Pull-down drops the date filter and resets the button label, so the refresh
                // reloads the unfiltered first page.
                clearQueryParam();
                netOnOffWork("", userId);
                // The spinner is closed on a fixed one-second timer rather than when the request
                // ends.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listData.size() > 0) {
                    // Paging cursor: with rows whose last id is 57, the next request sends
                    // start=57; with no rows, no request is made.
                    String start = String.valueOf(listData.get(listData.size() - 1).getId());
                    netOnOffWork(start, userId);
                }
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions offset by its header row, so position 1 maps to
                // listData index 0.
                OnDutyBean bean = listData.get(position - 1);
                Intent in = new Intent(RecordOnDutyAndOffDutyActivity.this, RecordOnDutyAndOffDutyDetailActivity.class);
                in.putExtra("Id", String.valueOf(bean.getId()));
                in.putExtra("userId", String.valueOf(bean.getUserId()));

                if (FLAG.equals(FLAG_MANAGE)) {
                    FLAG = FLAG_MANAGE;
                } else {
                    FLAG = FLAG_MINE;
                }
                startActivity(in);
            }
        });
    }

    @OnClick(R.id.searchRelativeLayout)
    public void onClick(View view) {
        // The click is handled only when AntiShake.check returns false for this view id.
        if (!AntiShake.check(view.getId())) {
            switch (view.getId()) {
                case R.id.searchRelativeLayout:
                    IOSPickerUtil.DateRangeCustomListener.Callback callback = new IOSPickerUtil.DateRangeCustomListener.Callback() {
                        @Override
                        public String setInitStartDateEndDateListener() {
                            // Prefills the picker from the current label: text "A-B" splits into
                            // two parts and returns "A-B", while a label with no hyphen, or one
                            // with more than one hyphen, gives "".
                            String split[] = String.valueOf(searchButton.getText()).split("\\-");
                            if (split.length == 2) {
                                return split[0] + "-" + split[1];
                            }
                            return "";
                        }

                        @Override
                        public void setOnClickDoneListener(String startDate, String endDate) {
                            // A range with both ends set becomes the active filter; if either end
                            // is empty, the filter is cleared as on pull-down. Both paths reload
                            // from the first page.
                            if (!startDate.equals("") && !endDate.equals("")) {
                                selectStartTime = startDate;
                                selectEndTime = endDate;
                                searchButton.setText(selectStartTime + "-" + selectEndTime);
                                searchImageView.setVisibility(View.GONE);
                                searchCountFlag = true;
                                listData.clear();
                                adapter.notifyDataSetChanged();
                                netOnOffWork("", userId);
                            } else {
                                searchImageView.setVisibility(View.VISIBLE);
                                searchButton.setText("按时间段搜索");
                                searchCountFlag = false;
                                listData.clear();
                                adapter.notifyDataSetChanged();
                                clearQueryParam();
                                netOnOffWork("", userId);
                            }
                        }
                    };
                    IOSPickerUtil.getDateRangePickerView(this, searchButton, callback).show();
                    break;
            }
        }
    }

    private void clearQueryParam() {
        selectStartTime = null;
        selectEndTime = null;
    }

    public void netOnOffWork(String start, String userId) {
        // Each call takes a new sequence number, and the callback compares it with requestCount,
        // so only the newest request's reply is applied.
        final int request = ++requestCount;
        PostFormBuilder builder = OkHttpUtils.post().url(AppUrl.onOffWorkURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("size", "10");
        // The current date range is read from the fields, not from the arguments, so filtered
        // paging keeps the chosen range.
        if (this.selectStartTime != null)
            builder.addParams("startDate", this.selectStartTime);
        if (this.selectEndTime != null)
            builder.addParams("endDate", this.selectEndTime);
        // A null start or userId leaves that parameter out of the request.
        if (start != null) {
            builder.addParams("start", start);
        }
        if (userId != null) {
            builder.addParams("userId", userId);
        }

        RequestCall requestCall = builder.build();
        requestCall.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                // An answer that a later request has overtaken is dropped, so no rows are
                // added twice.
                if (request != requestCount) return;
                // Resolves to the callback's own initView, not the activity's, so it only resets
                // the layout visibility and does not rebuild the adapter.
                initView();
                super.onResponse(response);
                switch (response.getCode()) {
                    case "SUCCESS": {
                        GsonBuilder gsonb = new GsonBuilder();
                        // Dates in the reply are read as epoch milliseconds from a JSON number.
                        gsonb.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                            public Date deserialize(JsonElement json, Type typeOfT,
                                                    JsonDeserializationContext context)
                                    throws JsonParseException {
                                return new Date(json.getAsJsonPrimitive().getAsLong());
                            }
                        });
                        Gson gson = gsonb.create();
                        ListBean bean = gson.fromJson(response.getData(), ListBean.class);
                        if (bean.getList() != null) {
                            // Rows are appended, so a page-two reply extends the rows already
                            // shown.
                            listData.addAll(bean.getList());
                        }
                        // Visibility depends on the total rows held: an empty first page shows the
                        // no-data layout, and a later empty page leaves the earlier rows visible.
                        if (listData.isEmpty()) {
                            onOffWorkLineView.setVisibility(View.GONE);
                            onOffWorkLinearLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            onOffWorkLineView.setVisibility(View.VISIBLE);
                            onOffWorkLinearLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        if (searchCountFlag) {
                            searchCountTextView.setVisibility(View.VISIBLE);
                            // For a count of 25 the label reads "（25条）".
                            searchCountTextView.setText("（" + bean.getCount() + "条）");
                        } else {
                            searchCountTextView.setVisibility(View.GONE);
                            searchCountTextView.setText("");
                        }
                        // Export is greyed out and disabled when the server count is "0" or empty.
                        if (bean.getCount().equals("0") || bean.getCount().isEmpty()) {
                            exportTextView.setTextColor(ContextCompat.getColor(RecordOnDutyAndOffDutyActivity.this, R.color.text_gray));
                            rightToolbar.setEnabled(false);
                        } else {
                            exportTextView.setTextColor(ContextCompat.getColor(RecordOnDutyAndOffDutyActivity.this, R.color.text_red));
                            rightToolbar.setEnabled(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                    case "FAILURE":
                        Toast.makeText(RecordOnDutyAndOffDutyActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                initView();
                // Only a connection failure switches to the no-network layout and hides the search
                // bar; other errors go to the base callback.
                if (e instanceof ConnectException) {
                    onOffWorkLineView.setVisibility(View.GONE);
                    onOffWorkLinearLayout.setVisibility(View.GONE);
                    searchRelativeLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(call, e);
                }
            }

            // Restores the normal layout before each outcome is applied, so a success after an
            // earlier network error brings the list and search bar back.
            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
                searchRelativeLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onBeforeListener() {
        // The null check covers calls that arrive before the views are bound or after unbind has
        // cleared them.
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAfterListener() {
        // Hides the loading overlay after the request completes, with the same null guard.
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
    }


}

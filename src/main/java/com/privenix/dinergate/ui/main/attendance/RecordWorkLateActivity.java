/*
 * Shows a paged list of late-arrival records, either for one user or without a user filter, with
 * an optional date range, a result count and an export action. onCreate resolves userId and then
 * calls initData, which sets up the toolbar and the columns for the static FLAG. initData then
 * calls initView, which creates the adapter over listData and the pull-to-refresh handlers. Every
 * fetch goes through netWorkActivity. It posts the date range and page cursor, and each accepted
 * response is appended to listData, the list the adapter shows. Pull-down, the date picker and
 * onResume clear listData before fetching the first page, while pull-up passes the last row's id
 * as the start cursor. The loading layout is shown and hidden through the BaseCallBack.Callback
 * methods.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Attedance.AttendanceWorkLateAdapter;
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

public class RecordWorkLateActivity extends BaseActivity implements BaseCallBack.Callback {

    @Bind(R.id.workLateList)
    PullToRefreshListView listView;
    @Bind(R.id.searchRelativeLayout)
    RelativeLayout searchRelativeLayout;
    @Bind(R.id.searchButton)
    Button searchButton;
    @Bind(R.id.searchImageView)
    ImageView searchImageView;
    @Bind(R.id.searchCountTextView)
    TextView searchCountTextView;
    @Bind(R.id.tv_right)
    TextView exportTextView;
    @Bind(R.id.rl_right_toolbar)
    RelativeLayout rightToolbar;
    @Bind(R.id.workLateHoursTextView)
    TextView workLateHoursTextView;
    @Bind(R.id.workLateNameTextView)
    TextView workLateNameTextView;
    @Bind(R.id.workLateLinearLayout)
    LinearLayout workLateLinearLayout;
    @Bind(R.id.workLateLineView)
    View workLateLineView;

    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;

    public static final String FLAG_MANAGE = "manage";
    public static final String FLAG_MINE = "my";
    /**
     * Static, so the value is shared by every instance and stays until it is changed. Any value
     * other than FLAG_MANAGE gets the personal layout.
     */
    public static String FLAG = FLAG_MINE;
    private AttendanceWorkLateAdapter adapter;

    /**
     * A null value leaves the bound out of the request and sends null extras to the export screen.
     */
    private String selectStartTime = null;
    private String selectEndTime = null;

    /**
     * Nothing shown assigns this, so onResume passes null and the request carries no start
     * parameter.
     */
    private String start = null;

    private String userId = null;
    private List<OnDutyBean> listData = new ArrayList<>();
    /** Counts the list requests; only the answer to the latest one is shown. */
    private int requestCount = 0;

    /**
     * True only while a date range is active, and it decides whether the response's count is
     * shown.
     */
    private boolean searchCountFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_attendance_check_work_late);
        Intent userIntent = getIntent();
        // A userId passed in the intent takes priority. Otherwise the logged-in user's id is used
        // only in the fragment's "mine" query mode. In any other mode userId stays null, so no
        // userId is sent and the export type becomes "1".
        if (userIntent.getStringExtra("userId") != null) {
            userId = userIntent.getStringExtra("userId");
        } else if (AttendanceFragment.QUERY_FlAG == AttendanceFragment.QUERY_FLAG_MINE) {
            userId = String.valueOf(CoreConstant.loginUser.getId());
        }
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate has created the adapter, so the list is emptied and the
        // first page is fetched again each time the screen returns.
        listData.clear();
        adapter.notifyDataSetChanged();
        netWorkActivity(start, userId);
    }

    private void initData() {

        setToolbar(R.drawable.ic_arrow_left_24, "上班迟到记录", R.color.main_black);

        setRightView("导出", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(RecordWorkLateActivity.this, DeriveActivity.class);
                intent.putExtra("mold", "1");
                intent.putExtra("startTime", selectStartTime);
                intent.putExtra("endTime", selectEndTime);
                // The export type depends only on whether a user is targeted: "2" with a userId,
                // "1" without.
                if (userId != null) {
                    intent.putExtra("type", "2");
                } else {
                    intent.putExtra("type", "1");
                }
                startActivity(intent);
            }
        }, R.color.main_red);
        // In the personal view the name column and the export text are hidden. In the manage view
        // the hours header text is changed instead.
        if (!FLAG.equals(FLAG_MANAGE)) {
            workLateNameTextView.setVisibility(View.GONE);
            exportTextView.setVisibility(View.GONE);
        } else {
            workLateHoursTextView.setText("迟到（小时）");
        }
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {

        adapter = new AttendanceWorkLateAdapter(listData, RecordWorkLateActivity.this, FLAG);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down, which reloads from the start, and pull-up, which loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down also drops any date filter. The button goes back to its prompt text
                // and the count is hidden before the unfiltered first page is requested.
                searchImageView.setVisibility(View.VISIBLE);
                searchButton.setText("按时间段搜索");
                searchCountFlag = false;
                listData.clear();
                adapter.notifyDataSetChanged();
                clearQueryParam();
                netWorkActivity("", userId);
                // The refresh indicator is closed after a fixed 1000 ms, whether or not the
                // response has arrived.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The cursor is the id of the last loaded row. For example, if the last of 10 rows
                // has id 57, start "57" is sent and the returned rows are appended. With an empty
                // list no request is made and only the indicator is closed.
                if (listData.size() > 0) {
                    String startId = String.valueOf(listData.get(listData.size() - 1).getId());
                    netWorkActivity(startId, userId);
                }
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    @OnClick(R.id.searchRelativeLayout)
    public void onClick(final View view) {
        // The click is handled only when AntiShake.check returns false for this view's id.
        if (!AntiShake.check(view.getId())) {
            switch (view.getId()) {
                case R.id.searchRelativeLayout:
                    IOSPickerUtil.DateRangeCustomListener.Callback callback = new IOSPickerUtil.DateRangeCustomListener.Callback() {
                        @Override
                        public String setInitStartDateEndDateListener() {
                            // Text of the form "A-B" splits into two parts and is returned as the
                            // picker's initial range. The prompt text, or dates that contain '-'
                            // themselves, give another count of parts, and then "" is returned.
                            String time = String.valueOf(searchButton.getText());
                            String[] date = time.split("\\-");
                            if (date.length == 2) {
                                return date[0] + "-" + date[1];
                            } else return "";
                        }
                        @Override
                        public void setOnClickDoneListener(String startDate, String endDate) {
                            // An empty start or end date clears the filter, the same way a
                            // pull-down does.
                            if (startDate.equals("") || endDate.equals("")) {
                                searchImageView.setVisibility(View.VISIBLE);
                                searchButton.setText("按时间段搜索");
                                searchCountFlag = false;
                                listData.clear();
                                adapter.notifyDataSetChanged();
                                clearQueryParam();
                                netWorkActivity("", userId);
                            } else {
                                // The range must be stored before netWorkActivity runs, because it
                                // reads these fields. searchCountFlag is set after the call but
                                // before the response is delivered, so the count is shown.
                                selectStartTime = startDate;
                                selectEndTime = endDate;
                                searchButton.setText(selectStartTime + "-" + selectEndTime);
                                listData.clear();
                                adapter.notifyDataSetChanged();
                                netWorkActivity("", userId);
                                searchCountFlag = true;
                                searchImageView.setVisibility(View.GONE);
                            }
                        }
                    };
                    IOSPickerUtil.getDateRangePickerView(RecordWorkLateActivity.this, searchButton, callback).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 清除查询参数
     */
    private void clearQueryParam() {
        selectStartTime = null;
        selectEndTime = null;
    }

    /**
     * 获取上班迟到列表数据
     */
    public void netWorkActivity(String start, String userId) {
        // Every call takes a new number. The callback keeps its own copy to compare against the
        // counter when the answer arrives.
        final int request = ++requestCount;

        // Pages are 10 rows, and the logged-in user's token goes in a header.
        PostFormBuilder builder = OkHttpUtils.post().url(AppUrl.workLateURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("size", "10");
        // Only non-null values are sent, so null leaves a parameter out. An empty start string is
        // still sent, as an empty value.
        if (selectStartTime != null) builder.addParams("startDate", selectStartTime);
        if (selectEndTime != null) builder.addParams("endDate", selectEndTime);
        if (start != null) builder.addParams("start", start);
        if (userId != null) builder.addParams("userId", userId);

        RequestCall build = builder.build();
        build.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                // An answer that a later request has overtaken is dropped, so no rows are
                // added twice.
                if (request != requestCount) return;
                // Inside the anonymous callback this calls its own private initView, not the
                // activity's. It resets the screen to show the list and search bar and to hide the
                // no-data and no-network layouts.
                initView();
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    GsonBuilder gb = new GsonBuilder();
                    // Dates in the data are read as epoch milliseconds, so a JSON value of 0
                    // becomes the Date for 1970-01-01T00:00:00Z.
                    gb.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            return new Date(json.getAsJsonPrimitive().getAsLong());
                        }
                    });
                    Gson gson = gb.create();
                    ListBean listBean = gson.fromJson(response.getData(), ListBean.class);
                    // A null list adds nothing, but the empty-state and count steps below still
                    // run.
                    if (listBean.getList() != null) {
                        listData.addAll(listBean.getList());
                    }

                    //处理数据集合空状态
                    if (listData.isEmpty()) {
                        workLateLinearLayout.setVisibility(View.GONE);
                        workLateLineView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        workLateLinearLayout.setVisibility(View.VISIBLE);
                        workLateLineView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    if (searchCountFlag) {
                        searchCountTextView.setVisibility(View.VISIBLE);
                        searchCountTextView.setText("（" + listBean.getCount() + "条）");
                    } else {
                        searchCountTextView.setVisibility(View.GONE);
                        searchCountTextView.setText("");
                    }
					// A count of "0" or "" greys out the export text and disables the right
					// toolbar. Any other count makes export available.
					if (listBean.getCount().equals("0") || listBean.getCount().isEmpty()) {
						exportTextView.setTextColor(ContextCompat.getColor(RecordWorkLateActivity.this, R.color.text_gray));
						rightToolbar.setEnabled(false);
					} else {
						exportTextView.setTextColor(ContextCompat.getColor(RecordWorkLateActivity.this, R.color.text_red));
						rightToolbar.setEnabled(true);
					}

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                initView();
                // A failed connection shows the no-network layout and also hides the search bar.
                // Other errors go to AppCallBack.
                if (e instanceof ConnectException) {
                    workLateLinearLayout.setVisibility(View.GONE);
                    workLateLineView.setVisibility(View.GONE);
                    searchRelativeLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(call, e);
                }
            }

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
        // These can run after unbind has nulled the bound fields, so the layout is checked first.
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

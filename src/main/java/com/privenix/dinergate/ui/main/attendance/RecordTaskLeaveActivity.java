/*
 * Lists task-leave records in a pull-to-refresh list, fetched ten at a time by form POST and
 * filtered by an optional date range and user id. onCreate resolves the user id, and initData sets
 * up the toolbar and export action. initView then builds the adapter over listData and wires item
 * clicks and refresh gestures. onResume, each refresh and each date choice clear listData and call
 * netLeaveOnWork, whose callback appends parsed rows and switches between the list, empty and
 * no-network layouts. The static FLAG, set by callers, decides whether the manage-only column and
 * export show, and it is passed on to the detail screen.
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
import com.privenix.dinergate.adapter.Attedance.AttendanceLeaveOnWorkAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.atteendance.LeaveOnWorkBeanList;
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

public class RecordTaskLeaveActivity extends BaseActivity implements BaseCallBack.Callback {

    public static final String FLAG_MANAGE = "manage";//管理假
    public static final String FLAG_MINE = "my"; //我的假
    /**
     * 子模块参数
     */
    public static String FLAG = FLAG_MINE;
    /**
     * 头部search
     */
    @Bind(R.id.searchRelativeLayout)
    RelativeLayout searchRelativeLayout;
    @Bind(R.id.searchButton)
    Button searchButton;
    @Bind(R.id.searchImageView)
    ImageView searchImageView;

    @Bind(R.id.leaveWorkList)
    PullToRefreshListView leaveWorkList;
    private AttendanceLeaveOnWorkAdapter adapter;

    /**
     * 导出
     */
    @Bind(R.id.tv_right)
    TextView exportTextView;
    @Bind(R.id.rl_right_toolbar)
    RelativeLayout rightToolbar;
    @Bind(R.id.LeaveOnWorkNameTextView)
    TextView LeaveOnWorkNameTextView;
    @Bind(R.id.searchCountTextView)
    TextView searchCountTextView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;
    @Bind(R.id.notWorkSearchHeaderLinearLayout)
    LinearLayout notWorkSearchHeaderLinearLayout;
    @Bind(R.id.notWorkLineView)
    View notWorkLineView;

    /**
     * 查询条件
     */
    private String selectStartTime = null;
    /**
     * The date picker sets both dates together and clearQueryParam clears both together. While
     * they are null, no startDate or endDate is sent, and export passes them along as they are.
     */
    private String selectEndTime = null;
    private String start = null;
    /**
     * When null, requests carry no userId param and export uses type 1. Otherwise the id is sent
     * with every request.
     */
    private String userId = null;
    /** Counts the list requests; only the answer to the latest one is shown. */
    private int requestCount = 0;

    /**
     * The adapter holds this list, so the code clears or appends it in place and then calls
     * notifyDataSetChanged. It never replaces the list.
     */
    private List<LeaveOnWorkBeanList.LeaveOnWorkBean> listData = new ArrayList<LeaveOnWorkBeanList.LeaveOnWorkBean>();
    /**
     * True only after a date range with both ends is chosen. While it is set, the response's count
     * is shown beside the search bar.
     */
    private boolean searchCountFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_attendance_check_leave_on_work);
        Intent intent = getIntent();
        // An explicit userId extra wins. Otherwise the logged-in user's id is used only when the
        // attendance fragment's query flag is the "mine" value. In any other case userId stays
        // null.
        if (intent.getStringExtra("userId") != null) {
            userId = intent.getStringExtra("userId");
        } else if (AttendanceFragment.QUERY_FlAG == AttendanceFragment.QUERY_FLAG_MINE) {
            userId = String.valueOf(CoreConstant.loginUser.getId());
        }
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate, so the adapter from initView already exists. Each return to the
        // screen drops all rows and reloads. This class leaves start null, so no start param is
        // sent.
        listData.clear();
        adapter.notifyDataSetChanged();
        netLeaveOnWork(start, userId);
    }

    private void initData() {
        setToolbar(R.drawable.ic_arrow_left_24, "任务离岗", R.color.main_black);
        setRightView("导出", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mainApplication, DeriveActivity.class);
                intent.putExtra("mold", "3");
                intent.putExtra("startTime", selectStartTime);
                intent.putExtra("endTime", selectEndTime);
                // Export sends type 2 when the list is scoped to one user and type 1 otherwise.
                if (userId != null)
                    intent.putExtra("type", "2");
                else
                    intent.putExtra("type", "1");
                startActivity(intent);
            }
        }, R.color.main_red);
        // Only the manage mode shows the name column header and the export text.
        if (!FLAG.equals(FLAG_MANAGE)) {
            LeaveOnWorkNameTextView.setVisibility(View.GONE);
            exportTextView.setVisibility(View.GONE);
        }

        initView();
    }

    private void initView() {
        adapter = new AttendanceLeaveOnWorkAdapter(listData, this, FLAG);
        leaveWorkList.setAdapter(adapter);
        leaveWorkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The refreshable list counts one row ahead of the data, so position 1 maps to
                // listData index 0.
                LeaveOnWorkBeanList.LeaveOnWorkBean bean = listData.get(position - 1);
                Intent intent = new Intent(RecordTaskLeaveActivity.this, RecordTaskLeaveDetailActivity.class);
                intent.putExtra("Id", String.valueOf(bean.getAbsentId()));
                // The detail screen reads its own static FLAG, so it is set just before the detail
                // screen starts.
                if (FLAG.equals(FLAG_MANAGE)) {
                    RecordTaskLeaveDetailActivity.FLAG = FLAG_MANAGE;
                } else {
                    RecordTaskLeaveDetailActivity.FLAG = FLAG_MINE;
                }
                startActivity(intent);
            }
        });
        // BOTH enables pull-down, which resets and reloads, and pull-up, which fetches the page
        // after the last row.
        leaveWorkList.setMode(PullToRefreshBase.Mode.BOTH);
        leaveWorkList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                searchImageView.setVisibility(View.VISIBLE);
                searchButton.setText("按时间段搜索");
                searchCountFlag = false;
                listData.clear();
                adapter.notifyDataSetChanged();
                clearQueryParam();
                // An empty start is still sent as a start param with an empty value, unlike null,
                // which omits it. The date filter has already been cleared just above.
                netLeaveOnWork("", userId);
                // The refresh indicator closes after a fixed 1000 ms, whether or not the response
                // has arrived.
                leaveWorkList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        leaveWorkList.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pages by id: if the last row's absentId is 57, the next request sends start=57.
                // With no rows, nothing is requested, but the indicator still closes.
                if (listData.size() > 0) {
                    String startId = String.valueOf(listData.get(listData.size() - 1).getAbsentId());
                    netLeaveOnWork(startId, userId);
                }
                leaveWorkList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        leaveWorkList.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    @OnClick({R.id.searchRelativeLayout})
    public void onClick(View view) {
        // A repeated click on the same view id returns here without opening the picker.
        if (AntiShake.check(view.getId())) {    //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.searchRelativeLayout:
                IOSPickerUtil.DateRangeCustomListener.Callback Callback = new IOSPickerUtil.DateRangeCustomListener.Callback() {
                    @Override
                    public String setInitStartDateEndDateListener() {
                        // Seeds the picker from the button text: "A-B" splits into two parts and
                        // comes back as "A-B". The default label, or text with any other number of
                        // hyphens, gives an empty string.
                        String[] result = String.valueOf(searchButton.getText()).split("\\-");
                        if (result.length == 2)
                            return result[0] + "-" + result[1];
                        else return "";
                    }

                    @Override
                    public void setOnClickDoneListener(String startDate, String endDate) {
                        // With both dates set, the code starts a filtered search from the first
                        // page with the count shown. If either date is empty, it resets to the
                        // unfiltered list, the same way pull-down does.
                        if (!startDate.equals("") && !endDate.equals("")) {
                            selectStartTime = startDate;
                            selectEndTime = endDate;
                            listData.clear();
                            adapter.notifyDataSetChanged();
                            searchCountFlag = true;
                            searchImageView.setVisibility(View.GONE);
                            searchButton.setText(selectStartTime + "-" + selectEndTime);
                            netLeaveOnWork("", userId);
                        } else {
                            searchImageView.setVisibility(View.VISIBLE);
                            searchButton.setText("按时间段搜索");
                            searchCountFlag = false;
                            listData.clear();
                            adapter.notifyDataSetChanged();
                            clearQueryParam();
                            netLeaveOnWork("", userId);
                        }

                    }
                };
                IOSPickerUtil.getDateRangePickerView(RecordTaskLeaveActivity.this, searchButton, Callback).show();
                break;
            default:
                break;
        }
    }

    private void clearQueryParam() {
        selectStartTime = null;
        selectEndTime = null;
    }

    /**
     * The start and userId parameters hide the fields of the same names, so callers pass the
     * values explicitly.
     */
    public void netLeaveOnWork(final String start, String userId) {
        final int request = ++requestCount;
        // Each request asks for 10 rows and carries the logged-in user's token. Each optional
        // param is added only when it is non-null, so an empty string is still sent.
        PostFormBuilder builder = OkHttpUtils.post().url(AppUrl.leaveOnWorkURL).addHeader("token", CoreConstant.loginUser.getToken()).addParams("size", "10");
        if (selectStartTime != null) {
            builder.addParams("startDate", selectStartTime);
        }
        if (selectEndTime != null) {
            builder.addParams("endDate", selectEndTime);
        }
        if (start != null) {
            builder.addParams("start", start);
        }
        if (userId != null) {
            builder.addParams("userId", userId);
        }
        RequestCall requestCall = builder.build();
        requestCall.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                // An answer that a later request has overtaken is dropped, so no rows are
                // added twice.
                if (request != requestCount) return;
                // This initView is the callback's private method below, not the activity's. It
                // restores the list layout before the result is applied.
                initView();
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    GsonBuilder builder = new GsonBuilder();
                    // Date fields arrive as numbers and are read as epoch milliseconds.
                    builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            return new Date(json.getAsJsonPrimitive().getAsLong());
                        }
                    });
                    Gson gson = builder.create();
                    LeaveOnWorkBeanList leaveOnWorkBeanList = gson.fromJson(response.getData(), LeaveOnWorkBeanList.class);
                    // A null or empty page adds nothing. The empty check below looks at all rows
                    // gathered so far, so a short last page leaves earlier rows on screen.
                    if (leaveOnWorkBeanList.getList() != null && !leaveOnWorkBeanList.getList().isEmpty())
                        listData.addAll(leaveOnWorkBeanList.getList());
                    if (listData.isEmpty()) {
                        notWorkSearchHeaderLinearLayout.setVisibility(View.GONE);
                        notWorkLineView.setVisibility(View.GONE);
                        leaveWorkList.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        notWorkSearchHeaderLinearLayout.setVisibility(View.VISIBLE);
                        notWorkLineView.setVisibility(View.VISIBLE);
                        leaveWorkList.setVisibility(View.VISIBLE);
                    }
                    // The shown number is the response's count field, not listData's size; for
                    // example, count "23" shows （23条）.
                    if (searchCountFlag) {
                        searchCountTextView.setVisibility(View.VISIBLE);
                        searchCountTextView.setText("（" + leaveOnWorkBeanList.getCount() + "条）");
                    } else {
                        searchCountTextView.setVisibility(View.GONE);
                        searchCountTextView.setText("");
                    }
                    // A count of "0" or "" greys the export text and disables the toolbar around
                    // it, so export is offered only when the count is non-zero.
                    if (leaveOnWorkBeanList.getCount().equals("0") || leaveOnWorkBeanList.getCount().isEmpty()) {
                        exportTextView.setTextColor(ContextCompat.getColor(RecordTaskLeaveActivity.this, R.color.text_gray));
                        rightToolbar.setEnabled(false);
                    } else {
                        exportTextView.setTextColor(ContextCompat.getColor(RecordTaskLeaveActivity.this, R.color.text_red));
                        rightToolbar.setEnabled(true);
                    }
                    // Rows were added above, and the adapter is told only after the layouts have
                    // been chosen.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                initView();
                // A connection failure replaces the whole screen, search bar included, with the
                // no-network layout. Other errors go to AppCallBack's own handling.
                if (e instanceof ConnectException) {
                    searchRelativeLayout.setVisibility(View.GONE);
                    notWorkSearchHeaderLinearLayout.setVisibility(View.GONE);
                    notWorkLineView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    leaveWorkList.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(call, e);
                }
            }

            // Undoes the no-network state left by an earlier failure, so each answer starts from
            // the list view.
            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                leaveWorkList.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
                searchRelativeLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBeforeListener() {
        // The null check makes the hook harmless while loadingLayout is not bound.
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAfterListener() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
    }
}

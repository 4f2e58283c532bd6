/*
 * Shows a paged list of leave-early records fetched from the server, optionally for one user and
 * within a chosen date range, and opens an export screen. onCreate resolves the user, initData and
 * initView set up the toolbar, the adapter and the pull-to-refresh list, and onResume clears the
 * list and loads again. Every load goes through netLeaveEarlyWork, which sends the current date
 * filter and a paging cursor and appends the returned rows to listData, the same list the adapter
 * shows. requestCount is shared state: each request takes the next number, and only the latest
 * request's answer is used.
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
import com.privenix.dinergate.adapter.Attedance.AttendanceLeaveEarlyAdapter;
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

/**
 * Implements BaseCallBack.Callback through onBeforeListener and onAfterListener, which show and
 * hide loadingLayout; the activity passes itself twice to each AppCallBack it creates.
 */
public class RecordLeaveEarlyActivity extends BaseActivity implements BaseCallBack.Callback {

    @Bind(R.id.searchRelativeLayout)
    RelativeLayout searchRelativeLayout;
    @Bind(R.id.searchImageView)
    ImageView searchImageView;
    @Bind(R.id.searchButton)
    Button searchButton;
   @Bind(R.id.searchCountTextView)
    TextView searchCountTextView;

    @Bind(R.id.leaveEarlyWorkListView)
    PullToRefreshListView listView;
    @Bind(R.id.leaveEarlyNameTextView)
    TextView leaveEarlyNameTextView;

    @Bind(R.id.tv_right)
    TextView exportTextView;
    @Bind(R.id.rl_right_toolbar)
    RelativeLayout rightToolbar;
    @Bind(R.id.leaveEarlyWorkHoursTextView)
    TextView leaveEarlyWorkHoursTextView;

    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.leaveEarlyLineView)
    View leaveEarlyLineView;
    @Bind(R.id.leaveEarlyLineLayout)
    LinearLayout leaveEarlyLineLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;
    /**用来判断是否是管理端的标签*/
    public static final String FLAG_MANAGE = "manage";
    public static final String FLAG_MINE = "my";
    /**
     * Static, so the value is shared by every instance; initData and the adapter read it to choose
     * between the management layout and the personal one. It starts as FLAG_MINE.
     */
    public static String FLAG = FLAG_MINE;
    /**
     * True only while a date range picked in the dialog is active; onResponse then shows the match
     * count.
     */
    private boolean searchCountFlag = false;

    private AttendanceLeaveEarlyAdapter adapter;
    private List<OnDutyBean> listData = new ArrayList<>();
    /**
     * Date-range bounds. Null means no bound: the request omits the parameter and the export
     * intent carries null.
     */
    String selectStartTime = null;
    String selectEndTime = null;
    /**
     * Paging cursor handed to the request by onResume; while it is null no start parameter is
     * sent.
     */
    String start = null;
    /**
     * Null means the request carries no userId and the export is started with type "1".
     */
    String userId = null;
    /** Counts the list requests; only the answer to the latest one is shown. */
    private int requestCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_attendance_check_leave_early_work);
        Intent intent = getIntent();
        // An explicit userId extra wins. Otherwise the logged-in user's id is used only when
        // AttendanceFragment.QUERY_FlAG equals QUERY_FLAG_MINE, and in every other case userId
        // stays null.
        if(intent.getStringExtra("userId") != null){
            userId = intent.getStringExtra("userId");
        }else if(AttendanceFragment.QUERY_FlAG == AttendanceFragment.QUERY_FLAG_MINE){
            userId = String.valueOf(CoreConstant.loginUser.getId());
        }
        // initData also builds the adapter, which onResume uses right after.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is emptied before reloading because netLeaveEarlyWork appends rows; without
        // this, returning to the screen would show the same rows twice.
        listData.clear();
        adapter.notifyDataSetChanged();
        netLeaveEarlyWork(start,userId);
    }

    private void initData() {
        setToolbar(R.drawable.ic_arrow_left_24,"下班早退记录",R.color.main_black);
        // Export opens DeriveActivity with mold "2" and the current range, whose bounds are null
        // when no filter is set.
        setRightView("导出",0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(RecordLeaveEarlyActivity.this,DeriveActivity.class);
                intent.putExtra("mold","2");
                intent.putExtra("startTime",selectStartTime);
                intent.putExtra("endTime",selectEndTime);
                if(userId != null){
                    intent.putExtra("type","2");
                }else {
                    intent.putExtra("type","1");
                }
                startActivity(intent);
            }
        }, R.color.main_red);
        // Any FLAG other than FLAG_MANAGE hides the name column and the export button; the
        // management view keeps them and relabels the hours column instead.
        if(!FLAG.equals(FLAG_MANAGE)){
            leaveEarlyNameTextView.setVisibility(View.GONE);
            exportTextView.setVisibility(View.GONE);
        }else {
            leaveEarlyWorkHoursTextView.setText("早退(小时)");
        }
        // The empty state stays visible until the first response changes it.
        noDataLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        // The adapter is given listData itself, so every clear or addAll on that list must be
        // followed by notifyDataSetChanged.
        adapter = new AttendanceLeaveEarlyAdapter(listData,RecordLeaveEarlyActivity.this,FLAG);
        listView.setAdapter(adapter);
        // BOTH enables pull-down, which resets the filter and reloads, and pull-up, which fetches
        // the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                searchImageView.setVisibility(View.VISIBLE);
                searchButton.setText("按时间段搜索");
                searchCountFlag = false;
                listData.clear();
                adapter.notifyDataSetChanged();
                // Pull-down drops the date range. start is the empty string rather than null, so a
                // start parameter is still sent, with an empty value.
                clearQueryParam();
                netLeaveEarlyWork("",userId);
                // The refresh indicator closes after a fixed second, not when the response
                // arrives.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                },1000);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The last row's id is the cursor for the next page; for example, a last row with
                // id 9 requests start "9". With no rows nothing is requested, but the indicator
                // still closes.
                if (listData.size() > 0) {
                    netLeaveEarlyWork(String.valueOf(listData.get(listData.size() - 1).getId()), userId);
                }
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                },1000);
            }
        });
    }

    @OnClick(R.id.searchRelativeLayout)
    public void onClick(View view){
        // A click for which AntiShake.check returns true is ignored.
        if(AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.searchRelativeLayout:
                IOSPickerUtil.DateRangeCustomListener.Callback callback = new IOSPickerUtil.DateRangeCustomListener.Callback() {
                    @Override
                    public String setInitStartDateEndDateListener() {
                        // Rebuilds the picker's initial range from the button text. When splitting
                        // on "-" yields exactly two parts, as in "A-B", they are joined back
                        // together. The default label, or text with more hyphens, gives "",
                        // meaning no preset range.
                        String dateRange = "";
                        String[] arr = String.valueOf(searchButton.getText()).split("\\-");
                        if (arr.length == 2){
                            dateRange = arr[0]+"-"+arr[1];
                        }

                        return dateRange;
                    }

                    @Override
                    public void setOnClickDoneListener(String startDate, String endDate) {
                        // An empty start or end date counts as clearing the filter and restores
                        // the same state as a pull-down.
                        if (startDate.equals("") || endDate.equals("")){
                            searchImageView.setVisibility(View.VISIBLE);
                            searchButton.setText("按时间段搜索");
                            searchCountFlag = false;
                            listData.clear();
                            adapter.notifyDataSetChanged();
                            clearQueryParam();
                            netLeaveEarlyWork("",userId);
                        }else{
                            // The range is stored before the request so that netLeaveEarlyWork
                            // sends it; start is "" just as in the pull-down case.
                            selectStartTime = startDate;
                            selectEndTime = endDate;
                            searchButton.setText(selectStartTime + "-" + selectEndTime);
                            searchImageView.setVisibility(View.GONE);
                            searchCountFlag = true;
                            listData.clear();
                            adapter.notifyDataSetChanged();
                            netLeaveEarlyWork("",userId);
                        }
                    }
                };
                IOSPickerUtil.getDateRangePickerView(this, searchButton, callback).show();
                break;
        }
    }
    private void clearQueryParam(){
        selectStartTime = null;
        selectEndTime = null;
    }
    /**
     * start is the paging cursor and userId the user filter. Both parameters shadow fields of the
     * same name, while the date range is read from the fields.
     */
    public void netLeaveEarlyWork(final String start,String userId) {
        // Each call takes a new number, and the callback compares it with requestCount to see
        // whether it still belongs to the latest request.
        final int request = ++requestCount;
        // Every request asks for ten rows and carries the login token; the other parameters are
        // added only when non-null.
        final PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(AppUrl.leaveWorkEarlyURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("size", "10");
        if (selectStartTime != null) {
            postFormBuilder.addParams("startDate",selectStartTime);
        }
        if (selectEndTime != null) {
            postFormBuilder.addParams("endDate",selectEndTime);
        }
        if(start != null){
            postFormBuilder.addParams("start",start);
        }
        if(userId != null){
            postFormBuilder.addParams("userId",userId);
        }
        RequestCall call = postFormBuilder.build();
        call.execute(
                new AppCallBack(this, this) {
                    @Override
                    public void onResponse(BaseBean response) {
                        // An answer that a later request has overtaken is dropped, so no rows are
                        // added twice.
                        if (request != requestCount) return;
                        // This resolves to the callback's own initView below, not the activity's,
                        // so it only resets visibility: the list is shown and the empty and
                        // no-network layouts are hidden.
                        initView();
                        super.onResponse(response);
                        switch (response.getCode()){
                            case "SUCCESS":
                                GsonBuilder builder = new GsonBuilder();
                                // Dates arrive as JSON numbers read as milliseconds since the
                                // epoch; for example, 1000 becomes one second after it.
                                builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                                    @Override
                                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                        return new Date(json.getAsJsonPrimitive().getAsLong());
                                    }
                                });
                                Gson gson = builder.create();
                                ListBean listBean = gson.fromJson(response.getData(),ListBean.class);
                                // Rows are appended, so the list grows page by page; a response
                                // without a list adds nothing.
                                if(listBean.getList() != null){
                                    listData.addAll(listBean.getList());
                                }
                                // Emptiness is judged on the whole list, not on this page alone,
                                // so an empty next page keeps the earlier rows visible.
                                if(listData.isEmpty()){
                                    leaveEarlyLineView.setVisibility(View.GONE);
                                    leaveEarlyLineLayout.setVisibility(View.GONE);
                                    listView.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }else{
                                    noDataLayout.setVisibility(View.GONE);
                                    leaveEarlyLineLayout.setVisibility(View.VISIBLE);
                                    leaveEarlyLineView.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.VISIBLE);
                                }
                                // The count appears only for a range search; for example, a count
                                // of "5" is shown as （5条）.
                                if(searchCountFlag){
                                    searchCountTextView.setVisibility(View.VISIBLE);
                                    searchCountTextView.setText("（"+listBean.getCount()+"条）");
                                }else {
                                    searchCountTextView.setVisibility(View.GONE);
                                    searchCountTextView.setText("");
                                }
                                // A count of "0" or "" greys out the export text and disables the
                                // right toolbar; any other count re-enables it.
                                if (listBean.getCount().equals("0") || listBean.getCount().isEmpty()){
                                    exportTextView.setTextColor(ContextCompat.getColor(RecordLeaveEarlyActivity.this,R.color.text_gray));
                                    rightToolbar.setEnabled(false);

                                } else {
                                    exportTextView.setTextColor(ContextCompat.getColor(RecordLeaveEarlyActivity.this, R.color.text_red));
                                    rightToolbar.setEnabled(true);
                                }
                                adapter.notifyDataSetChanged();
                                break;
                            // Only FAILURE is reported to the user; any other code leaves the
                            // visibility set by initView above.
                            case "FAILURE":
                                Toast.makeText(RecordLeaveEarlyActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                                Logcat.e(response.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Runs for any failed request regardless of requestCount, and first resets
                        // visibility the same way onResponse does.
                        initView();
                        // A ConnectException replaces the list with the no-network layout; other
                        // errors go to AppCallBack's own handling.
                        if (e instanceof ConnectException) {
                            leaveEarlyLineView.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                            noNetLayout.setVisibility(View.VISIBLE);
                        } else {
                            super.onError(call, e);
                        }
                    }

                    // Shadows the activity's initView inside this callback, so calls made here
                    // reach this method.
                    private void initView() {
                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        noNetLayout.setVisibility(View.GONE);
                    }
                });

    }
    @Override
    public void onBeforeListener() {
        // The null check covers calls that arrive after the view binder's unbind has cleared the
        // fields.
        if(loadingLayout != null){
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAfterListener() {
        if(loadingLayout != null){
            loadingLayout.setVisibility(View.GONE);
        }
    }


}

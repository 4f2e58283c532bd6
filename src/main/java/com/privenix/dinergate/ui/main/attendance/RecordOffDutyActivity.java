/*
 * Lists missed clock-in and clock-out records, fetched ten at a time from the server and added to
 * one list that an adapter renders. onCreate picks the user id, and initData builds the toolbar,
 * adapter and pull-to-refresh handlers. onResume, pull-down, pull-up and the date-range picker all
 * lead into netNotWork, which only appends; callers that want a fresh list clear listData before
 * calling it. Each request carries the chosen date range and paging cursor from the fields, and a
 * counter drops answers that a newer request has overtaken. The response handler switches between
 * the list, empty, no-network and loading layouts, and enables export only when the server reports
 * records.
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
import com.privenix.dinergate.adapter.Attedance.AttendanceNotWorkAdapter;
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
 * 未上班/未下班记录
 *
 */
public class RecordOffDutyActivity extends BaseActivity implements BaseCallBack.Callback {

    /**
     * These fields are filled by the view binder and set back to null by its unbind.
     */
    @Bind(R.id.searchButton)
    Button searchButton;
    @Bind(R.id.searchImageView)
    ImageView searchImageView;
    @Bind(R.id.searchRelativeLayout)
    RelativeLayout searchRelativeLayout;
    @Bind(R.id.PullToRefreshListView)
    PullToRefreshListView listView;
    @Bind(R.id.notWorkNameTextView)
    TextView notWorkNameTextView;
    @Bind(R.id.searchCountTextView)
    TextView searchCountTextView;
    @Bind(R.id.tv_right)
    TextView exportTextView;
    @Bind(R.id.rl_right_toolbar)
    RelativeLayout rightToolbar;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.notWorkSearchHeaderLinearLayout)
    LinearLayout notWorkSearchHeaderLinearLayout;
    @Bind(R.id.offDutyLineView)
    View offDutyLineView;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;

    /**
     * Created in initData and used by onResume and the refresh handlers, which change listData and
     * then notify it.
     */
    private AttendanceNotWorkAdapter adapter;

    //记录列表
    private List<OnDutyBean> listData = new ArrayList<>();

    //我的
    public final static String FLAG_MINE = "my";
    //管理
    public final static String FLAG_MANAGE = "manage";
    /**
     * Static, so every instance shares one value. Any value other than FLAG_MANAGE hides the name
     * column and the export text, and the value is also passed to the adapter.
     */
    public static String FLAG = FLAG_MINE;

    //是否显示搜索记录条数
    private boolean searchCountFlag = false;

    //查询的开始时间和结束时间
    private String selectStartTime = null;
    private String selectEndTime = null;

    private String start = null;

    //用户id
    private String userId = null;
    /** Counts the list requests; only the answer to the latest one is shown. */
    private int requestCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_attendance_check_not_work);

        //接收用户id
        Intent intent = getIntent();
        // A user id from the caller wins. Otherwise the current user's id is used only in the
        // fragment's own-records mode. In any other mode userId stays null, so requests leave out
        // the userId parameter and export sends type "1".
        if (intent.getStringExtra("userId") != null) {
            userId = intent.getStringExtra("userId");
        } else if (AttendanceFragment.QUERY_FlAG == AttendanceFragment.QUERY_FLAG_MINE) {
            //获取当前用户id
            userId = String.valueOf(CoreConstant.loginUser.getId());
        }
        // Must follow setContentView because it uses the views. It must also run before onResume,
        // which uses the adapter created here.
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen drops the loaded pages and reloads from the first page. The
        // date range is kept because clearQueryParam is not called here.
        listData.clear();
        adapter.notifyDataSetChanged();
        // The start value is a single space, which is non-null and so is sent as the start
        // parameter.
        netNotWork(" ", userId);
    }

    private void initData() {
        setToolbar(R.drawable.ic_arrow_left_24, "未上班/未下班记录", R.color.main_black);
        // The export screen gets the current range, which is null when no range is chosen, and
        // type "2" when a user id is set, otherwise "1".
        setRightView("导出", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(RecordOffDutyActivity.this, DeriveActivity.class);
                intent.putExtra("mold", "0");
                intent.putExtra("startTime", selectStartTime);
                intent.putExtra("endTime", selectEndTime);
                if (userId != null) {
                    intent.putExtra("type", "2");
                } else {
                    intent.putExtra("type", "1");
                }
                startActivity(intent);
            }
        }, R.color.main_red);
        if (!FLAG.equals(FLAG_MANAGE)) {
            notWorkNameTextView.setVisibility(View.GONE);
            exportTextView.setVisibility(View.GONE);
        }

        adapter = new AttendanceNotWorkAdapter(listData, RecordOffDutyActivity.this, FLAG);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down to reload and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the search to its unfiltered state: default button text and
                // icon, no count, an empty list and a cleared range. It then requests the first
                // page with an empty start.
                searchImageView.setVisibility(View.VISIBLE);
                searchButton.setText("按时间段搜索");
                searchCountFlag = false;
                listData.clear();
                adapter.notifyDataSetChanged();
                //清空查询条件
                clearQueryParam();
                netNotWork("", userId);
                // The refresh indicator closes after one second, whether or not the request has
                // answered.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging uses the id of the last loaded row; for example, if the last of ten rows
                // has id 57, the next request sends start "57". With no rows there is nothing to
                // page from, so no request is made, but the indicator still closes.
                if (listData.size() > 0) {
                    String startId = String.valueOf(listData.get(listData.size() - 1).getId());
                    netNotWork(startId, userId);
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

    @OnClick({R.id.searchRelativeLayout})
    public void onClick(View view) {
        //防抖
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            //选择时间段
            case R.id.searchRelativeLayout:
                IOSPickerUtil.DateRangeCustomListener.Callback callback = new IOSPickerUtil.DateRangeCustomListener.Callback() {
                    @Override
                    public String setInitStartDateEndDateListener() {
                        // Fills the picker from the button text. "A-B" splits into two parts and
                        // is returned whole. The default label has no dash, so it gives one part
                        // and an empty string. A date that itself contains a dash gives more than
                        // two parts and also an empty string.
                        String[] date = String.valueOf(searchButton.getText()).split("\\-");
                        if (date.length == 2) {
                            return date[0] + "-" + date[1];
                        } else {
                            return "";
                        }
                    }

                    @Override
                    public void setOnClickDoneListener(String startDate, String endDate) {
                        // Only a complete range applies a filter; if either end is empty, the
                        // search is reset just as on pull-down.
                        if (!startDate.equals("") && !endDate.equals("")) {
                            selectStartTime = startDate;
                            selectEndTime = endDate;
                            //设置按钮上的文字
                            searchButton.setText(selectStartTime + "-" + selectEndTime);
                            //显示搜索的条数
                            searchCountFlag = true;
                            // The list is cleared before the request because netNotWork appends to
                            // it.
                            listData.clear();
                            adapter.notifyDataSetChanged();
                            netNotWork("", userId);
                            searchImageView.setVisibility(View.GONE);
                        } else {
                            searchImageView.setVisibility(View.VISIBLE);
                            searchButton.setText("按时间段搜索");
                            //隐藏搜索的条数
                            searchCountFlag = false;
                            listData.clear();
                            adapter.notifyDataSetChanged();
                            //清空查询条件
                            clearQueryParam();
                            netNotWork("", userId);

                        }
                    }
                };
                // The picker is anchored on the search button.
                IOSPickerUtil.getDateRangePickerView(this, searchButton, callback).show();
                break;
            default:
                break;
        }
    }

    /**
     * 清空查询条件
     */
    private void clearQueryParam() {
        // With both ends null, netNotWork sends neither startDate nor endDate.
        selectStartTime = null;
        selectEndTime = null;
    }

    /**
     * 未上班/未下班
     * token:	token
     * start：分页开始的记录id
     * startDate:查询范围开始
     * endDate:查询范围截止
     * userId:用户id
     */
    private void netNotWork(String start, final String userId) {
        // Numbering each call lets the response handler tell whether a newer request has been made
        // since. For example, if requests 3 and 4 are both in flight, the answer to 3 finds
        // requestCount at 4 and is dropped.
        final int request = ++requestCount;
        //请求接口
        PostFormBuilder form = OkHttpUtils.post()
                .url(AppUrl.notWorkURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("size", "10");
        //查询时间段开始&结束时间
        if (selectStartTime != null) {
            // Null fields are left out of the form, whereas an empty start string is still sent as
            // a parameter.
            form.addParams("startDate", selectStartTime);
        }

        if (selectEndTime != null) {
            form.addParams("endDate", selectEndTime);
        }
        //查询记录开始的id
        if (start != null) {
            form.addParams("start", start);
        }
        //用户id
        if (userId != null) {
            form.addParams("userId", userId);
        }

        RequestCall call = form.build();
        // The activity is passed twice: as itself and as the BaseCallBack.Callback that supplies
        // onBeforeListener and onAfterListener.
        call.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                // An answer that a later request has overtaken is dropped, so no rows are
                // added twice.
                if (request != requestCount) return;
                // Resets the layouts to the list state first, so an earlier no-data or no-network
                // screen does not stay up; base handling follows.
                initView();
                super.onResponse(response);

                // Codes other than SUCCESS and FAILURE do nothing beyond the reset and the base
                // handling.
                switch (response.getCode()) {
                    case "SUCCESS":
                        //转化时间戳
                        GsonBuilder builder = new GsonBuilder();
                        // Dates arrive as numbers, so each is read as a long and wrapped in a
                        // Date.
                        builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                            @Override
                            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                return new Date(json.getAsJsonPrimitive().getAsLong());
                            }
                        });
                        Gson gson = builder.create();
                        ListBean notWorkListBean = gson.fromJson(response.getData(), ListBean.class);
                        if (notWorkListBean.getList() != null) {
                            // Rows are appended, which builds up pages; callers loading a first
                            // page have already cleared the list.
                            listData.addAll(notWorkListBean.getList());
                        }
                        //判断列表数据是否为空
                        if (listData.isEmpty()) {
                            notWorkSearchHeaderLinearLayout.setVisibility(View.GONE);
                            offDutyLineView.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            notWorkSearchHeaderLinearLayout.setVisibility(View.VISIBLE);
                            offDutyLineView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        //搜索记录条数
                        if (searchCountFlag) {
                            searchCountTextView.setVisibility(View.VISIBLE);
                            // The count comes from the server, not from the list size; for
                            // example, 25 matches show "（25条）" while only ten rows are loaded.
                            searchCountTextView.setText("（" + notWorkListBean.getCount() + "条）");
                        } else {
                            searchCountTextView.setVisibility(View.GONE);
                            searchCountTextView.setText("");
                        }
                        //控制导出按钮的可点击性
                        if (notWorkListBean.getCount().equals("0") || notWorkListBean.getCount().isEmpty()) {
                            exportTextView.setTextColor(ContextCompat.getColor(RecordOffDutyActivity.this, R.color.text_gray));
                            rightToolbar.setEnabled(false);
                        } else {
                            exportTextView.setTextColor(ContextCompat.getColor(RecordOffDutyActivity.this, R.color.text_red));
                            rightToolbar.setEnabled(true);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case "FAILURE":
                        Toast.makeText(RecordOffDutyActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                initView();
                // Only a connection failure replaces the whole screen, search bar included, with
                // the no-network layout; other errors go to the base handling.
                if (e instanceof ConnectException) {
                    searchRelativeLayout.setVisibility(View.GONE);
                    notWorkSearchHeaderLinearLayout.setVisibility(View.GONE);
                    offDutyLineView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(call, e);
                }
            }

            // Restores the default state: list and search bar visible, empty and no-network
            // layouts hidden.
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
        // The null check stops a call made after unbind has cleared the field from failing.
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAfterListener() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
    }
}

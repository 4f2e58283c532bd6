/*
 * Shows one on-duty/off-duty punch record and lets the user open either punch photo in a
 * large-image screen. Every time the screen resumes, it posts the record id and user id from its
 * launching intent to the server, along with the login token. It then fills the date, name, times,
 * addresses and photos from the returned data. The photo URLs from that response are kept in two
 * fields that the click handler reads. A tap before any successful response therefore passes an
 * empty URL.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.atteendance.OnAndOffDutyDetailBean;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.ui.main.task.TaskBigImgActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class RecordOnDutyAndOffDutyDetailActivity extends BaseActivity {
    /**
     * Compared against RecordOnDutyAndOffDutyActivity.FLAG. The value "my" marks the user's own
     * records and hides the name row.
     */
    public static final String FLAG_MINE = "my";
    public static final String FLAG_MANAGE = "manage";
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.nameRelativeLayout)
    RelativeLayout nameRelativeLayout;
    @Bind(R.id.nameBottomDivider)
    View nameBottomDivider;
    @Bind(R.id.onDutyTime)
    TextView onDutyTime;
    @Bind(R.id.onDutyAddress)
    TextView onDutyAddress;
    @Bind(R.id.onDutyPushCardImage)
    ImageView onDutyPushCardImage;
    @Bind(R.id.offWorkLinearLayout)
    LinearLayout offWorkLinearLayout;
    @Bind(R.id.offDutyTime)
    TextView offDutyTime;
    @Bind(R.id.offDutyAddress)
    TextView offDutyAddress;
    @Bind(R.id.offDutyPushCardImage)
    ImageView offDutyPushCardImage;

    /**
     * Both start empty and are overwritten by each successful response. onClick forwards whichever
     * value is current when the image is tapped.
     */
    private String onDutyImgUrl = "";
    private String offDutyImgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_attendance_on_and_off_duty_detail);

        setToolbar(R.drawable.ic_arrow_left_24, "上下班记录详细", R.color.main_black);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the record every time the screen returns
        // to the foreground, for example after the large-image screen closes.
        netPushCardDetailDetail();
    }

    //网络请求上下班信息
    public void netPushCardDetailDetail() {
        // Both ids are read from intent extras named "Id" and "userId", so the launching intent
        // must carry them.
        RequestCall call = OkHttpUtils.post().url(AppUrl.getOnAnOffDutyRecordInfo)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("onAndOffDutyId", getIntent().getStringExtra("Id"))
                .addParams("userId", getIntent().getStringExtra("userId")).build();
        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // For any response code other than "SUCCESS", this method changes no views.
                if ("SUCCESS".equals(response.getCode())) {
                    OnAndOffDutyDetailBean mData = new Gson().fromJson(response.getData(), OnAndOffDutyDetailBean.class);
                    date.setText(mData.getOnDutyDate());
                    name.setText(mData.getUserName());
                    onDutyTime.setText(mData.getOnDutyTime());
                    onDutyAddress.setText(mData.getOnDutyAddress());
                    // The drawable is applied only in the SimpleTarget callback once Glide
                    // finishes loading, so the image view stays unchanged until then.
                    Glide.with(RecordOnDutyAndOffDutyDetailActivity.this).load(mData.getOnDutyImgUrl()).into(
                            new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    onDutyPushCardImage.setImageDrawable(resource);
                                }
                            }
                    );
                    onDutyImgUrl = mData.getOnDutyImgUrl();
                    // The off-duty block is shown only when the off-duty time is neither null nor
                    // empty. Otherwise it is hidden, and offDutyImgUrl keeps whatever value it had
                    // before.
                    if (mData.getOffDutyTime() != null && !mData.getOffDutyTime().isEmpty()) {
                        offWorkLinearLayout.setVisibility(View.VISIBLE);
                        offDutyTime.setText(mData.getOffDutyTime());
                        offDutyAddress.setText(mData.getOffDutyAddress());
                        Glide.with(RecordOnDutyAndOffDutyDetailActivity.this).load(mData.getOffDutyImgUrl()).into(
                                new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        offDutyPushCardImage.setImageDrawable(resource);
                                    }
                                }
                        );
                        offDutyImgUrl = mData.getOffDutyImgUrl();
                    } else {
                        offWorkLinearLayout.setVisibility(View.GONE);
                    }
                    // The name row and its divider are hidden for role "2" or when the list
                    // screen's FLAG is "my". Neither check ever makes them visible again, so once
                    // hidden they stay hidden on later reloads.
                    if ("2".equals(CoreConstant.loginUser.getRole())) {
                        nameRelativeLayout.setVisibility(View.GONE);
                        nameBottomDivider.setVisibility(View.GONE);
                    }

                    //我的
                    if (RecordOnDutyAndOffDutyActivity.FLAG.equals(FLAG_MINE)) {
                        nameRelativeLayout.setVisibility(View.GONE);
                        nameBottomDivider.setVisibility(View.GONE);
                    }


                }
            }
        });
    }

    @OnClick({R.id.onDutyPushCardImage, R.id.offDutyPushCardImage})
    public void onClick(View view) {
        // A repeated click on the same id makes AntiShake.check return true, and the tap is
        // ignored. This guard sits on top of the debouncing already done by the binder's listener.
        if (AntiShake.check(view.getId())) {    //判断是否多次点击
            return;
        }
        Intent intent = new Intent(this, TaskBigImgActivity.class);
        // Only these two image ids are bound to this handler. Any other id would start the
        // large-image screen with no imgUrl extra.
        switch (view.getId()) {
            case R.id.onDutyPushCardImage:
                intent.putExtra("imgUrl", onDutyImgUrl);
                break;
            case R.id.offDutyPushCardImage:
                intent.putExtra("imgUrl", offDutyImgUrl);
                break;
        }
        startActivity(intent);
    }
}

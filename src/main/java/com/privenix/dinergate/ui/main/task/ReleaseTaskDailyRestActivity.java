/*
 * Lets the user either mark a task as having no daily rest or enter up to two daily rest periods,
 * each a start and end time shown as "HH:mm", and hands the choice back to the screen that opened
 * it. setExtraDate loads the earlier choice from the launching Intent. Tapping a row opens a time
 * picker, and its listener checks the picked time against the other end of the same period before
 * writing it into the TextView. The TextViews are the only state kept. The confirm button reads
 * them back, validates them and returns them as extras with result code 1, or returns only a
 * noRest flag when the switch is opened.
 */
package com.privenix.dinergate.ui.main.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.SwitchView;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.utils.DateUtil;
import com.privenix.dinergate.utils.IOSPickerUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 每日休息时间
 */
public class ReleaseTaskDailyRestActivity extends BaseActivity {
    /**
     * When opened, this switch means the task has no daily rest; that state decides both whether
     * the period rows are visible and which extras the confirm button returns.
     */
    @Bind(R.id.sw_change_rest)
    SwitchView changeRest;
    @Bind(R.id.ll_rest_time_one)
    LinearLayout restTimeOne;
    @Bind(R.id.ll_rest_time_two)
    LinearLayout restTimeTwo;
    /**
     * The four time TextViews hold "HH:mm" text, or an empty string when unset; the pickers and
     * the confirm validation all test that emptiness.
     */
    @Bind(R.id.task_rest_start_time1)
    TextView taskRestStartTime1;
    @Bind(R.id.task_rest_end_time1)
    TextView taskRestEndTime1;
    @Bind(R.id.task_rest_start_time2)
    TextView taskRestStartTime2;
    @Bind(R.id.task_rest_end_time2)
    TextView taskRestEndTime2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView and setExtraDate both use the fields bound to this layout, so it is set first.
        setContentView(R.layout.main_release_task_daily_rest);
        initView();
        setExtraDate();

    }

    @OnClick({R.id.sw_change_rest, R.id.task_rl_rest_start_time1, R.id.task_rl_rest_end_time1, R.id.task_rl_rest_start_time2, R.id.task_rl_rest_end_time2})
    public void onClick(View view) {
        // A true result from AntiShake.check drops the click, but the switch's ID bypasses the
        // check so that every toggle updates the row visibility.
        if (!AntiShake.check(view.getId()) || view.getId() == R.id.sw_change_rest)
            switch (view.getId()) {
                case R.id.sw_change_rest:
                    // Passes the switch's state as read now, so the rows hide when it reads opened
                    // and show when it reads closed.
                    setChangeRestStatus(changeRest.isOpened());
                    break;
                case R.id.task_rl_rest_start_time1:
                    getDailyRestStartTime1();
                    break;
                case R.id.task_rl_rest_end_time1:
                    getDailyRestEndTime1();
                    break;
                case R.id.task_rl_rest_start_time2:
                    getDailyRestStartTime2();
                    break;
                case R.id.task_rl_rest_end_time2:
                    getDailyRestEndTime2();
                    break;
            }

    }

    private void initView() {
        setToolbar("", R.drawable.ic_arrow_left_24, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        }, "每日休息时间", R.color.text_black);
        // The confirm button builds the result intent; any failed check shows a toast and returns,
        // which keeps the screen open with nothing returned.
        setRightView("确定", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent();
                // With no rest chosen, only the flag is returned, and any times still in the
                // TextViews are not sent.
                if (changeRest.isOpened()) {
                    intent.putExtra("noRest", true);
                } else {
                    // Rejects only when neither pair has both ends set. For example, period 1 with
                    // start 12:00 and no end, and period 2 empty, makes both halves true, so this
                    // message is shown.
                    if (("".equals(taskRestStartTime1.getText().toString()) || "".equals(taskRestEndTime1.getText().toString()))
                            && ("".equals(taskRestStartTime2.getText().toString()) || "".equals(taskRestEndTime2.getText().toString()))) {
                        Toast.makeText(ReleaseTaskDailyRestActivity.this, "请至少设置一项完整的休息时间", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // a rest period with only one of start/end set is incomplete
                        if (taskRestStartTime1.getText().toString().isEmpty() != taskRestEndTime1.getText().toString().isEmpty()) {
                            Toast.makeText(ReleaseTaskDailyRestActivity.this, "休息时间1设置不完整", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (taskRestStartTime2.getText().toString().isEmpty() != taskRestEndTime2.getText().toString().isEmpty()) {
                            Toast.makeText(ReleaseTaskDailyRestActivity.this, "休息时间2设置不完整", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // All four extras are always sent on this path, so a period left unused
                        // goes back as two empty strings.
                        intent.putExtra("taskRestStartTime1", taskRestStartTime1.getText().toString());
                        intent.putExtra("taskRestEndTime1", taskRestEndTime1.getText().toString());
                        intent.putExtra("taskRestStartTime2", taskRestStartTime2.getText().toString());
                        intent.putExtra("taskRestEndTime2", taskRestEndTime2.getText().toString());
                    }
                }
                // The caller receives result code 1 together with either the noRest flag or the
                // four time strings.
                setResult(1, intent);
                finish();
            }
        }, R.color.text_red);
    }

    /**
     * Restores an earlier choice. When noRest is true, the switch is opened, the rows are hidden
     * and the time extras are ignored; otherwise each time is copied only when its extra is
     * present and non-empty, so the TextView keeps its layout text.
     */
    private void setExtraDate() {
        if (getIntent().getBooleanExtra("noRest", false)) {
            changeRest.setOpened(true);
            setChangeRestStatus(changeRest.isOpened());
        } else {
            if (getIntent().getStringExtra("taskRestStartTime1") != null && !"".equals(getIntent().getStringExtra("taskRestStartTime1")))
                taskRestStartTime1.setText(getIntent().getStringExtra("taskRestStartTime1"));
            if (getIntent().getStringExtra("taskRestEndTime1") != null && !"".equals(getIntent().getStringExtra("taskRestEndTime1")))
                taskRestEndTime1.setText(getIntent().getStringExtra("taskRestEndTime1"));
            if (getIntent().getStringExtra("taskRestStartTime2") != null && !"".equals(getIntent().getStringExtra("taskRestStartTime2")))
                taskRestStartTime2.setText(getIntent().getStringExtra("taskRestStartTime2"));
            if (getIntent().getStringExtra("taskRestEndTime2") != null && !"".equals(getIntent().getStringExtra("taskRestEndTime2")))
                taskRestEndTime2.setText(getIntent().getStringExtra("taskRestEndTime2"));
        }
    }

    private void getDailyRestStartTime1() {
        // Checked before the picker opens, this decides its starting value: the current time when
        // the field is unset, or the time already shown.
        boolean isEmpty = taskRestStartTime1.getText().toString().isEmpty();
        TimePickerView taskTimePickerBuilder = IOSPickerUtil.getTaskTimePickerBuilder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The new start is rejected only when the end is set and the start would be later
                // than it, since the test is strictly greater. With an end of 11:30, picking 12:00
                // shows the toast and leaves the field unchanged, while picking 11:30 is accepted.
                if (!"".equals(taskRestEndTime1.getText().toString()) && DateUtil.formatDateByTime(date.getTime(), "HH:mm").getTime() > DateUtil.parseString(taskRestEndTime1.getText().toString(), "HH:mm").getTime()) {
                    Toast.makeText(ReleaseTaskDailyRestActivity.this, "休息开始时间不能大于休息结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    taskRestStartTime1.setText(DateUtil.formatDate(date, "HH:mm"));
                }

            }
        }, "每日开始时间").build();
        // getCalendarByString turns the shown "HH:mm" text back into a Calendar so the picker
        // opens on the current value.
        taskTimePickerBuilder.setDate(isEmpty ? Calendar.getInstance() : DateUtil.getCalendarByString(taskRestStartTime1.getText().toString(), "HH:mm"));
        taskTimePickerBuilder.show();
    }

    /**
     * Passing true paints the switch red and hides both period rows; passing false only shows the
     * rows again and leaves the switch colours as they are.
     */
    private void setChangeRestStatus(Boolean changeRest) {
        if (changeRest) {
            this.changeRest.setColor(ContextCompat.getColor(this, R.color.text_red), ContextCompat.getColor(this, R.color.text_red));
            restTimeOne.setVisibility(View.GONE);
            restTimeTwo.setVisibility(View.GONE);
        } else {
            restTimeOne.setVisibility(View.VISIBLE);
            restTimeTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of the start picker for period 1: the end time is checked against the start already
     * set.
     */
    private void getDailyRestEndTime1() {
        boolean isEmpty = taskRestEndTime1.getText().toString().isEmpty();
        TimePickerView taskTimePickerBuilder = IOSPickerUtil.getTaskTimePickerBuilder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The new end is rejected when the start is set and later than it. With a start of
                // 13:00, picking 12:30 is refused and 13:00 is accepted, so a zero-length period
                // can be stored.
                if (!"".equals(taskRestStartTime1.getText().toString()) && DateUtil.parseString(taskRestStartTime1.getText().toString(), "HH:mm").getTime() > DateUtil.formatDateByTime(date.getTime(), "HH:mm").getTime()) {
                    Toast.makeText(ReleaseTaskDailyRestActivity.this, "休息结束时间不能小于休息开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    taskRestEndTime1.setText(DateUtil.formatDate(date, "HH:mm"));
                }
            }
        }, "每日结束时间").build();
        taskTimePickerBuilder.setDate(isEmpty ? Calendar.getInstance() : DateUtil.getCalendarByString(taskRestEndTime1.getText().toString(), "HH:mm"));
        taskTimePickerBuilder.show();
    }

    /**
     * Same flow as period 1. Each period is checked only against its own start or end, so period 2
     * may overlap period 1 or come before it.
     */
    private void getDailyRestStartTime2() {
        boolean isEmpty = taskRestStartTime2.getText().toString().isEmpty();
        TimePickerView taskTimePickerBuilder = IOSPickerUtil.getTaskTimePickerBuilder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Same rule as period 1: the start may equal the end but may not be later than it.
                if (!"".equals(taskRestEndTime2.getText().toString()) && DateUtil.formatDateByTime(date.getTime(), "HH:mm").getTime() > DateUtil.parseString(taskRestEndTime2.getText().toString(), "HH:mm").getTime()) {
                    Toast.makeText(ReleaseTaskDailyRestActivity.this, "休息开始时间不能大于休息结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    taskRestStartTime2.setText(DateUtil.formatDate(date, "HH:mm"));
                }
            }
        }, "每日开始时间").build();
        taskTimePickerBuilder.setDate(isEmpty ? Calendar.getInstance() : DateUtil.getCalendarByString(taskRestStartTime2.getText().toString(), "HH:mm"));
        taskTimePickerBuilder.show();
    }

    /**
     * End picker for period 2. It compares only against taskRestStartTime2.
     */
    private void getDailyRestEndTime2() {
        boolean isEmpty = taskRestEndTime2.getText().toString().isEmpty();
        TimePickerView taskTimePickerBuilder = IOSPickerUtil.getTaskTimePickerBuilder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The new end is rejected when it is earlier than a start that is already set;
                // equal times pass.
                if (!"".equals(taskRestStartTime2.getText().toString()) && DateUtil.parseString(taskRestStartTime2.getText().toString(), "HH:mm").getTime() > DateUtil.formatDateByTime(date.getTime(), "HH:mm").getTime()) {
                    Toast.makeText(ReleaseTaskDailyRestActivity.this, "休息结束时间不能小于休息开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    taskRestEndTime2.setText(DateUtil.formatDate(date, "HH:mm"));
                }
            }
        }, "每日结束时间").build();
        // Opens on the current time when the end is unset, otherwise on the shown end time.
        taskTimePickerBuilder.setDate(isEmpty ? Calendar.getInstance() : DateUtil.getCalendarByString(taskRestEndTime2.getText().toString(), "HH:mm"));
        taskTimePickerBuilder.show();
    }

}

/*
 * 选择器工具：在 com.bigkoo.pickerview 上配好时间、日期、选项选择器，以及按时间段搜索用的起止日期对话框。
 */
package com.privenix.dinergate.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.privenix.dinergate.view.MyDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 仿 iOS 的底部选择器
 */
public class IOSPickerUtil {

    /** 起止日期的格式，两个日期以 "-" 相连，所以格式里不能有 "-" */
    private static final String DATE_PATTERN = "yyyy.MM.dd";

    /**
     * 时分选择器（HH:mm）
     */
    public static TimePickerView.Builder getTaskTimePickerBuilder(Context context, TimePickerView.OnTimeSelectListener listener, String title) {
        return new TimePickerView.Builder(context, listener)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(title);
    }

    /**
     * 年月日选择器
     */
    public static TimePickerView.Builder getTaskDatePickerBuilder(Context context, TimePickerView.OnTimeSelectListener listener, String title) {
        return new TimePickerView.Builder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(title);
    }

    /**
     * 年月日时分选择器，从 calendar 开始
     */
    public static TimePickerView.Builder getDefaultTime(Context context, TimePickerView.OnTimeSelectListener listener, String title, Calendar calendar) {
        return new TimePickerView.Builder(context, listener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setTitleText(title)
                .setDate(calendar);
    }

    /**
     * 单列选项选择器
     */
    public static OptionsPickerView.Builder getOptionsPickerBuilder(Context context, OptionsPickerView.OnOptionsSelectListener listener, String title) {
        return new OptionsPickerView.Builder(context, listener).setTitleText(title);
    }

    /**
     * 起止日期对话框：开始、结束两个日期（yyyy.MM.dd），“清除”回传两个空串，“确定”回传选中的两个日期。
     * anchor 是点开它的控件，对话框不依附于它。
     */
    public static Dialog getDateRangePickerView(final Context context, TextView anchor, final DateRangeCustomListener.Callback callback) {
        int padding = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("按时间段搜索");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#333333"));
        root.addView(title);

        final TextView startText = addDateRow(context, root, "开始日期");
        final TextView endText = addDateRow(context, root, "结束日期");
        // 初始值形如 "2024.01.01-2024.01.31"
        String init = callback.setInitStartDateEndDateListener();
        if (init != null) {
            String[] dates = init.split("-");
            if (dates.length == 2) {
                startText.setText(dates[0]);
                endText.setText(dates[1]);
            }
        }
        // 开始日期不能晚于结束日期，结束日期不能早于开始日期
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(context, startText, "开始日期", null, toCalendar(endText));
            }
        });
        endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(context, endText, "结束日期", toCalendar(startText), null);
            }
        });

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding, 0, 0);
        Button clearButton = new Button(context);
        clearButton.setText("清除");
        Button doneButton = new Button(context);
        doneButton.setText("确定");
        buttons.addView(clearButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(doneButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        final Dialog dialog = new MyDialog(context, root);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.setOnClickDoneListener("", "");
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startDate = startText.getText().toString();
                String endDate = endText.getText().toString();
                if (startDate.isEmpty() || endDate.isEmpty()) {
                    Toast.makeText(context, "请选择开始日期和结束日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                callback.setOnClickDoneListener(startDate, endDate);
            }
        });
        return dialog;
    }

    /** 一行：左边标签，右边可点的日期（未选时显示“请选择”） */
    private static TextView addDateRow(Context context, LinearLayout root, String label) {
        int padding = dp(context, 10);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, padding, 0, padding);
        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        labelView.setTextColor(Color.parseColor("#333333"));
        TextView dateView = new TextView(context);
        dateView.setHint("请选择");
        dateView.setGravity(Gravity.END);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        dateView.setTextColor(Color.parseColor("#333333"));
        dateView.setPadding(padding, padding, padding, padding);
        row.addView(labelView);
        row.addView(dateView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row);
        return dateView;
    }

    private static void showDatePicker(Context context, final TextView target, String title, Calendar min, Calendar max) {
        TimePickerView pickerView = getTaskDatePickerBuilder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                target.setText(DateUtil.formatDate(date, DATE_PATTERN));
            }
        }, title).setRangDate(min, max).build();
        Calendar current = toCalendar(target);
        pickerView.setDate(current != null ? current : Calendar.getInstance());
        pickerView.show();
    }

    /** 文本框里的日期，空或解析不了时为 null */
    private static Calendar toCalendar(TextView textView) {
        String text = textView.getText().toString();
        Date date = text.isEmpty() ? null : DateUtil.parseString(text, DATE_PATTERN);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static class DateRangeCustomListener {
        public interface Callback {
            /** 返回 "开始-结束"，没有时返回 "" */
            String setInitStartDateEndDateListener();

            /** 两个都为 "" 表示清除了时间段 */
            void setOnClickDoneListener(String startDate, String endDate);
        }
    }
}

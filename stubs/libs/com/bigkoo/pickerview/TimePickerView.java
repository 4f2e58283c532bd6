/*
 * Stand-in for the Android-PickerView library's (com.bigkoo.pickerview) TimePickerView: a bottom
 * dialog with NumberPicker columns for the fields the builder's type asks for (year, month, day,
 * hours, minutes), kept inside setRangDate's days; submit reports the picked Date.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /** 年、月、日、时、分、秒；秒不显示 */
        private boolean[] type = {true, true, true, true, true, false};
        private String title = "";
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** 可选日期的范围，任一端为 null 表示不限 */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private final Calendar startDate;
    private final Calendar endDate;
    /** 当前选中的时间，未显示的字段取自 setDate 的值 */
    private Calendar selected;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.title, "取消", "确定", Color.parseColor("#057dff"), Color.parseColor("#057dff"), true);
        listener = builder.listener;
        if (builder.startDate != null) {
            startDate = (Calendar) builder.startDate.clone();
        } else {
            startDate = Calendar.getInstance();
            startDate.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1);
        }
        if (builder.endDate != null) {
            endDate = (Calendar) builder.endDate.clone();
        } else {
            endDate = Calendar.getInstance();
            endDate.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31);
        }
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
            }
        };
        year = builder.type[0] ? addColumn("年") : null;
        month = builder.type[1] ? addColumn("月") : null;
        day = builder.type[2] ? addColumn("日") : null;
        hour = builder.type[3] ? addColumn("时") : null;
        minute = builder.type[4] ? addColumn("分") : null;
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            if (picker != null) {
                picker.setOnValueChangedListener(onChange);
            }
        }
        if (hour != null) {
            hour.setMinValue(0);
            hour.setMaxValue(23);
        }
        if (minute != null) {
            minute.setMinValue(0);
            minute.setMaxValue(59);
        }
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        selected = (Calendar) date.clone();
        showSelected();
    }

    /** 把各列的值写回 selected，日数超出该月时取月末 */
    private void readPickers() {
        int dayValue = day != null ? day.getValue() : selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        if (year != null) {
            selected.set(Calendar.YEAR, year.getValue());
        }
        if (month != null) {
            selected.set(Calendar.MONTH, month.getValue() - 1);
        }
        selected.set(Calendar.DAY_OF_MONTH, Math.min(dayValue, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (hour != null) {
            selected.set(Calendar.HOUR_OF_DAY, hour.getValue());
        }
        if (minute != null) {
            selected.set(Calendar.MINUTE, minute.getValue());
        }
        showSelected();
    }

    /** 限制在范围内，再按所在年月调整各列的上下限 */
    private void showSelected() {
        if (dayOf(selected) < dayOf(startDate)) {
            selected.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        } else if (dayOf(selected) > dayOf(endDate)) {
            selected.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        }
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH) + 1;
        int startY = startDate.get(Calendar.YEAR);
        int startM = startDate.get(Calendar.MONTH) + 1;
        int endY = endDate.get(Calendar.YEAR);
        int endM = endDate.get(Calendar.MONTH) + 1;
        if (year != null) {
            setRange(year, startY, endY, y);
        }
        if (month != null) {
            setRange(month, y == startY ? startM : 1, y == endY ? endM : 12, m);
        }
        if (day != null) {
            int min = y == startY && m == startM ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
            int max = y == endY && m == endM ? endDate.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            setRange(day, min, max, selected.get(Calendar.DAY_OF_MONTH));
        }
        if (hour != null) {
            hour.setValue(selected.get(Calendar.HOUR_OF_DAY));
        }
        if (minute != null) {
            minute.setValue(selected.get(Calendar.MINUTE));
        }
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        // 先放宽再收紧，免得中途下限大于上限
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setValue(value);
    }

    private static int dayOf(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onSubmit(View submitButton) {
        readPickers();
        Calendar result = (Calendar) selected.clone();
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        listener.onTimeSelect(result.getTime(), submitButton);
    }
}

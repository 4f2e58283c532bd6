/*
 * Stand-in for the Android-PickerView library's (com.bigkoo.pickerview) OptionsPickerView: a
 * bottom dialog with one NumberPicker column, or two linked ones where the second lists the
 * children of the first's choice; submit reports the chosen indexes.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int selectOption1;
        private String title = "";
        private String cancelText = "取消";
        private String submitText = "确定";
        private int cancelColor = Color.parseColor("#057dff");
        private int submitColor = Color.parseColor("#057dff");
        private Integer textColorCenter;
        private int contentTextSize;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSelectOptions(int option1) {
            this.selectOption1 = option1;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** NumberPicker 没有设置分割线颜色的接口，分割线保持系统样式 */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private final int selectOption1;
    private List<List<T>> options2Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.title, builder.cancelText, builder.submitText, builder.cancelColor, builder.submitColor, builder.outSideCancelable);
        listener = builder.listener;
        selectOption1 = builder.selectOption1;
        picker1 = addColumn(null);
        picker2 = addColumn(null);
        picker2.setVisibility(View.GONE);
        // NumberPicker 的字色和字号在 API 29 起才可设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (NumberPicker picker : new NumberPicker[]{picker1, picker2}) {
                if (builder.textColorCenter != null) {
                    picker.setTextColor(builder.textColorCenter);
                }
                if (builder.contentTextSize > 0) {
                    picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize, context.getResources().getDisplayMetrics()));
                }
            }
        }
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (options2Items != null) {
                    setItems(picker2, options2Items.get(newVal), 0);
                }
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    /** 两列联动：第二列显示 options2Items.get(第一列的选中项) */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        setItems(picker1, options1Items, selectOption1);
        if (options2Items != null) {
            picker2.setVisibility(View.VISIBLE);
            setItems(picker2, options2Items.get(picker1.getValue()), 0);
        }
    }

    private static void setItems(NumberPicker picker, List<?> items, int select) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // 换内容前先清掉旧文字，否则旧数组短于新上限时会越界
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(select);
    }

    @Override
    protected void onSubmit(View submitButton) {
        int option2 = options2Items != null ? picker2.getValue() : 0;
        listener.onOptionsSelect(picker1.getValue(), option2, 0, submitButton);
    }
}

package com.privenix.dinergate.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * 自定义内容的对话框：构造时即设置内容，调用方可在 show 之前 findViewById
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, View content) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}

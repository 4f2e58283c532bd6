package com.privenix.core.base;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.privenix.core.app.MainApplication;

import java.util.ArrayList;
import java.util.List;

import com.privenix.core.R;

import butterknife.ButterKnife;

/**
 * 所有界面的基类：绑定控件、运行时权限、标题栏（布局中的 tv_left / tv_center / tv_right）
 */
public class BaseActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 1;

    protected MainApplication mainApplication;
    private PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainApplication = (MainApplication) getApplication();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    protected void setContentViewWithoutButterKnife(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 申请运行时权限，已全部授予时直接回调 onGranted
     */
    protected void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        permissionListener = listener;
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[needed.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            permissionListener.onGranted();
        } else {
            permissionListener.onDenied(denied);
        }
    }

    /**
     * 标题栏：左边返回箭头（点击关闭界面）和标题
     */
    protected void setToolbar(int leftDrawable, String title, int titleColor) {
        setToolbar("", leftDrawable, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        }, title, titleColor);
    }

    protected void setToolbar(String leftText, int leftDrawable, OnClickListener leftListener, String title, int titleColor) {
        setLeftView(leftText, leftDrawable, leftListener);
        setToolbar(title, titleColor);
    }

    protected void setToolbar(String title, int titleColor) {
        TextView center = (TextView) findViewById(R.id.tv_center);
        center.setText(title);
        center.setTextColor(ContextCompat.getColor(this, titleColor));
    }

    protected void setLeftView(String text, int drawable, OnClickListener listener) {
        TextView left = (TextView) findViewById(R.id.tv_left);
        left.setText(text);
        setLeftDrawable(left, drawable);
        findViewById(R.id.rl_left_toolbar).setOnClickListener(listener);
    }

    protected void setRightView(String text, int drawable, OnClickListener listener, int textColor) {
        findViewById(R.id.rl_right_toolbar).setOnClickListener(listener);
        TextView right = (TextView) findViewById(R.id.tv_right);
        right.setText(text);
        right.setTextColor(ContextCompat.getColor(this, textColor));
        setLeftDrawable(right, drawable);
    }

    protected void hideRightMenu() {
        findViewById(R.id.rl_right_toolbar).setVisibility(View.GONE);
    }

    static void setLeftDrawable(TextView textView, int drawable) {
        if (drawable != 0) {
            Drawable d = ContextCompat.getDrawable(textView.getContext(), drawable);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            textView.setCompoundDrawables(d, null, null, null);
        }
    }
}

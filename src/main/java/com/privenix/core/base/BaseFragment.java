package com.privenix.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenix.core.R;

import butterknife.ButterKnife;

/**
 * Fragment 基类：onViewCreated 时绑定控件，onDestroy 时解绑；标题栏在 Fragment 自己的布局中
 */
public class BaseFragment extends Fragment {

    private static final String SECOND_RIGHT_VIEW = "second_right_view";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    protected void setToolbar(String title, int titleColor) {
        TextView center = (TextView) getView().findViewById(R.id.tv_center);
        center.setText(title);
        center.setTextColor(ContextCompat.getColor(getContext(), titleColor));
    }

    protected void setToolbar(int leftDrawable, String title, int titleColor) {
        TextView left = (TextView) getView().findViewById(R.id.tv_left);
        BaseActivity.setLeftDrawable(left, leftDrawable);
        setToolbar(title, titleColor);
    }

    protected void setToolbar(String leftText, int leftDrawable, int leftTextColor, OnClickListener leftListener, String title, int titleColor) {
        TextView left = (TextView) getView().findViewById(R.id.tv_left);
        left.setText(leftText);
        left.setTextColor(ContextCompat.getColor(getContext(), leftTextColor));
        BaseActivity.setLeftDrawable(left, leftDrawable);
        getView().findViewById(R.id.rl_left_toolbar).setOnClickListener(leftListener);
        setToolbar(title, titleColor);
    }

    protected void setRightView(String text, int drawable, OnClickListener listener, int textColor) {
        getView().findViewById(R.id.rl_right_toolbar).setOnClickListener(listener);
        TextView right = (TextView) getView().findViewById(R.id.tv_right);
        right.setText(text);
        right.setTextColor(ContextCompat.getColor(getContext(), textColor));
        BaseActivity.setLeftDrawable(right, drawable);
    }

    /**
     * 在右侧按钮左边再加一个按钮
     */
    protected void addRightView(String text, int textColor, OnClickListener listener) {
        View rightToolbar = getView().findViewById(R.id.rl_right_toolbar);
        ViewGroup toolbar = (ViewGroup) rightToolbar.getParent();
        TextView second = (TextView) toolbar.findViewWithTag(SECOND_RIGHT_VIEW);
        if (second == null) {
            second = new TextView(getContext());
            second.setTag(SECOND_RIGHT_VIEW);
            second.setGravity(android.view.Gravity.CENTER);
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            second.setPadding(padding, 0, padding, 0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.LEFT_OF, R.id.rl_right_toolbar);
            toolbar.addView(second, params);
        }
        second.setText(text);
        second.setTextColor(ContextCompat.getColor(getContext(), textColor));
        second.setOnClickListener(listener);
    }

    protected void goneRightView() {
        getView().findViewById(R.id.rl_right_toolbar).setVisibility(View.GONE);
    }
}

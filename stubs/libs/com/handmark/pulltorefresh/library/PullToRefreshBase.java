/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which no
 * registry serves: a vertical LinearLayout around the refreshable view. A drag down while the view
 * is at its top, or up while its end shows, released past a threshold, starts a refresh; a small
 * label shows the state until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final String TEXT_PULL_DOWN = "下拉刷新";
    private static final String TEXT_PULL_UP = "上拉加载更多";
    private static final String TEXT_RELEASE = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";

    private final T refreshableView;
    /** 顶部提示，由子类放在可刷新视图的头部 */
    protected final TextView headerLabel;
    /** 底部提示，放在可刷新视图下面 */
    private final TextView footerLabel;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private final int touchSlop;
    private final int threshold;
    private float initialY;
    /** 1 = 正在下拉, -1 = 正在上拉, 0 = 没有拖动 */
    private int pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        headerLabel = createLabel(context, TEXT_PULL_DOWN);
        footerLabel = createLabel(context, TEXT_PULL_UP);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createLabel(Context context, String text) {
        TextView label = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(Color.parseColor("#666666"));
        label.setText(text);
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新视图是否已在顶部 */
    protected abstract boolean isReadyForPullStart();

    /** 可刷新视图的最后一行是否已经露出 */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        pulling = 0;
        headerLabel.setVisibility(GONE);
        footerLabel.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 子视图不接手的按下也由这里接住，以便在空白处也能拖动
        return handleTouch(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** 返回 true 表示拖动已由本控件接管 */
    private boolean handleTouch(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pulling = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (pulling == 0) {
                    if (dy > touchSlop && isReadyForPullStart()) {
                        pulling = 1;
                    } else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
                        pulling = -1;
                    }
                }
                if (pulling != 0) {
                    TextView label = pulling > 0 ? headerLabel : footerLabel;
                    if (dy * pulling >= threshold) {
                        label.setText(TEXT_RELEASE);
                    } else {
                        label.setText(pulling > 0 ? TEXT_PULL_DOWN : TEXT_PULL_UP);
                    }
                    label.setVisibility(VISIBLE);
                }
                return pulling != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling == 0) {
                    return false;
                }
                int direction = pulling;
                pulling = 0;
                float distance = (event.getY() - initialY) * direction;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance >= threshold) {
                    startRefresh(direction > 0);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return pulling != 0;
        }
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        TextView label = fromStart ? headerLabel : footerLabel;
        label.setText(TEXT_REFRESHING);
        label.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}

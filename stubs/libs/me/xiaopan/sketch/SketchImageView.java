/*
 * Stand-in for the Sketch image library's (me.xiaopan.sketch) SketchImageView: an ImageView that,
 * with zoom enabled, scales its picture by a two-finger pinch (1x to 4x). Taps and long presses
 * still reach its listeners, except the lift that ends a pinch.
 */
package me.xiaopan.sketch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class SketchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private boolean zoomEnabled;
    /** 本次触摸里是否缩放过，缩放过的手势不再当作点击 */
    private boolean scaled;
    private final ScaleGestureDetector scaleDetector;

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                scaled = true;
                return true;
            }
        });
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        if (!zoomEnabled) {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scaled = false;
        }
        scaleDetector.onTouchEvent(event);
        if (scaled || event.getPointerCount() > 1) {
            // 缩放手势：让 ImageView 放弃这次点击和长按
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }
}

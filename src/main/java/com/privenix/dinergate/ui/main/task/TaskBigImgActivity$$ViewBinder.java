/*
 * Connects TaskBigImgActivity's annotated fields and handlers to views found in source. Clicks on
 * big_img_ll, big_img and save_img reach onClick through debouncing listeners, and a long press on
 * big_img reaches onLongClick. loadingLayout is only looked up. unbind clears the three fields.
 */
package com.privenix.dinergate.ui.main.task;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

import me.xiaopan.sketch.SketchImageView;

public class TaskBigImgActivity$$ViewBinder<T extends TaskBigImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing, so every id used
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.big_img_ll, "field 'bigImgLayout' and method 'onClick'");
    target.bigImgLayout = (LinearLayout) finder.castView(view, R.id.big_img_ll, "field 'bigImgLayout'");
    // DebouncingOnClickListener drops a click that arrives while another bound click is still
    // being dispatched, before target.onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.big_img, "field 'bigImg', method 'onClick', and method 'onLongClick'");
    target.bigImg = (SketchImageView) finder.castView(view, R.id.big_img, "field 'bigImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The long-click listener returns the activity's result, so its true return consumes the
    // event.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = (LinearLayout) finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.save_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After unbind the activity's view fields are null. The load callbacks check loadingLayout for
   * null for this reason.
   */
  @Override public void unbind(T target) {
    target.bigImgLayout = null;
    target.bigImg = null;
    target.loadingLayout = null;
  }
}

/*
 * Binds ManageSetActivity's on-duty and off-duty time labels and their two row layouts by view id,
 * and routes clicks on both rows to the activity's single onClick method. Each view is looked up
 * as required, so binding fails with the quoted field description if the layout lacks that id.
 * unbind nulls the four fields but does not remove the click listeners.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class ManageSetActivity$$ViewBinder<T extends ManageSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.OnWorkTimeTextView, "field 'OnWorkTimeTextView'");
    target.OnWorkTimeTextView = finder.castView(view, R.id.OnWorkTimeTextView, "field 'OnWorkTimeTextView'");
    view = finder.findRequiredView(source, R.id.OnWorkTimeRelativeLayout, "field 'OnWorkTimeRelativeLayout' and method 'onClick'");
    target.OnWorkTimeRelativeLayout = finder.castView(view, R.id.OnWorkTimeRelativeLayout, "field 'OnWorkTimeRelativeLayout'");
    // Both rows share onClick, and the activity tells them apart by view id. This listener is
    // debounced on top of the AntiShake check the activity does itself.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.OffWorkTimeTextView, "field 'OffWorkTimeTextView'");
    target.OffWorkTimeTextView = finder.castView(view, R.id.OffWorkTimeTextView, "field 'OffWorkTimeTextView'");
    view = finder.findRequiredView(source, R.id.OffWorkTimeRelativeLayout, "field 'OffWorkTimeRelativeLayout' and method 'onClick'");
    target.OffWorkTimeRelativeLayout = finder.castView(view, R.id.OffWorkTimeRelativeLayout, "field 'OffWorkTimeRelativeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.OnWorkTimeTextView = null;
    target.OnWorkTimeRelativeLayout = null;
    target.OffWorkTimeTextView = null;
    target.OffWorkTimeRelativeLayout = null;
  }
}

/*
 * Connects the attendance detail screen's fields to views found in the source layout, and routes
 * taps on the two punch-card images to the screen's onClick handler. bind looks up each view by
 * resource id, casts it to the field's type and stores it on the target. unbind later clears every
 * one of those fields. Because every lookup is required, a layout that lacks any of these ids
 * makes bind fail instead of leaving a field null.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class RecordOnDutyAndOffDutyDetailActivity$$ViewBinder<T extends RecordOnDutyAndOffDutyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Right after each image lookup it still holds that
    // image view, which is why the click listener is attached through it.
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.nameRelativeLayout, "field 'nameRelativeLayout'");
    target.nameRelativeLayout = finder.castView(view, R.id.nameRelativeLayout, "field 'nameRelativeLayout'");
    view = finder.findRequiredView(source, R.id.nameBottomDivider, "field 'nameBottomDivider'");
    // No cast is needed here because the field is declared as a plain View.
    target.nameBottomDivider = view;
    view = finder.findRequiredView(source, R.id.onDutyTime, "field 'onDutyTime'");
    target.onDutyTime = finder.castView(view, R.id.onDutyTime, "field 'onDutyTime'");
    view = finder.findRequiredView(source, R.id.onDutyAddress, "field 'onDutyAddress'");
    target.onDutyAddress = finder.castView(view, R.id.onDutyAddress, "field 'onDutyAddress'");
    view = finder.findRequiredView(source, R.id.onDutyPushCardImage, "field 'onDutyPushCardImage' and method 'onClick'");
    target.onDutyPushCardImage = finder.castView(view, R.id.onDutyPushCardImage, "field 'onDutyPushCardImage'");
    // Taps go through a debouncing listener, so rapid repeated taps are filtered out before
    // target.onClick runs. Both images share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.offWorkLinearLayout, "field 'offWorkLinearLayout'");
    target.offWorkLinearLayout = finder.castView(view, R.id.offWorkLinearLayout, "field 'offWorkLinearLayout'");
    view = finder.findRequiredView(source, R.id.offDutyTime, "field 'offDutyTime'");
    target.offDutyTime = finder.castView(view, R.id.offDutyTime, "field 'offDutyTime'");
    view = finder.findRequiredView(source, R.id.offDutyAddress, "field 'offDutyAddress'");
    target.offDutyAddress = finder.castView(view, R.id.offDutyAddress, "field 'offDutyAddress'");
    view = finder.findRequiredView(source, R.id.offDutyPushCardImage, "field 'offDutyPushCardImage' and method 'onClick'");
    target.offDutyPushCardImage = finder.castView(view, R.id.offDutyPushCardImage, "field 'offDutyPushCardImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eleven fields that bind set. The click listeners stay attached to the
    // views themselves.
    target.date = null;
    target.name = null;
    target.nameRelativeLayout = null;
    target.nameBottomDivider = null;
    target.onDutyTime = null;
    target.onDutyAddress = null;
    target.onDutyPushCardImage = null;
    target.offWorkLinearLayout = null;
    target.offDutyTime = null;
    target.offDutyAddress = null;
    target.offDutyPushCardImage = null;
  }
}

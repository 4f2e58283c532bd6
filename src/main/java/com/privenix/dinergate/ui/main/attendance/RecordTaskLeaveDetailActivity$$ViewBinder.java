/*
 * Binds the nine @Bind-annotated view fields of RecordTaskLeaveDetailActivity to views found by id
 * in the given source, and clears those same fields again in unbind.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.privenix.dinergate.R;

/**
 * The binder is generic over subclasses of the activity, so it fills the inherited fields of any
 * subclass instance.
 */
public class RecordTaskLeaveDetailActivity$$ViewBinder<T extends RecordTaskLeaveDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, so a layout missing any of these ids makes bind fail
    // instead of leaving a null field; the quoted field name appears in that error.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.taskTitle, "field 'taskTitle'");
    target.taskTitle = finder.castView(view, R.id.taskTitle, "field 'taskTitle'");
    view = finder.findRequiredView(source, R.id.leaveTime, "field 'leaveTime'");
    target.leaveTime = finder.castView(view, R.id.leaveTime, "field 'leaveTime'");
    view = finder.findRequiredView(source, R.id.onWorkTime, "field 'onWorkTime'");
    target.onWorkTime = finder.castView(view, R.id.onWorkTime, "field 'onWorkTime'");
    view = finder.findRequiredView(source, R.id.leaveHours, "field 'leaveHours'");
    target.leaveHours = finder.castView(view, R.id.leaveHours, "field 'leaveHours'");
    view = finder.findRequiredView(source, R.id.nameDivideView, "field 'nameDivideView'");
    // The field is declared as a plain View, so the found view is assigned without castView.
    target.nameDivideView = view;
    view = finder.findRequiredView(source, R.id.leaveOnWorkDetailNameTextView, "field 'leaveOnWorkDetailNameTextView'");
    target.leaveOnWorkDetailNameTextView = finder.castView(view, R.id.leaveOnWorkDetailNameTextView, "field 'leaveOnWorkDetailNameTextView'");
    view = finder.findRequiredView(source, R.id.leaveOnWorkDetailNameLinearLayout, "field 'leaveOnWorkDetailNameLinearLayout'");
    target.leaveOnWorkDetailNameLinearLayout = finder.castView(view, R.id.leaveOnWorkDetailNameLinearLayout, "field 'leaveOnWorkDetailNameLinearLayout'");
  }

  /**
   * Resets the same nine fields that bind sets, so the target keeps no references to the views
   * after unbinding; any field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.date = null;
    target.name = null;
    target.taskTitle = null;
    target.leaveTime = null;
    target.onWorkTime = null;
    target.leaveHours = null;
    target.nameDivideView = null;
    target.leaveOnWorkDetailNameTextView = null;
    target.leaveOnWorkDetailNameLinearLayout = null;
  }
}

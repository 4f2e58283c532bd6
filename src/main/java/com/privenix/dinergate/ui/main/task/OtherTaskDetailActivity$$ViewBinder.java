/*
 * Connects OtherTaskDetailActivity's layout views to its fields and click methods. bind looks up
 * each required view by id and casts it to the field's type. The description string names the
 * field or method in the error raised when a view is missing. Two views also get
 * DebouncingOnClickListener handlers that call signIn and onClick. unbind nulls the fields.
 */
package com.privenix.dinergate.ui.main.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

/**
 * T is limited to OtherTaskDetailActivity or a subclass, so bind can assign the activity's
 * package-visible fields directly.
 */
public class OtherTaskDetailActivity$$ViewBinder<T extends com.privenix.dinergate.ui.main.task.OtherTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field follows the same pair of steps: findRequiredView fails if the id is missing, and
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.task_name, "field 'taskName'");
    target.taskName = finder.castView(view, R.id.task_name, "field 'taskName'");
    view = finder.findRequiredView(source, R.id.task_status, "field 'taskStatus'");
    target.taskStatus = finder.castView(view, R.id.task_status, "field 'taskStatus'");
    view = finder.findRequiredView(source, R.id.task_issuer, "field 'taskIssuer'");
    target.taskIssuer = finder.castView(view, R.id.task_issuer, "field 'taskIssuer'");
    view = finder.findRequiredView(source, R.id.task_release_time, "field 'taskReleaseTime'");
    target.taskReleaseTime = finder.castView(view, R.id.task_release_time, "field 'taskReleaseTime'");
    view = finder.findRequiredView(source, R.id.task_start_time, "field 'taskStartTime'");
    target.taskStartTime = finder.castView(view, R.id.task_start_time, "field 'taskStartTime'");
    view = finder.findRequiredView(source, R.id.task_end_time, "field 'taskEndTime'");
    target.taskEndTime = finder.castView(view, R.id.task_end_time, "field 'taskEndTime'");
    view = finder.findRequiredView(source, R.id.task_daily_start_time, "field 'taskDailyStartTime'");
    target.taskDailyStartTime = finder.castView(view, R.id.task_daily_start_time, "field 'taskDailyStartTime'");
    view = finder.findRequiredView(source, R.id.task_daily_end_time, "field 'taskDailyEndTime'");
    target.taskDailyEndTime = finder.castView(view, R.id.task_daily_end_time, "field 'taskDailyEndTime'");
    view = finder.findRequiredView(source, R.id.task_daily_rest_time, "field 'taskDailyRestTime'");
    target.taskDailyRestTime = finder.castView(view, R.id.task_daily_rest_time, "field 'taskDailyRestTime'");
    view = finder.findRequiredView(source, R.id.task_practical_end_time, "field 'taskPracticalEndTime'");
    target.taskPracticalEndTime = finder.castView(view, R.id.task_practical_end_time, "field 'taskPracticalEndTime'");
    view = finder.findRequiredView(source, R.id.task_describe, "field 'taskDescribe'");
    target.taskDescribe = finder.castView(view, R.id.task_describe, "field 'taskDescribe'");
    view = finder.findRequiredView(source, R.id.task_address, "field 'taskAddress'");
    target.taskAddress = finder.castView(view, R.id.task_address, "field 'taskAddress'");
    view = finder.findRequiredView(source, R.id.task_distance, "field 'taskDistance'");
    target.taskDistance = finder.castView(view, R.id.task_distance, "field 'taskDistance'");
    // task_sign_in serves both as the taskSignIn field and as the target of signIn, so one lookup
    // handles both.
    view = finder.findRequiredView(source, R.id.task_sign_in, "field 'taskSignIn' and method 'signIn'");
    target.taskSignIn = finder.castView(view, R.id.task_sign_in, "field 'taskSignIn'");
    // ButterKnife's debouncing drops rapid repeat clicks before signIn runs; signIn then applies
    // its own AntiShake check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_practical_end_time_rl, "field 'practicalEndTimeRL'");
    target.practicalEndTimeRL = finder.castView(view, R.id.task_practical_end_time_rl, "field 'practicalEndTimeRL'");
    view = finder.findRequiredView(source, R.id.practical_end_time_bottom_dividing, "field 'practicalEndTimeDividing'");
    // The field is declared as a plain View, so no cast is needed.
    target.practicalEndTimeDividing = view;
    view = finder.findRequiredView(source, R.id.lv_executor, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_executor, "field 'listView'");
    view = finder.findRequiredView(source, R.id.task_pic_gv, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.task_pic_gv, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    // task_history is bound only to the onClick method and has no field.
    view = finder.findRequiredView(source, R.id.task_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners stay on the views. After this, loadingLayout is
    // null, which is why the activity null-checks it in its loading callbacks.
    target.taskName = null;
    target.taskStatus = null;
    target.taskIssuer = null;
    target.taskReleaseTime = null;
    target.taskStartTime = null;
    target.taskEndTime = null;
    target.taskDailyStartTime = null;
    target.taskDailyEndTime = null;
    target.taskDailyRestTime = null;
    target.taskPracticalEndTime = null;
    target.taskDescribe = null;
    target.taskAddress = null;
    target.taskDistance = null;
    target.taskSignIn = null;
    target.practicalEndTimeRL = null;
    target.practicalEndTimeDividing = null;
    target.listView = null;
    target.gridView = null;
    target.loadingLayout = null;
  }
}

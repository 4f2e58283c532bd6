/*
 * Connects ReleaseTaskActivity's annotated view fields and its click handler to the views of its
 * layout. bind looks up each required view by id, casts it into the matching field, and then gives
 * each of the seven row views a listener that forwards to the activity's onClick. The text passed
 * with each lookup names the field or method, so a missing view is reported under that name.
 * unbind nulls the view fields so the activity no longer holds them, which is why the activity's
 * loading callbacks check loadingLayout for null.
 */
package com.privenix.dinergate.ui.main.task;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class ReleaseTaskActivity$$ViewBinder<T extends com.privenix.dinergate.ui.main.task.ReleaseTaskActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are bound before listeners, so all views are set by the time any click reaches onClick;
   * finder resolves ids against source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing instead of returning null, so every bound
    // field is non-null after bind.
    view = finder.findRequiredView(source, R.id.task_name, "field 'taskName'");
    target.taskName = finder.castView(view, R.id.task_name, "field 'taskName'");
    view = finder.findRequiredView(source, R.id.task_distance, "field 'taskDistance'");
    target.taskDistance = finder.castView(view, R.id.task_distance, "field 'taskDistance'");
    view = finder.findRequiredView(source, R.id.task_des, "field 'taskDes'");
    target.taskDes = finder.castView(view, R.id.task_des, "field 'taskDes'");
    view = finder.findRequiredView(source, R.id.task_start_date, "field 'taskStartDate'");
    target.taskStartDate = finder.castView(view, R.id.task_start_date, "field 'taskStartDate'");
    view = finder.findRequiredView(source, R.id.task_end_date, "field 'taskEndDate'");
    target.taskEndDate = finder.castView(view, R.id.task_end_date, "field 'taskEndDate'");
    view = finder.findRequiredView(source, R.id.task_daily_start_time, "field 'taskDailyStartTime'");
    target.taskDailyStartTime = finder.castView(view, R.id.task_daily_start_time, "field 'taskDailyStartTime'");
    view = finder.findRequiredView(source, R.id.task_daily_end_time, "field 'taskDailyEndTime'");
    target.taskDailyEndTime = finder.castView(view, R.id.task_daily_end_time, "field 'taskDailyEndTime'");
    view = finder.findRequiredView(source, R.id.task_daily_rest_time, "field 'taskDailyRestTime'");
    target.taskDailyRestTime = finder.castView(view, R.id.task_daily_rest_time, "field 'taskDailyRestTime'");
    view = finder.findRequiredView(source, R.id.task_address, "field 'taskAddress'");
    target.taskAddress = finder.castView(view, R.id.task_address, "field 'taskAddress'");
    view = finder.findRequiredView(source, R.id.task_executor, "field 'taskExecutor'");
    target.taskExecutor = finder.castView(view, R.id.task_executor, "field 'taskExecutor'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    // Each row gets its own DebouncingOnClickListener, which drops a click that follows another
    // too closely before reaching the activity's AntiShake check.
    view = finder.findRequiredView(source, R.id.task_rl_start_date, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.task_rl_end_date, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.task_rl_daily_start_time, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.task_rl_daily_end_time, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.task_rl_daily_rest_time, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.task_rl_address, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.task_rl_executor, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.taskName = null;
    target.taskDistance = null;
    target.taskDes = null;
    target.taskStartDate = null;
    target.taskEndDate = null;
    target.taskDailyStartTime = null;
    target.taskDailyEndTime = null;
    target.taskDailyRestTime = null;
    target.taskAddress = null;
    target.taskExecutor = null;
    target.loadingLayout = null;
  }
}

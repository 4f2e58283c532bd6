/*
 * Connects NoStartTaskDetailActivity's @Bind fields to views found in source, and sends clicks on
 * task_delete to target.onClick. bind looks up each id with findRequiredView and casts it to the
 * field's type; the text argument names the field or method for error messages. unbind sets every
 * bound field back to null, which is why the activity checks loadingLayout for null before using
 * it.
 */
package com.privenix.dinergate.ui.main.task;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class NoStartTaskDetailActivity$$ViewBinder<T extends NoStartTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: a required lookup by id, then a cast to the declared type of the
    // field.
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
    view = finder.findRequiredView(source, R.id.task_describe, "field 'taskDescribe'");
    target.taskDescribe = finder.castView(view, R.id.task_describe, "field 'taskDescribe'");
    view = finder.findRequiredView(source, R.id.task_address, "field 'taskAddress'");
    target.taskAddress = finder.castView(view, R.id.task_address, "field 'taskAddress'");
    view = finder.findRequiredView(source, R.id.task_distance, "field 'taskDistance'");
    target.taskDistance = finder.castView(view, R.id.task_distance, "field 'taskDistance'");
    // The id task_executor goes to the field named gridView, so the field name and the id differ
    // here.
    view = finder.findRequiredView(source, R.id.task_executor, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.task_executor, "field 'gridView'");
    // taskDelete is the ll_task_delete container, whose visibility initView switches, while the
    // click listener below sits on the separate task_delete view.
    view = finder.findRequiredView(source, R.id.ll_task_delete, "field 'taskDelete'");
    target.taskDelete = finder.castView(view, R.id.ll_task_delete, "field 'taskDelete'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.task_delete, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks before doClick forwards
    // the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener set in bind stays on the task_delete
    // view.
    target.taskName = null;
    target.taskStatus = null;
    target.taskIssuer = null;
    target.taskReleaseTime = null;
    target.taskStartTime = null;
    target.taskEndTime = null;
    target.taskDailyStartTime = null;
    target.taskDailyEndTime = null;
    target.taskDailyRestTime = null;
    target.taskDescribe = null;
    target.taskAddress = null;
    target.taskDistance = null;
    target.gridView = null;
    target.taskDelete = null;
    target.loadingLayout = null;
  }
}

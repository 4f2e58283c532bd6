/*
 * Connects the activity's annotated fields and click handler to the views of its layout. bind
 * looks up every required view, casts it into the matching field, and attaches a
 * DebouncingOnClickListener that forwards to onClick for the switch and the four row containers.
 * unbind clears the fields afterwards.
 */
package com.privenix.dinergate.ui.main.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.core.util.SwitchView;
import com.privenix.dinergate.R;

public class ReleaseTaskDailyRestActivity$$ViewBinder<T extends com.privenix.dinergate.ui.main.task.ReleaseTaskDailyRestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is given a description of the field and the method, so a view missing from
    // the layout can be reported by name.
    view = finder.findRequiredView(source, R.id.sw_change_rest, "field 'changeRest' and method 'onClick'");
    target.changeRest = (SwitchView) finder.castView(view, R.id.sw_change_rest, "field 'changeRest'");
    // The switch gets both a field and a click listener, which is why onClick can read
    // changeRest.isOpened() as soon as it is tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two row containers are only stored as fields, with no listener, since
    // setChangeRestStatus only changes their visibility.
    view = finder.findRequiredView(source, R.id.ll_rest_time_one, "field 'restTimeOne'");
    target.restTimeOne = (LinearLayout) finder.castView(view, R.id.ll_rest_time_one, "field 'restTimeOne'");
    view = finder.findRequiredView(source, R.id.ll_rest_time_two, "field 'restTimeTwo'");
    target.restTimeTwo = (LinearLayout) finder.castView(view, R.id.ll_rest_time_two, "field 'restTimeTwo'");
    view = finder.findRequiredView(source, R.id.task_rest_start_time1, "field 'taskRestStartTime1'");
    target.taskRestStartTime1 = (TextView) finder.castView(view, R.id.task_rest_start_time1, "field 'taskRestStartTime1'");
    view = finder.findRequiredView(source, R.id.task_rest_end_time1, "field 'taskRestEndTime1'");
    target.taskRestEndTime1 = (TextView) finder.castView(view, R.id.task_rest_end_time1, "field 'taskRestEndTime1'");
    view = finder.findRequiredView(source, R.id.task_rest_start_time2, "field 'taskRestStartTime2'");
    target.taskRestStartTime2 = (TextView) finder.castView(view, R.id.task_rest_start_time2, "field 'taskRestStartTime2'");
    view = finder.findRequiredView(source, R.id.task_rest_end_time2, "field 'taskRestEndTime2'");
    target.taskRestEndTime2 = (TextView) finder.castView(view, R.id.task_rest_end_time2, "field 'taskRestEndTime2'");
    // The clickable row containers are separate views from the TextViews they hold; they are wired
    // to onClick but are not kept as fields.
    view = finder.findRequiredView(source, R.id.task_rl_rest_start_time1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_rl_rest_end_time1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_rl_rest_start_time2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_rl_rest_end_time2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.changeRest = null;
    target.restTimeOne = null;
    target.restTimeTwo = null;
    target.taskRestStartTime1 = null;
    target.taskRestEndTime1 = null;
    target.taskRestStartTime2 = null;
    target.taskRestEndTime2 = null;
  }
}

/*
 * Connects the task-record screen's layout to its activity. bind looks up the pull-to-refresh list
 * and the no-data, loading and no-network layouts by id and stores them in the activity's fields.
 * unbind sets the same four fields back to null, and no click handlers are attached here.
 */
package com.privenix.dinergate.ui.main.people;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.dinergate.R;

public class TaskRecordActivity$$ViewBinder<T extends com.privenix.dinergate.ui.main.people.TaskRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes binding fail with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.taskRecordListView, "field 'taskRecordListView'");
    target.taskRecordListView = finder.castView(view, R.id.taskRecordListView, "field 'taskRecordListView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
  }

  @Override
  public void unbind(T target) {
    target.taskRecordListView = null;
    target.noDataLayout = null;
    target.loadingLayout = null;
    target.noNetLayout = null;
  }
}

/*
 * Binds TaskDetailExecutorListActivity's list, no-data, no-network and loading views by id from
 * source. Each view is required, so a missing id fails at bind time. unbind sets all four fields
 * to null.
 */
package com.privenix.dinergate.ui.main.task;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.dinergate.R;

public class TaskDetailExecutorListActivity$$ViewBinder<T extends TaskDetailExecutorListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only the views are looked up here. The activity attaches the refresh and item-click
    // listeners itself in refresh.
    view = finder.findRequiredView(source, R.id.task_detail_executor_list, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.task_detail_executor_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = (LinearLayout) finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = (LinearLayout) finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = (LinearLayout) finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
  }

  /**
   * After unbind the loading callbacks find loadingLayout null and skip their visibility changes.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.noDataLayout = null;
    target.noNetLayout = null;
    target.loadingLayout = null;
  }
}

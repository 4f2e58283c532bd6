/*
 * Generated ButterKnife binder that fills the four @Bind fields of TaskDetailHistoryListActivity.
 * bind looks up each id in source through the Finder, which requires the view to exist, then casts
 * it to the field type and assigns it. unbind sets the same fields back to null, which is why the
 * activity checks loadingLayout for null.
 */
package com.privenix.dinergate.ui.main.task;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.dinergate.R;

public class TaskDetailHistoryListActivity$$ViewBinder<T extends TaskDetailHistoryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_detail_history_list, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.task_detail_history_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = (LinearLayout) finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = (LinearLayout) finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = (LinearLayout) finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.noDataLayout = null;
    target.noNetLayout = null;
    target.loadingLayout = null;
  }
}

/*
 * Binds four views from the inflated layout onto the task-list fragment's fields, and unbind sets
 * the same fields back to null. The fragment checks these fields for null to drop work that
 * finishes after teardown.
 */
package com.privenix.dinergate.ui.main.task;

import android.view.View;

import butterknife.ButterKnife;

import com.privenix.dinergate.R;

public class TaskAllFragment$$ViewBinder<T extends TaskAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the source.
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.all_mission_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.all_mission_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.noDataLayout = null;
    target.loadingLayout = null;
    target.noNetLayout = null;
  }
}

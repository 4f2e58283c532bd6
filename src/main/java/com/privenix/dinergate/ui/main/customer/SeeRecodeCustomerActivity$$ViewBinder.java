/*
 * Looks up the four views the visit-record screen needs by their layout IDs and stores each one in
 * the activity's matching field. Unbind clears those fields again. findRequiredView is given the
 * field name text for its error message, so a layout missing any of these IDs fails during binding
 * rather than later.
 */
package com.privenix.dinergate.ui.main.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.privenix.dinergate.R;

public class SeeRecodeCustomerActivity$$ViewBinder<T extends SeeRecodeCustomerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found in source and then cast to the type its field declares, in a fixed field
   * order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.traceRecyclerView, "field 'traceRecyclerView'");
    target.traceRecyclerView = finder.castView(view, R.id.traceRecyclerView, "field 'traceRecyclerView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
  }

  @Override public void unbind(T target) {
    target.traceRecyclerView = null;
    target.noDataLayout = null;
    target.loadingLayout = null;
    target.noNetLayout = null;
  }
}

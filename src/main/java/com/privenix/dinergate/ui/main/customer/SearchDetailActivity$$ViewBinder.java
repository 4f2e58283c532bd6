/*
 * Connects the search layout to SearchDetailActivity: bind finds each required view by id in the
 * source, casts it to the field's type and assigns it to the target, and unbind sets those fields
 * back to null. A missing id or wrong view type fails in bind, with the field named in the
 * message. No listeners are attached here; the activity sets its own in code.
 */
package com.privenix.dinergate.ui.main.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.dinergate.R;

public class SearchDetailActivity$$ViewBinder<T extends com.privenix.dinergate.ui.main.customer.SearchDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText'");
    target.searchEditText = (EditText) finder.castView(view, R.id.searchEditText, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.customerInformationPullToRefreshListView, "field 'customerInformationPullToRefreshListView'");
    target.customerInformationPullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.customerInformationPullToRefreshListView, "field 'customerInformationPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = (LinearLayout) finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = (LinearLayout) finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = (LinearLayout) finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
  }

  /**
   * After this, loadingLayout is null; the activity's loading callbacks check for that before use.
   */
  @Override public void unbind(T target) {
    target.searchEditText = null;
    target.customerInformationPullToRefreshListView = null;
    target.noDataLayout = null;
    target.loadingLayout = null;
    target.noNetLayout = null;
  }
}

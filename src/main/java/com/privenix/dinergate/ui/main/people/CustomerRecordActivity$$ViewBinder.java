package com.privenix.dinergate.ui.main.people;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

/**
 * Wires the annotated fields and the onClick handler onto CustomerRecordActivity. findRequiredView
 * fails if an id is missing from the layout, so each bound view must exist in it.
 */
public class CustomerRecordActivity$$ViewBinder<T extends CustomerRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customerInformationPullToRefreshListView, "field 'customerInformationPullToRefreshListView'");
    target.customerInformationPullToRefreshListView = finder.castView(view, R.id.customerInformationPullToRefreshListView, "field 'customerInformationPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.selectCustomerScaleRelativeLayout, "field 'selectCustomerScaleRelativeLayout' and method 'onClick'");
    target.selectCustomerScaleRelativeLayout = finder.castView(view, R.id.selectCustomerScaleRelativeLayout, "field 'selectCustomerScaleRelativeLayout'");
    // DebouncingOnClickListener drops rapid repeat taps; onClick also checks AntiShake, so taps
    // are filtered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customerScaleValueTextView, "field 'customerScaleValueTextView'");
    target.customerScaleValueTextView = finder.castView(view, R.id.customerScaleValueTextView, "field 'customerScaleValueTextView'");
    view = finder.findRequiredView(source, R.id.selectBackStateRelativeLayout, "field 'selectBackStateRelativeLayout' and method 'onClick'");
    target.selectBackStateRelativeLayout = finder.castView(view, R.id.selectBackStateRelativeLayout, "field 'selectBackStateRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.backStateValueTextView, "field 'backStateValueTextView'");
    target.backStateValueTextView = finder.castView(view, R.id.backStateValueTextView, "field 'backStateValueTextView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
    // The search view is not kept as a field; only its click is routed to onClick.
    view = finder.findRequiredView(source, R.id.searchTextView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the view references so the activity stops holding views after unbinding; click
    // listeners already set on those views are left as they were.
    target.customerInformationPullToRefreshListView = null;
    target.selectCustomerScaleRelativeLayout = null;
    target.customerScaleValueTextView = null;
    target.selectBackStateRelativeLayout = null;
    target.backStateValueTextView = null;
    target.noDataLayout = null;
    target.loadingLayout = null;
    target.noNetLayout = null;
  }
}

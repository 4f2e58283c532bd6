/*
 * Connects a CustomerFragment to its layout views. bind looks up fifteen views by resource id in
 * the given source, casts each one to the type of the matching field and stores it on the target,
 * and sends clicks on four of them to the target's onClick. unbind clears the same fifteen fields,
 * so the fragment stops holding those views. unbind must come after bind, and the click listeners
 * set in bind stay on the views.
 */
package com.privenix.dinergate.ui.main.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.dinergate.R;

/**
 * The type parameter T lets one binder serve CustomerFragment and its subclasses. It writes the
 * fragment's package-visible fields directly, so it has to stay in the fragment's package.
 */
public class CustomerFragment$$ViewBinder<T extends CustomerFragment>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each findRequiredView call fails, with the quoted description in the error, when the id is
	 * not in source, so the layout must contain all fifteen ids. The finder decides whether source
	 * is read as a view, an activity or a dialog.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target,Object source) {
		View view;
		// The local variable view is reused for every lookup. Each listener below is therefore set
		// on the view just found, before the next lookup replaces it.
		view = finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText' and method 'onClick'");
		target.searchEditText = finder.castView(view, R.id.searchEditText, "field 'searchEditText'");
		// DebouncingOnClickListener ignores repeated clicks in quick succession and then calls
		// doClick. The fragment's onClick adds its own AntiShake check on top of this.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// This view, and each field below that gets no listener, is only assigned here. The
		// fragment sets up their behaviour itself, as it does with the list adapter and refresh
		// callbacks.
		view = finder.findRequiredView(source, R.id.customerInformationPullToRefreshListView, "field 'customerInformationPullToRefreshListView'");
		target.customerInformationPullToRefreshListView = finder.castView(view, R.id.customerInformationPullToRefreshListView, "field 'customerInformationPullToRefreshListView'");
		view = finder.findRequiredView(source, R.id.inputTimeTextView, "field 'inputTimeTextView'");
		target.inputTimeTextView = finder.castView(view, R.id.inputTimeTextView, "field 'inputTimeTextView'");
		view = finder.findRequiredView(source, R.id.InputTimeRelativeLayout, "field 'InputTimeRelativeLayout' and method 'onClick'");
		target.InputTimeRelativeLayout = finder.castView(view, R.id.InputTimeRelativeLayout, "field 'InputTimeRelativeLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.selectCustomerScaleRelativeLayout, "field 'selectCustomerScaleRelativeLayout' and method 'onClick'");
		target.selectCustomerScaleRelativeLayout = finder.castView(view, R.id.selectCustomerScaleRelativeLayout, "field 'selectCustomerScaleRelativeLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.dropDownImageView, "field 'dropDownImageView'");
		target.dropDownImageView = finder.castView(view, R.id.dropDownImageView, "field 'dropDownImageView'");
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
		view = finder.findRequiredView(source, R.id.inputTimeValueLinearLayout, "field 'inputTimeValueLinearLayout'");
		target.inputTimeValueLinearLayout = finder.castView(view, R.id.inputTimeValueLinearLayout, "field 'inputTimeValueLinearLayout'");
		view = finder.findRequiredView(source, R.id.startTimeTextView, "field 'startTimeTextView'");
		target.startTimeTextView = finder.castView(view, R.id.startTimeTextView, "field 'startTimeTextView'");
		view = finder.findRequiredView(source, R.id.endTimeTextView, "field 'endTimeTextView'");
		target.endTimeTextView = finder.castView(view, R.id.endTimeTextView, "field 'endTimeTextView'");
		view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
		target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
		view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
		target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
		view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
		target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
	}

	/**
	 * Nulls the fields in the same order as bind. After this the fragment's loading hooks see a
	 * null loadingLayout and skip it, while any other code that touches these fields would hit a
	 * null.
	 */
	@Override
	public void unbind(T target) {
		target.searchEditText = null;
		target.customerInformationPullToRefreshListView = null;
		target.inputTimeTextView = null;
		target.InputTimeRelativeLayout = null;
		target.selectCustomerScaleRelativeLayout = null;
		target.dropDownImageView = null;
		target.customerScaleValueTextView = null;
		target.selectBackStateRelativeLayout = null;
		target.backStateValueTextView = null;
		target.inputTimeValueLinearLayout = null;
		target.startTimeTextView = null;
		target.endTimeTextView = null;
		target.noDataLayout = null;
		target.loadingLayout = null;
		target.noNetLayout = null;
	}
}

/*
 * Connects the return-visit screen's views to AddRecodeCustomerActivity. bind finds the two text
 * views and two edit texts by ID, casts them and stores them on the target. It then routes clicks
 * on the method row and the time row to the same target.onClick, which tells them apart by view
 * ID. unbind clears the four view fields.
 */
package com.privenix.dinergate.ui.main.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class AddRecodeCustomerActivity$$ViewBinder<T extends AddRecodeCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.backMethodTextView, "field 'backMethodTextView'");
    target.backMethodTextView = (TextView) finder.castView(view, R.id.backMethodTextView, "field 'backMethodTextView'");
    view = (View) finder.findRequiredView(source, R.id.backTimeTextView, "field 'backTimeTextView'");
    target.backTimeTextView = (TextView) finder.castView(view, R.id.backTimeTextView, "field 'backTimeTextView'");
    view = (View) finder.findRequiredView(source, R.id.backRemarkEditText, "field 'backRemarkEditText'");
    target.backRemarkEditText = (EditText) finder.castView(view, R.id.backRemarkEditText, "field 'backRemarkEditText'");
    view = (View) finder.findRequiredView(source, R.id.backPeriodEditText, "field 'backPeriodEditText'");
    target.backPeriodEditText = (EditText) finder.castView(view, R.id.backPeriodEditText, "field 'backPeriodEditText'");
    // Both rows share one handler, and each row gets its own debouncing listener, so a quick click
    // on one row does not block the other.
    view = (View) finder.findRequiredView(source, R.id.backMethodRelativeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.backTimeRelativeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the four view fields are cleared. The listeners stay attached to their row views.
   */
  @Override public void unbind(T target) {
    target.backMethodTextView = null;
    target.backTimeTextView = null;
    target.backRemarkEditText = null;
    target.backPeriodEditText = null;
  }
}

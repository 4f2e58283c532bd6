/*
 * Connects the edit-customer layout to EditCustomerActivity. bind looks up each view by id in the
 * given source, casts it to the field's type and stores it on the target. The level row also gets
 * a click listener that forwards to target.onClick. unbind clears every field, so the activity no
 * longer holds the views. Every id must exist in the layout, since each lookup is required and its
 * message names the field that failed.
 */
package com.privenix.dinergate.ui.main.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class EditCustomerActivity$$ViewBinder<T extends com.privenix.dinergate.ui.main.customer.EditCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id with the quoted field description; castView does the
    // same when the view has another type.
    view = finder.findRequiredView(source, R.id.customerNameEdiText, "field 'customerNameEdiText'");
    target.customerNameEdiText = (EditText) finder.castView(view, R.id.customerNameEdiText, "field 'customerNameEdiText'");
    view = finder.findRequiredView(source, R.id.customerPhoneEditText, "field 'customerPhoneEditText'");
    target.customerPhoneEditText = (EditText) finder.castView(view, R.id.customerPhoneEditText, "field 'customerPhoneEditText'");
    view = finder.findRequiredView(source, R.id.returnDataEditText, "field 'returnDataEditText'");
    target.returnDataEditText = (EditText) finder.castView(view, R.id.returnDataEditText, "field 'returnDataEditText'");
    view = finder.findRequiredView(source, R.id.intentAddressEditText, "field 'intentAddressEditText'");
    target.intentAddressEditText = (EditText) finder.castView(view, R.id.intentAddressEditText, "field 'intentAddressEditText'");
    view = finder.findRequiredView(source, R.id.intentionAreaEditText, "field 'intentionAreaEditText'");
    target.intentionAreaEditText = (EditText) finder.castView(view, R.id.intentionAreaEditText, "field 'intentionAreaEditText'");
    view = finder.findRequiredView(source, R.id.currentAddressEditText, "field 'currentAddressEditText'");
    target.currentAddressEditText = (EditText) finder.castView(view, R.id.currentAddressEditText, "field 'currentAddressEditText'");
    view = finder.findRequiredView(source, R.id.remarkEditText, "field 'remarkEditText'");
    target.remarkEditText = (EditText) finder.castView(view, R.id.remarkEditText, "field 'remarkEditText'");
    view = finder.findRequiredView(source, R.id.customerLevelTextView, "field 'customerLevelTextView'");
    target.customerLevelTextView = (TextView) finder.castView(view, R.id.customerLevelTextView, "field 'customerLevelTextView'");
    // One view backs both the field and the click method, so its description names both.
    view = finder.findRequiredView(source, R.id.customerLevelRelativeLayout, "field 'customerLevelRelativeLayout' and method 'onClick'");
    target.customerLevelRelativeLayout = (RelativeLayout) finder.castView(view, R.id.customerLevelRelativeLayout, "field 'customerLevelRelativeLayout'");
    // DebouncingOnClickListener drops clicks that follow too closely, and onClick adds its own
    // AntiShake check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.customerNameEdiText = null;
    target.customerPhoneEditText = null;
    target.returnDataEditText = null;
    target.intentAddressEditText = null;
    target.intentionAreaEditText = null;
    target.currentAddressEditText = null;
    target.remarkEditText = null;
    target.customerLevelTextView = null;
    target.customerLevelRelativeLayout = null;
  }
}

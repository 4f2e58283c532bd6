/*
 * Binds the customer-detail screen's views into fields of the activity and wires the phone icon's
 * click to it, then clears those fields on unbind. For each view, bind looks it up by resource id
 * in source through ButterKnife's finder, casts it to the field's type and stores it on target.
 * findRequiredView throws when the id is absent, and the quoted description names the Java field
 * or method so the message points at the code. unbind nulls every field that bind set, while the
 * phone listener stays on the view.
 */
package com.privenix.dinergate.ui.main.customer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class CustomerDetailActivity$$ViewBinder<T extends CustomerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, since each found view is stored on target
    // or given a listener at once.
    View view;
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.<TextView>castView(view, R.id.nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.mobileTextView, "field 'mobileTextView'");
    target.mobileTextView = finder.<TextView>castView(view, R.id.mobileTextView, "field 'mobileTextView'");
    view = finder.findRequiredView(source, R.id.belongNameTextView, "field 'belongNameTextView'");
    target.belongNameTextView = finder.<TextView>castView(view, R.id.belongNameTextView, "field 'belongNameTextView'");
    view = finder.findRequiredView(source, R.id.returnCycleTextView, "field 'returnCycleTextView'");
    target.returnCycleTextView = finder.<TextView>castView(view, R.id.returnCycleTextView, "field 'returnCycleTextView'");
    view = finder.findRequiredView(source, R.id.levelTextView, "field 'levelTextView'");
    target.levelTextView = finder.<TextView>castView(view, R.id.levelTextView, "field 'levelTextView'");
    view = finder.findRequiredView(source, R.id.inputTimeTextView, "field 'inputTimeTextView'");
    target.inputTimeTextView = finder.<TextView>castView(view, R.id.inputTimeTextView, "field 'inputTimeTextView'");
    view = finder.findRequiredView(source, R.id.intentionAreaTextView, "field 'intentionAreaTextView'");
    target.intentionAreaTextView = finder.<TextView>castView(view, R.id.intentionAreaTextView, "field 'intentionAreaTextView'");
    view = finder.findRequiredView(source, R.id.intentAddressTextView, "field 'intentAddressTextView'");
    target.intentAddressTextView = finder.<TextView>castView(view, R.id.intentAddressTextView, "field 'intentAddressTextView'");
    view = finder.findRequiredView(source, R.id.currentAddressTextView, "field 'currentAddressTextView'");
    target.currentAddressTextView = finder.<TextView>castView(view, R.id.currentAddressTextView, "field 'currentAddressTextView'");
    view = finder.findRequiredView(source, R.id.remarkTextView, "field 'remarkTextView'");
    target.remarkTextView = finder.<TextView>castView(view, R.id.remarkTextView, "field 'remarkTextView'");
    // The description names the field 'delete', not the id deleteButton, because error messages
    // report the Java member.
    view = finder.findRequiredView(source, R.id.deleteButton, "field 'delete'");
    target.delete = finder.<Button>castView(view, R.id.deleteButton, "field 'delete'");
    view = finder.findRequiredView(source, R.id.DeleteBottomView, "field 'DeleteBottomView'");
    // DeleteBottomView is declared as a plain View, so it is stored without a cast.
    target.DeleteBottomView = view;
    view = finder.findRequiredView(source, R.id.editButton, "field 'editInformation'");
    target.editInformation = finder.<Button>castView(view, R.id.editButton, "field 'editInformation'");
    // The description names 'onClick' because this view is found only to attach a listener, and no
    // field keeps it.
    view = finder.findRequiredView(source, R.id.phoneImageView, "method 'onClick'");
    // The debouncing listener ignores a second click that arrives before ButterKnife re-enables
    // clicks, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed through so that target.onClick can switch on its id.
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding view references after unbind.
    target.nameTextView = null;
    target.mobileTextView = null;
    target.belongNameTextView = null;
    target.returnCycleTextView = null;
    target.levelTextView = null;
    target.inputTimeTextView = null;
    target.intentionAreaTextView = null;
    target.intentAddressTextView = null;
    target.currentAddressTextView = null;
    target.remarkTextView = null;
    target.delete = null;
    target.DeleteBottomView = null;
    target.editInformation = null;
  }
}

/*
 * Connects the add-customer screen's views to the activity's fields. bind looks up each required
 * view by resource ID in the source, casts it to the field's widget type and stores it on the
 * target. It then wires clicks on the level row to target.onClick through a debouncing listener.
 * unbind clears the same eight fields so the activity no longer holds the views. bind must run
 * after the layout exists, because every lookup is required.
 */
package com.privenix.dinergate.ui.main.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class AddCustomerActivity$$ViewBinder<T extends AddCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls finds a view and then casts it. The quoted text names the field in the
    // error raised when the ID is missing or the view is the wrong type.
    view = (View) finder.findRequiredView(source, R.id.nameEditText, "field 'name'");
    target.name = (EditText) finder.castView(view, R.id.nameEditText, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.mobileEditText, "field 'mobile'");
    target.mobile = (EditText) finder.castView(view, R.id.mobileEditText, "field 'mobile'");
    view = (View) finder.findRequiredView(source, R.id.visitCycleEditText, "field 'visitCycle'");
    target.visitCycle = (EditText) finder.castView(view, R.id.visitCycleEditText, "field 'visitCycle'");
    view = (View) finder.findRequiredView(source, R.id.CustomerLevelTextView, "field 'CustomerLevelTextView'");
    target.CustomerLevelTextView = (TextView) finder.castView(view, R.id.CustomerLevelTextView, "field 'CustomerLevelTextView'");
    view = (View) finder.findRequiredView(source, R.id.intentionBuildingEditText, "field 'intentionBuilding'");
    target.intentionBuilding = (EditText) finder.castView(view, R.id.intentionBuildingEditText, "field 'intentionBuilding'");
    view = (View) finder.findRequiredView(source, R.id.intentionAreaEditText, "field 'intentionArea'");
    target.intentionArea = (EditText) finder.castView(view, R.id.intentionAreaEditText, "field 'intentionArea'");
    view = (View) finder.findRequiredView(source, R.id.livingAreaEditText, "field 'livingArea'");
    target.livingArea = (EditText) finder.castView(view, R.id.livingAreaEditText, "field 'livingArea'");
    view = (View) finder.findRequiredView(source, R.id.remarkEditText, "field 'remark'");
    target.remark = (EditText) finder.castView(view, R.id.remarkEditText, "field 'remark'");
    // The level row gets a click listener but no field. Its view is looked up only to attach the
    // listener, so unbind has nothing of it to clear.
    view = (View) finder.findRequiredView(source, R.id.customerLevelRelativeLayout, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that come too close together before doClick forwards
    // to target.onClick, where AntiShake checks again by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls the eight fields set in bind. The click listener stays attached to the level row's view.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.mobile = null;
    target.visitCycle = null;
    target.CustomerLevelTextView = null;
    target.intentionBuilding = null;
    target.intentionArea = null;
    target.livingArea = null;
    target.remark = null;
  }
}

/*
 * Binds NavigationActivity's radio group and people tab button to their views by id, failing with
 * the field description if either view is missing, and clears both references on unbind. No click
 * listeners are attached here; tab changes are handled by the listener the activity installs
 * itself.
 */
package com.privenix.dinergate.ui.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.privenix.dinergate.R;

public class NavigationActivity$$ViewBinder<T extends com.privenix.dinergate.ui.main.NavigationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navRadioGroup, "field 'navRadioGroup'");
    target.navRadioGroup = finder.castView(view, R.id.navRadioGroup, "field 'navRadioGroup'");
    view = finder.findRequiredView(source, R.id.peopleTabRadioButton, "field 'peopleTabRadioButton'");
    target.peopleTabRadioButton = finder.castView(view, R.id.peopleTabRadioButton, "field 'peopleTabRadioButton'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these leaves the activity with no references to the bound views after unbinding.
    target.navRadioGroup = null;
    target.peopleTabRadioButton = null;
  }
}

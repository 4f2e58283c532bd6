/*
 * Binds the login navigation activity's two tab radio buttons, their radio group and the back
 * button to its fields, and routes back-button clicks to the activity's onClick. bind needs the
 * activity's layout already in place, because every lookup is required and fails with the quoted
 * description when an id is missing or holds another view type. unbind clears the same four
 * fields.
 */
package com.privenix.dinergate.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class LoginNavigationActivity$$ViewBinder<T extends com.privenix.dinergate.ui.login.LoginNavigationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loginRadioButton, "field 'loginRadioButton'");
    target.loginRadioButton = finder.castView(view, R.id.loginRadioButton, "field 'loginRadioButton'");
    view = finder.findRequiredView(source, R.id.registerRadioButton, "field 'registerRadioButton'");
    target.registerRadioButton = finder.castView(view, R.id.registerRadioButton, "field 'registerRadioButton'");
    view = finder.findRequiredView(source, R.id.selectionRadioGroup, "field 'selectionRadioGroup'");
    target.selectionRadioGroup = finder.castView(view, R.id.selectionRadioGroup, "field 'selectionRadioGroup'");
    view = finder.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.backButton, "field 'backButton'");
    // The debouncing listener drops rapid repeat taps before forwarding to onClick, which then
    // applies its own AntiShake check.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.loginRadioButton = null;
    target.registerRadioButton = null;
    target.selectionRadioGroup = null;
    target.backButton = null;
  }
}

/*
 * Binds the reset-password layout to ForgetPassResetPassActivity. bind looks up each required view
 * in source, casts it into the target's field, and attaches debouncing listeners that forward
 * submit and back taps to target.onClick. unbind clears the field references. findRequiredView
 * throws when an id is missing, so the layout must contain all four ids.
 */
package com.privenix.dinergate.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class ForgetPassResetPassActivity$$ViewBinder<T extends ForgetPassResetPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.passwordAgainEditText, "field 'passwordAgainEditText'");
    target.passwordAgainEditText = finder.castView(view, R.id.passwordAgainEditText, "field 'passwordAgainEditText'");
    view = finder.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onClick'");
    target.submitButton = finder.castView(view, R.id.submitButton, "field 'submitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // backButton gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.backButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.passwordEditText = null;
    target.passwordAgainEditText = null;
    target.submitButton = null;
  }
}

/*
 * Connects RegisterVerificationTelFragment's annotated fields to views in its layout and routes
 * clicks on the code and next buttons to its onClick. bind looks up each view by id, failing with
 * the given field description if the view is absent, casts it to the field's type and stores it on
 * the target. unbind clears those references again.
 */
package com.privenix.dinergate.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class RegisterVerificationTelFragment$$ViewBinder<T extends com.privenix.dinergate.ui.login.RegisterVerificationTelFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.telEditText, "field 'telEditText'");
    target.telEditText = finder.castView(view, R.id.telEditText, "field 'telEditText'");
    view = finder.findRequiredView(source, R.id.messageCodeEditText, "field 'messageCodeEditText'");
    target.messageCodeEditText = finder.castView(view, R.id.messageCodeEditText, "field 'messageCodeEditText'");
    // The description names both the field and the method because this one view serves both, and
    // it is what a failed lookup reports.
    view = finder.findRequiredView(source, R.id.getMessageCodeButton, "field 'getMessageCodeButton' and method 'onClick'");
    target.getMessageCodeButton = finder.castView(view, R.id.getMessageCodeButton, "field 'getMessageCodeButton'");
    // Clicks go through ButterKnife's debouncing listener first, then reach onClick, where
    // AntiShake applies its own check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClick'");
    target.nextButton = finder.castView(view, R.id.nextButton, "field 'nextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay on the views.
    target.telEditText = null;
    target.messageCodeEditText = null;
    target.getMessageCodeButton = null;
    target.nextButton = null;
  }
}

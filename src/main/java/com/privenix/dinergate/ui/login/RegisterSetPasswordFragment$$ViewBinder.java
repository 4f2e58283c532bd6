package com.privenix.dinergate.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

/**
 * Binds the form fields and routes register button clicks through a debouncing listener to
 * onClick.
 */
public class RegisterSetPasswordFragment$$ViewBinder<T extends com.privenix.dinergate.ui.login.RegisterSetPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameEditText, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.nameEditText, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.passwordAgainEditText, "field 'passwordAgainEditText'");
    target.passwordAgainEditText = finder.castView(view, R.id.passwordAgainEditText, "field 'passwordAgainEditText'");
    // findRequiredView fails at bind time if the layout has no register button, so the layout and
    // this binder must stay in sync.
    view = finder.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'onClick'");
    target.registerButton = finder.castView(view, R.id.registerButton, "field 'registerButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears field references on unbind so the fragment does not keep views that are being
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.nameEditText = null;
    target.passwordEditText = null;
    target.passwordAgainEditText = null;
    target.registerButton = null;
  }
}

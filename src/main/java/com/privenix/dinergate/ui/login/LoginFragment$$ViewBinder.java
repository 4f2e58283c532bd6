/*
 * Wires the login form's views and clicks for ButterKnife. `bind` looks up and casts the phone
 * field, password field and login button into the fragment. The login button and the
 * forgot-password text both forward debounced clicks to `target.onClick`.
 */
package com.privenix.dinergate.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    public LoginFragment$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.telEditText, "field \'telEditText\'");
        target.telEditText = finder.<EditText>castView(view, R.id.telEditText, "field \'telEditText\'");
        view = (View) finder.findRequiredView(source, R.id.passwordEditText, "field \'passwordEditText\'");
        target.passwordEditText = finder.<EditText>castView(view, R.id.passwordEditText, "field \'passwordEditText\'");
        view = (View) finder.findRequiredView(source, R.id.loginButton, "field \'loginButton\' and method \'onClick\'");
        target.loginButton = finder.<Button>castView(view, R.id.loginButton, "field \'loginButton\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The forgot-password text is only given a listener and is not stored, so `unbind` does
        // not touch it.
        view = (View) finder.findRequiredView(source, R.id.forgetPasswordTextView, "method \'onClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the three stored view fields. Listeners remain attached.
     */
    public void unbind(T target) {
        target.telEditText = null;
        target.passwordEditText = null;
        target.loginButton = null;
    }
}

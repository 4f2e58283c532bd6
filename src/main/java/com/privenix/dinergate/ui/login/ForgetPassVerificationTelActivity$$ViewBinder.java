/*
 * Wires the forgotten-password phone-verification screen's views and clicks for ButterKnife.
 * `bind` finds each required view in the inflated layout, casts it and stores it in the activity's
 * package-visible field. The two buttons kept as fields, plus the back button, get debounced click
 * listeners that all call the same `target.onClick`. `unbind` only clears the stored fields.
 */
package com.privenix.dinergate.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class ForgetPassVerificationTelActivity$$ViewBinder<T extends ForgetPassVerificationTelActivity> implements ButterKnife.ViewBinder<T> {
    public ForgetPassVerificationTelActivity$$ViewBinder() {
    }

    /**
     * Each lookup passes a description string that names the field or method, so a view missing
     * from the layout fails with a message saying what needed it. The same `view` variable is
     * reused for each id in turn.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.telEditText, "field \'telEditText\'");
        target.telEditText = finder.<EditText>castView(view, R.id.telEditText, "field \'telEditText\'");
        view = (View) finder.findRequiredView(source, R.id.messageCodeEditText, "field \'messageCodeEditText\'");
        target.messageCodeEditText = finder.<EditText>castView(view, R.id.messageCodeEditText, "field \'messageCodeEditText\'");
        view = (View) finder.findRequiredView(source, R.id.nameEditText, "field \'nameEditText\'");
        target.nameEditText = finder.<EditText>castView(view, R.id.nameEditText, "field \'nameEditText\'");
        view = (View) finder.findRequiredView(source, R.id.getMessageCodeButton, "field \'getMessageCodeButton\' and method \'onClick\'");
        target.getMessageCodeButton = finder.<Button>castView(view, R.id.getMessageCodeButton, "field \'getMessageCodeButton\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.nextButton, "field \'nextButton\' and method \'onClick\'");
        target.nextButton = finder.<Button>castView(view, R.id.nextButton, "field \'nextButton\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button is never stored in a field. It only gets a listener, which is why
        // `unbind` has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.backButton, "method \'onClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the references are set to null. The click listeners set in `bind` remain on the views.
     */
    public void unbind(T target) {
        target.telEditText = null;
        target.messageCodeEditText = null;
        target.nameEditText = null;
        target.getMessageCodeButton = null;
        target.nextButton = null;
    }
}

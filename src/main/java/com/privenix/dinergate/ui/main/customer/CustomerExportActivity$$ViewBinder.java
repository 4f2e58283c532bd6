/*
 * Binds the EditText with id editText into CustomerExportActivity.emailEditText, throwing through
 * the finder if it is missing, and nulls that field on unbind.
 */
package com.privenix.dinergate.ui.main.customer;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.privenix.dinergate.R;

public class CustomerExportActivity$$ViewBinder<T extends CustomerExportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'emailEditText'");
    target.emailEditText = finder.<EditText>castView(view, R.id.editText, "field 'emailEditText'");
  }

  @Override
  public void unbind(T target) {
    target.emailEditText = null;
  }
}

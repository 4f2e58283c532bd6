/*
 * Binds the EditText with id editText to OnAndOffDutyRecordActivity's emailEditText when bind
 * runs. It fails with the field description if the layout lacks that id, and unbind nulls the
 * field.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.privenix.dinergate.R;

public class OnAndOffDutyRecordActivity$$ViewBinder<T extends OnAndOffDutyRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.editText, "field 'emailEditText'");
  }

  @Override public void unbind(T target) {
    target.emailEditText = null;
  }
}

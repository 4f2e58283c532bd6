/*
 * Binds TaskCommonExportActivity's editText to the R.id.editText view found in source, failing if
 * that id is missing; unbind sets it back to null.
 */
package com.privenix.dinergate.ui.main.task;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.privenix.dinergate.R;

public class TaskCommonExportActivity$$ViewBinder<T extends TaskCommonExportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = (EditText) finder.castView(view, R.id.editText, "field 'editText'");
  }

  @Override public void unbind(T target) {
    target.editText = null;
  }
}

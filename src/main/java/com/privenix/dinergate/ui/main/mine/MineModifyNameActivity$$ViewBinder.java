/*
 * Finds the name input by its layout ID and stores it in et_name, failing at bind time if the
 * layout lacks it. Unbind sets the field back to null.
 */
package com.privenix.dinergate.ui.main.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.privenix.dinergate.R;

public class MineModifyNameActivity$$ViewBinder<T extends MineModifyNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modify_name_tv_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.modify_name_tv_name, "field 'et_name'");
  }

  @Override public void unbind(T target) {
    target.et_name = null;
  }
}

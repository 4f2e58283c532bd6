/*
 * Binds the password-change screen's three password fields. bind looks up each required view in
 * source by id and casts it into the matching field of the target. unbind nulls the same three
 * fields so the screen stops holding them.
 */
package com.privenix.dinergate.ui.main.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.privenix.dinergate.R;

public class MineModifyPassActivity$$ViewBinder<T extends MineModifyPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error carrying the given description if the layout has no view
    // with this id, so a renamed or removed id fails here rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.modify_pass_et_pass, "field 'et_pass'");
    target.et_pass = finder.castView(view, R.id.modify_pass_et_pass, "field 'et_pass'");
    view = finder.findRequiredView(source, R.id.modify_pass_et_new_pass, "field 'et_new_pass'");
    target.et_new_pass = finder.castView(view, R.id.modify_pass_et_new_pass, "field 'et_new_pass'");
    view = finder.findRequiredView(source, R.id.modify_pass_et_renew_pass, "field 'et_renew_pass'");
    target.et_renew_pass = finder.castView(view, R.id.modify_pass_et_renew_pass, "field 'et_renew_pass'");
  }

  @Override
  public void unbind(T target) {
    target.et_pass = null;
    target.et_new_pass = null;
    target.et_renew_pass = null;
  }
}

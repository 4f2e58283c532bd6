/*
 * Looks up the phone field, the code field and the get-code button of the phone-binding screen by
 * their layout IDs and stores them in the activity's fields. Unbind clears those fields again.
 */
package com.privenix.dinergate.ui.main.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class MineBindTelActivity$$ViewBinder<T extends MineBindTelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_tel_et_tel, "field 'et_tel'");
    target.et_tel = finder.castView(view, R.id.bind_tel_et_tel, "field 'et_tel'");
    view = finder.findRequiredView(source, R.id.bind_tel_et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.bind_tel_et_code, "field 'et_code'");
    // The button is bound both to a field and to onClick. DebouncingOnClickListener forwards a tap
    // to the activity's onClick, which then applies its own AntiShake check as well.
    view = finder.findRequiredView(source, R.id.bind_tel_bt_getcode, "field 'bt_getcode' and method 'onClick'");
    target.bt_getcode = finder.castView(view, R.id.bind_tel_bt_getcode, "field 'bt_getcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_tel = null;
    target.et_code = null;
    target.bt_getcode = null;
  }
}

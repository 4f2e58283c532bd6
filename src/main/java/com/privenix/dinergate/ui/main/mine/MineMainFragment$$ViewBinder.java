/*
 * Connects a MineMainFragment to its inflated layout. bind looks up six views by id and stores
 * them in the fragment's package-visible fields. It then attaches a debouncing click listener to
 * six row and button views, and each listener passes the clicked view to the fragment's single
 * onClick, which branches on the view id. unbind clears the six stored view references so the
 * fragment no longer holds them, and it leaves the listeners on the views.
 */
package com.privenix.dinergate.ui.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class MineMainFragment$$ViewBinder<T extends MineMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so each
    // of these ids must exist in the layout. castView then casts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.me_tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.me_tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.me_tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.me_tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.me_tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.me_tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.me_tv_tel, "field 'tv_tel'");
    target.tv_tel = finder.castView(view, R.id.me_tv_tel, "field 'tv_tel'");
    view = finder.findRequiredView(source, R.id.me_iv_portrait, "field 'iv_portrait'");
    target.iv_portrait = finder.castView(view, R.id.me_iv_portrait, "field 'iv_portrait'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    // All six click registrations share one fragment handler. ButterKnife's
    // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one, and
    // the fragment also runs its own id-based check.
    view = finder.findRequiredView(source, R.id.me_rl_portrait, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_rl_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_rl_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_rl_tel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_rl_renew_pass, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_bt_exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared here. Because loadingLayout becomes null, the fragment's
   * loading callbacks check it before use.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_type = null;
    target.tv_tel = null;
    target.iv_portrait = null;
    target.loadingLayout = null;
  }
}

/*
 * Looks up six views by resource id in the given source and stores each one in the matching field
 * of a TransferCustomerActivity, then clears those same fields on unbind. ButterKnife calls bind
 * after the layout is inflated, so every id must exist in that layout. The fields are
 * package-visible for this reason, since the binder writes them directly.
 */
package com.privenix.dinergate.ui.main.people;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.calvafen.indexlist.IndexStickyView;

import com.privenix.dinergate.R;

public class TransferCustomerActivity$$ViewBinder<T extends TransferCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair first finds the view by id and fails with the quoted field name if the layout
    // lacks it, then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.searchRelativeLayout, "field 'searchRelativeLayout'");
    target.searchRelativeLayout = finder.castView(view, R.id.searchRelativeLayout, "field 'searchRelativeLayout'");
    view = finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.searchEditText, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.transferCustomerIndexStickView, "field 'transferCustomerIndexStickView'");
    target.transferCustomerIndexStickView = finder.castView(view, R.id.transferCustomerIndexStickView, "field 'transferCustomerIndexStickView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
  }

  @Override
  public void unbind(T target) {
    // Setting all six fields back to null drops the activity's references to the views, so any
    // read after unbinding sees null.
    target.searchRelativeLayout = null;
    target.searchEditText = null;
    target.transferCustomerIndexStickView = null;
    target.noDataLayout = null;
    target.loadingLayout = null;
    target.noNetLayout = null;
  }
}

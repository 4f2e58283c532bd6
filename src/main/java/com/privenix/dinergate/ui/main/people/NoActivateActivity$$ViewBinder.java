/*
 * Binds the four views of the not-activated screen to the fields of NoActivateActivity, matching
 * each one by resource id, and clears them on unbind.
 */
package com.privenix.dinergate.ui.main.people;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.privenix.dinergate.R;

public class NoActivateActivity$$ViewBinder<T extends NoActivateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, and
    // castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.noActivateListView, "field 'noActivateListView'");
    target.noActivateListView = finder.castView(view, R.id.noActivateListView, "field 'noActivateListView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
  }

  @Override
  public void unbind(T target) {
    // Once unbind has run, all four fields are null, so any late callback must check them first,
    // as the activity does for loadingLayout.
    target.noActivateListView = null;
    target.noDataLayout = null;
    target.loadingLayout = null;
    target.noNetLayout = null;
  }
}

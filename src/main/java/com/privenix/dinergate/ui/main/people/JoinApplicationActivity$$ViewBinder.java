/*
 * Binds the four views of the join-application screen to the fields of JoinApplicationActivity,
 * looking each one up by resource id, and clears them again on unbind.
 */
package com.privenix.dinergate.ui.main.people;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.privenix.dinergate.R;

public class JoinApplicationActivity$$ViewBinder<T extends JoinApplicationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in the layout, and
    // castView then gives the view the field's declared type.
    view = finder.findRequiredView(source, R.id.join_application_lv, "field 'joinApplicationListView'");
    target.joinApplicationListView = finder.castView(view, R.id.join_application_lv, "field 'joinApplicationListView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so any callback that still reaches them needs a null
    // check, as the activity does for loadingLayout.
    target.joinApplicationListView = null;
    target.noDataLayout = null;
    target.loadingLayout = null;
    target.noNetLayout = null;
  }
}

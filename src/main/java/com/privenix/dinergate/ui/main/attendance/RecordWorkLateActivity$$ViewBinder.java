/*
 * Binds the views of the activity to its fields after its layout is inflated. Each view is looked
 * up by id in the source with findRequiredView, which fails with the given description if the id
 * is absent, then cast to the field's type and stored on the target. Only the search bar also gets
 * a click listener, which sends clicks to the target's onClick. unbind clears the same fields that
 * bind set.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class RecordWorkLateActivity$$ViewBinder<T extends RecordWorkLateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and onClick because this one lookup serves both of
    // them.
    view = finder.findRequiredView(source, R.id.searchRelativeLayout, "field 'searchRelativeLayout' and method 'onClick'");
    target.searchRelativeLayout = finder.castView(view, R.id.searchRelativeLayout, "field 'searchRelativeLayout'");
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the first one has
    // been handled, and then forwards to the target's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchButton, "field 'searchButton'");
    target.searchButton = finder.castView(view, R.id.searchButton, "field 'searchButton'");
    view = finder.findRequiredView(source, R.id.searchImageView, "field 'searchImageView'");
    target.searchImageView = finder.castView(view, R.id.searchImageView, "field 'searchImageView'");
    view = finder.findRequiredView(source, R.id.workLateList, "field 'listView'");
    target.listView = finder.castView(view, R.id.workLateList, "field 'listView'");
    view = finder.findRequiredView(source, R.id.searchCountTextView, "field 'searchCountTextView'");
    target.searchCountTextView = finder.castView(view, R.id.searchCountTextView, "field 'searchCountTextView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'exportTextView'");
    target.exportTextView = finder.castView(view, R.id.tv_right, "field 'exportTextView'");
    view = finder.findRequiredView(source, R.id.rl_right_toolbar, "field 'rightToolbar'");
    target.rightToolbar = finder.castView(view, R.id.rl_right_toolbar, "field 'rightToolbar'");
    view = finder.findRequiredView(source, R.id.workLateNameTextView, "field 'workLateNameTextView'");
    target.workLateNameTextView = finder.castView(view, R.id.workLateNameTextView, "field 'workLateNameTextView'");
    view = finder.findRequiredView(source, R.id.workLateHoursTextView, "field 'workLateHoursTextView'");
    target.workLateHoursTextView = finder.castView(view, R.id.workLateHoursTextView, "field 'workLateHoursTextView'");
    view = finder.findRequiredView(source, R.id.workLateLinearLayout, "field 'workLateLinearLayout'");
    target.workLateLinearLayout = finder.castView(view, R.id.workLateLinearLayout, "field 'workLateLinearLayout'");
    // The field is declared as a plain View, so the view is stored without castView.
    view = finder.findRequiredView(source, R.id.workLateLineView, "field 'workLateLineView'");
    target.workLateLineView = view;
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, any later code that touches these fields must check for null, as
    // onBeforeListener and onAfterListener do for loadingLayout.
    target.searchRelativeLayout = null;
    target.searchButton = null;
    target.searchImageView = null;
    target.listView = null;
    target.searchCountTextView = null;
    target.exportTextView = null;
    target.rightToolbar = null;
    target.workLateNameTextView = null;
    target.workLateHoursTextView = null;
    target.workLateLinearLayout = null;
    target.workLateLineView = null;
    target.noDataLayout = null;
    target.loadingLayout = null;
    target.noNetLayout = null;
  }
}

/*
 * Attaches the activity's views to its fields and clears them again. bind looks up each required
 * view by id in the source, casts it to the field's type and stores it. It also sends taps on the
 * search area to the activity's onClick. unbind sets all thirteen fields back to null, so the
 * activity must not use them after that.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class RecordOffDutyActivity$$ViewBinder<T extends RecordOffDutyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Holds the view most recently found and is reassigned by every lookup, so the click listener
    // below reaches the search area only because it comes straight after that lookup.
    View view;
    // The description string names the field in the error raised when a required view is missing
    // from the layout.
    target.searchButton = finder.castView(view = finder.findRequiredView(source, R.id.searchButton, "field 'searchButton'"), R.id.searchButton, "field 'searchButton'");
    target.searchImageView = finder.castView(view = finder.findRequiredView(source, R.id.searchImageView, "field 'searchImageView'"), R.id.searchImageView, "field 'searchImageView'");
    target.searchRelativeLayout = finder.castView(view = finder.findRequiredView(source, R.id.searchRelativeLayout, "field 'searchRelativeLayout' and method 'onClick'"), R.id.searchRelativeLayout, "field 'searchRelativeLayout'");
    // The debouncing listener drops rapid repeat taps before passing the click on to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The list field is bound to the id PullToRefreshListView. The export text and right toolbar
    // below use the ids tv_right and rl_right_toolbar, whose names differ from their fields.
    target.listView = finder.castView(view = finder.findRequiredView(source, R.id.PullToRefreshListView, "field 'listView'"), R.id.PullToRefreshListView, "field 'listView'");
    target.notWorkNameTextView = finder.castView(view = finder.findRequiredView(source, R.id.notWorkNameTextView, "field 'notWorkNameTextView'"), R.id.notWorkNameTextView, "field 'notWorkNameTextView'");
    target.searchCountTextView = finder.castView(view = finder.findRequiredView(source, R.id.searchCountTextView, "field 'searchCountTextView'"), R.id.searchCountTextView, "field 'searchCountTextView'");
    target.exportTextView = finder.castView(view = finder.findRequiredView(source, R.id.tv_right, "field 'exportTextView'"), R.id.tv_right, "field 'exportTextView'");
    target.rightToolbar = finder.castView(view = finder.findRequiredView(source, R.id.rl_right_toolbar, "field 'rightToolbar'"), R.id.rl_right_toolbar, "field 'rightToolbar'");
    target.noDataLayout = finder.castView(view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'"), R.id.noDataLayout, "field 'noDataLayout'");
    target.loadingLayout = finder.castView(view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'"), R.id.loadingLayout, "field 'loadingLayout'");
    target.notWorkSearchHeaderLinearLayout = finder.castView(view = finder.findRequiredView(source, R.id.notWorkSearchHeaderLinearLayout, "field 'notWorkSearchHeaderLinearLayout'"), R.id.notWorkSearchHeaderLinearLayout, "field 'notWorkSearchHeaderLinearLayout'");
    // No cast is needed here because the field is typed as a plain View.
    target.offDutyLineView = view = finder.findRequiredView(source, R.id.offDutyLineView, "field 'offDutyLineView'");
    target.noNetLayout = finder.castView(view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'"), R.id.noNetLayout, "field 'noNetLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the view.
    target.searchButton = null;
    target.searchImageView = null;
    target.searchRelativeLayout = null;
    target.listView = null;
    target.notWorkNameTextView = null;
    target.searchCountTextView = null;
    target.exportTextView = null;
    target.rightToolbar = null;
    target.noDataLayout = null;
    target.loadingLayout = null;
    target.notWorkSearchHeaderLinearLayout = null;
    target.offDutyLineView = null;
    target.noNetLayout = null;
  }
}

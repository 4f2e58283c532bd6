/*
 * Binds the attendance record screen's views into the activity's fields, looking each one up by
 * its layout id and casting it to the field's declared type. bind fills all thirteen fields and
 * attaches the click handler for the search bar, and unbind sets the same thirteen fields back to
 * null. bind must run after the activity's content view is set, because each lookup is required
 * and fails when the id is missing.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.dinergate.R;

public class RecordOnDutyAndOffDutyActivity$$ViewBinder<T extends RecordOnDutyAndOffDutyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method in that error message, so a layout change surfaces at bind time rather than as a
    // later null.
    view = finder.findRequiredView(source, R.id.searchRelativeLayout, "field 'searchRelativeLayout' and method 'onClick'");
    target.searchRelativeLayout = finder.castView(view, R.id.searchRelativeLayout, "field 'searchRelativeLayout'");
    // Search bar taps go through a debouncing listener, so rapid repeat taps are dropped before
    // they reach the activity's onClick.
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
    view = finder.findRequiredView(source, R.id.onOffWorkListview, "field 'listView'");
    target.listView = finder.castView(view, R.id.onOffWorkListview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.onOffWorkNameTextView, "field 'onOffWorkNameTextView'");
    target.onOffWorkNameTextView = finder.castView(view, R.id.onOffWorkNameTextView, "field 'onOffWorkNameTextView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'exportTextView'");
    target.exportTextView = finder.castView(view, R.id.tv_right, "field 'exportTextView'");
    view = finder.findRequiredView(source, R.id.rl_right_toolbar, "field 'rightToolbar'");
    target.rightToolbar = finder.castView(view, R.id.rl_right_toolbar, "field 'rightToolbar'");
    view = finder.findRequiredView(source, R.id.searchCountTextView, "field 'searchCountTextView'");
    target.searchCountTextView = finder.castView(view, R.id.searchCountTextView, "field 'searchCountTextView'");
    view = finder.findRequiredView(source, R.id.onOffWorkLinearLayout, "field 'onOffWorkLinearLayout'");
    target.onOffWorkLinearLayout = finder.castView(view, R.id.onOffWorkLinearLayout, "field 'onOffWorkLinearLayout'");
    view = finder.findRequiredView(source, R.id.onOffWorkLineView, "field 'onOffWorkLineView'");
    // This field is declared as a plain View, so the found view is assigned without a cast.
    target.onOffWorkLineView = view;
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field after unbind is why the activity's loading callbacks check
    // loadingLayout for null before using it.
    target.searchRelativeLayout = null;
    target.searchButton = null;
    target.searchImageView = null;
    target.listView = null;
    target.onOffWorkNameTextView = null;
    target.exportTextView = null;
    target.rightToolbar = null;
    target.searchCountTextView = null;
    target.onOffWorkLinearLayout = null;
    target.onOffWorkLineView = null;
    target.noDataLayout = null;
    target.loadingLayout = null;
    target.noNetLayout = null;
  }
}

/*
 * Wires the views of a RecordLeaveEarlyActivity to its fields after its layout is set, and
 * releases them again. bind looks up each view by id in source through the finder, casts it to the
 * field's type and stores it on the target. The search row also gets a click listener that
 * forwards to target.onClick. unbind nulls the same fields, so it belongs after bind, and the
 * target reads null from those fields afterwards.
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

/**
 * Generic in T so the binder also serves subclasses of the activity; every field it writes has to
 * stay non-private in the activity for this same-package access to compile.
 */
public class RecordLeaveEarlyActivity$$ViewBinder<T extends RecordLeaveEarlyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every binding here is mandatory; this description names both the field and the method
    // because one view serves both.
    view = finder.findRequiredView(source, R.id.searchRelativeLayout, "field 'searchRelativeLayout' and method 'onClick'");
    target.searchRelativeLayout = finder.castView(view, R.id.searchRelativeLayout, "field 'searchRelativeLayout'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous click's
    // posted reset has run, and only then hands the view to target.onClick, which applies its own
    // check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchImageView, "field 'searchImageView'");
    target.searchImageView = finder.castView(view, R.id.searchImageView, "field 'searchImageView'");
    view = finder.findRequiredView(source, R.id.searchButton, "field 'searchButton'");
    target.searchButton = finder.castView(view, R.id.searchButton, "field 'searchButton'");
    view = finder.findRequiredView(source, R.id.searchCountTextView, "field 'searchCountTextView'");
    target.searchCountTextView = finder.castView(view, R.id.searchCountTextView, "field 'searchCountTextView'");
    // Field names and ids differ in places: the leaveEarlyWorkListView id fills listView and
    // tv_right fills exportTextView. The quoted string only appears in error messages.
    view = finder.findRequiredView(source, R.id.leaveEarlyWorkListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.leaveEarlyWorkListView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.leaveEarlyNameTextView, "field 'leaveEarlyNameTextView'");
    target.leaveEarlyNameTextView = finder.castView(view, R.id.leaveEarlyNameTextView, "field 'leaveEarlyNameTextView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'exportTextView'");
    target.exportTextView = finder.castView(view, R.id.tv_right, "field 'exportTextView'");
    view = finder.findRequiredView(source, R.id.rl_right_toolbar, "field 'rightToolbar'");
    target.rightToolbar = finder.castView(view, R.id.rl_right_toolbar, "field 'rightToolbar'");
    view = finder.findRequiredView(source, R.id.leaveEarlyWorkHoursTextView, "field 'leaveEarlyWorkHoursTextView'");
    target.leaveEarlyWorkHoursTextView = finder.castView(view, R.id.leaveEarlyWorkHoursTextView, "field 'leaveEarlyWorkHoursTextView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.leaveEarlyLineView, "field 'leaveEarlyLineView'");
    // Stored without castView because the field is declared as a plain View, so no cast is needed.
    target.leaveEarlyLineView = view;
    view = finder.findRequiredView(source, R.id.leaveEarlyLineLayout, "field 'leaveEarlyLineLayout'");
    target.leaveEarlyLineLayout = finder.castView(view, R.id.leaveEarlyLineLayout, "field 'leaveEarlyLineLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
  }

  /**
   * Clears all fourteen fields that bind set; after this the activity reads null from them, which
   * the loading callbacks guard against for loadingLayout.
   */
  @Override public void unbind(T target) {
    target.searchRelativeLayout = null;
    target.searchImageView = null;
    target.searchButton = null;
    target.searchCountTextView = null;
    target.listView = null;
    target.leaveEarlyNameTextView = null;
    target.exportTextView = null;
    target.rightToolbar = null;
    target.leaveEarlyWorkHoursTextView = null;
    target.noDataLayout = null;
    target.loadingLayout = null;
    target.leaveEarlyLineView = null;
    target.leaveEarlyLineLayout = null;
    target.noNetLayout = null;
  }
}

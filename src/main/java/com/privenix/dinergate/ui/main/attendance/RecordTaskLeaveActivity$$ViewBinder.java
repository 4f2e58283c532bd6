/*
 * Looks up each of the activity's 13 bound views by its layout id, casts it to the field's type
 * and stores it on the activity. The search row also gets a click listener that forwards to the
 * activity's onClick. unbind clears the same fields, so the activity holds no views after its
 * layout is released. bind must run before the activity touches any of these fields.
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

public class RecordTaskLeaveActivity$$ViewBinder<T extends RecordTaskLeaveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails with an exception if the id is missing from the layout, so every
      // one of these views must exist in the inflated layout. The message names the field and the
      // click method, for that error.
      view = finder.findRequiredView(source, R.id.searchRelativeLayout, "field 'searchRelativeLayout' and method 'onClick'");
      target.searchRelativeLayout = finder.castView(view, R.id.searchRelativeLayout, "field 'searchRelativeLayout'");
      // The debouncing listener drops clicks that arrive in quick succession before it calls
      // onClick. The activity's own AntiShake check then applies a second filter by view id.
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
      view = finder.findRequiredView(source, R.id.leaveWorkList, "field 'leaveWorkList'");
      target.leaveWorkList = finder.castView(view, R.id.leaveWorkList, "field 'leaveWorkList'");
      // The export field is bound to the shared toolbar's right text view, not to an id of its
      // own, and rightToolbar is that text view's container.
      view = finder.findRequiredView(source, R.id.tv_right, "field 'exportTextView'");
      target.exportTextView = finder.castView(view, R.id.tv_right, "field 'exportTextView'");
      view = finder.findRequiredView(source, R.id.rl_right_toolbar, "field 'rightToolbar'");
      target.rightToolbar = finder.castView(view, R.id.rl_right_toolbar, "field 'rightToolbar'");
      view = finder.findRequiredView(source, R.id.LeaveOnWorkNameTextView, "field 'LeaveOnWorkNameTextView'");
      target.LeaveOnWorkNameTextView = finder.castView(view, R.id.LeaveOnWorkNameTextView, "field 'LeaveOnWorkNameTextView'");
      view = finder.findRequiredView(source, R.id.searchCountTextView, "field 'searchCountTextView'");
      target.searchCountTextView = finder.castView(view, R.id.searchCountTextView, "field 'searchCountTextView'");
      view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
      target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
      view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
      target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
      view = finder.findRequiredView(source, R.id.notWorkSearchHeaderLinearLayout, "field 'notWorkSearchHeaderLinearLayout'");
      target.notWorkSearchHeaderLinearLayout = finder.castView(view, R.id.notWorkSearchHeaderLinearLayout, "field 'notWorkSearchHeaderLinearLayout'");
      // No cast is needed here because notWorkLineView is declared as a plain View.
      view = finder.findRequiredView(source, R.id.notWorkLineView, "field 'notWorkLineView'");
      target.notWorkLineView = view;
      view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
      target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
    }

    @Override
    public void unbind(T target) {
      target.searchRelativeLayout = null;
      target.searchButton = null;
      target.searchImageView = null;
      target.leaveWorkList = null;
      target.exportTextView = null;
      target.rightToolbar = null;
      target.LeaveOnWorkNameTextView = null;
      target.searchCountTextView = null;
      target.noDataLayout = null;
      target.loadingLayout = null;
      target.notWorkSearchHeaderLinearLayout = null;
      target.notWorkLineView = null;
      target.noNetLayout = null;
    }
  }

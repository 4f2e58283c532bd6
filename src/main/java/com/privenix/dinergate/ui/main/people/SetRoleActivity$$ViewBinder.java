/*
 * Connects the set-role screen's layout to its activity. bind looks up each view by id, assigns
 * the three text fields and the submit button, and sends clicks on both the submit button and the
 * personnel-type row to the activity's single onClick method. unbind clears the four field
 * references again, but the click listeners stay attached to their views.
 */
package com.privenix.dinergate.ui.main.people;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class SetRoleActivity$$ViewBinder<T extends com.privenix.dinergate.ui.main.people.SetRoleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so a
    // missing view stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.telTextView, "field 'telTextView'");
    target.telTextView = finder.castView(view, R.id.telTextView, "field 'telTextView'");
    view = finder.findRequiredView(source, R.id.userTypeTextView, "field 'userTypeTextView'");
    target.userTypeTextView = finder.castView(view, R.id.userTypeTextView, "field 'userTypeTextView'");
    view = finder.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onClick'");
    target.submitButton = finder.castView(view, R.id.submitButton, "field 'submitButton'");
    // The debouncing listener collapses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personnelTypeRelativeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nameTextView = null;
    target.telTextView = null;
    target.userTypeTextView = null;
    target.submitButton = null;
  }
}

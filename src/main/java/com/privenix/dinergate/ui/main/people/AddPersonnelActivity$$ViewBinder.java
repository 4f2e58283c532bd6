/*
 * Binds the add-personnel screen's name, phone and role views into the target's fields, and routes
 * clicks on the role row to the target's onClick. unbind nulls only the three fields, while the
 * click listener stays on the row view.
 */
package com.privenix.dinergate.ui.main.people;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class AddPersonnelActivity$$ViewBinder<T extends AddPersonnelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameEditText, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.nameEditText, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.telEditText, "field 'telEditText'");
    target.telEditText = finder.castView(view, R.id.telEditText, "field 'telEditText'");
    view = finder.findRequiredView(source, R.id.userTypeTextView, "field 'userTypeTextView'");
    target.userTypeTextView = finder.castView(view, R.id.userTypeTextView, "field 'userTypeTextView'");
    // The row is looked up only to attach a listener; the description names the method that needs
    // it.
    view = finder.findRequiredView(source, R.id.personnelTypeRelativeLayout, "method 'onClick'");
    // DebouncingOnClickListener forwards to doClick, which passes the clicked view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nameEditText = null;
    target.telEditText = null;
    target.userTypeTextView = null;
  }
}

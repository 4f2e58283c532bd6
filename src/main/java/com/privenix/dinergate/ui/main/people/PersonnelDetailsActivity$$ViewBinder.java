/*
 * Binds the people-details screen's views to the fields of a PersonnelDetailsActivity and routes
 * its taps to that activity's single onClick method. In bind, each view is looked up by id through
 * the Finder, cast into its field where the activity keeps one, and, for the clickable rows, given
 * a debouncing listener. All nine listeners forward to target.onClick, which switches on the view
 * id. Unbind clears the same seven fields that bind filled, so bind must run before the activity
 * touches them.
 */
package com.privenix.dinergate.ui.main.people;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

/**
 * Generic over the activity type, so any subclass of PersonnelDetailsActivity can reuse the same
 * binding code.
 */
public class PersonnelDetailsActivity$$ViewBinder<T extends PersonnelDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup; each view is cast into its field before
        // the next lookup overwrites it.
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // inflated layout, so every id here must exist in that layout.
        view = (View) finder.findRequiredView(source, R.id.avatarImageView, "field 'avatarImageView'");
        target.avatarImageView = finder.castView(view, R.id.avatarImageView, "field 'avatarImageView'");
        view = (View) finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
        view = (View) finder.findRequiredView(source, R.id.userTypeTextView, "field 'userTypeTextView'");
        target.userTypeTextView = finder.castView(view, R.id.userTypeTextView, "field 'userTypeTextView'");
        view = (View) finder.findRequiredView(source, R.id.telTextView, "field 'telTextView'");
        target.telTextView = finder.castView(view, R.id.telTextView, "field 'telTextView'");
        view = (View) finder.findRequiredView(source, R.id.sexImageView, "field 'sexImageView'");
        target.sexImageView = finder.castView(view, R.id.sexImageView, "field 'sexImageView'");
        // This row is needed both as a field and as a click source, so its description names both
        // the field and the method.
        view = (View) finder.findRequiredView(source, R.id.deleteLinearLayout, "field 'deleteLinearLayout' and method 'onClick'");
        target.deleteLinearLayout = finder.castView(view, R.id.deleteLinearLayout, "field 'deleteLinearLayout'");
        // DebouncingOnClickListener calls doClick, which filters rapid repeat taps before the
        // activity's own AntiShake check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.resetPassRelativeLayout, "field 'resetPassRelativeLayout' and method 'onClick'");
        target.resetPassRelativeLayout = finder.castView(view, R.id.resetPassRelativeLayout, "field 'resetPassRelativeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // From here on the rows only send taps to onClick and are kept in no field, so unbind has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.offDutyRelativeLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.lateRelativeLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.leaveEarlyRelativeLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.onDutyAndOffDutyRelativeLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.taskLeaveRelativeLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.taskRelativeLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.customerRelativeLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only field references are nulled; the listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.avatarImageView = null;
        target.nameTextView = null;
        target.userTypeTextView = null;
        target.telTextView = null;
        target.sexImageView = null;
        target.deleteLinearLayout = null;
        target.resetPassRelativeLayout = null;
    }
}

/*
 * Binds the fragment's views and click handlers after the layout is inflated, in the form
 * ButterKnife generates for the @Bind and @OnClick annotations in PeopleFragment. bind looks up
 * seven views by id in the source, casts each to its field's type and stores it on the target. It
 * also attaches click listeners to the two row layouts, which forward to target.onClick. unbind
 * clears only the seven field references and leaves the click listeners in place.
 */
package com.privenix.dinergate.ui.main.people;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calvafen.indexlist.IndexStickyView;

import com.privenix.dinergate.R;

public class PeopleFragment$$ViewBinder<T extends PeopleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is missing from the
        // inflated layout, so renaming an id in the layout without changing it here breaks binding
        // at runtime.
        view = finder.findRequiredView(source, R.id.joinApplicationTextView, "field 'joinApplicationTextView'");
        target.joinApplicationTextView = finder.castView(view, R.id.joinApplicationTextView, "field 'joinApplicationTextView'");
        view = finder.findRequiredView(source, R.id.noActivateTextView, "field 'noActivateTextView'");
        target.noActivateTextView = finder.castView(view, R.id.noActivateTextView, "field 'noActivateTextView'");
        view = finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText'");
        target.searchEditText = finder.castView(view, R.id.searchEditText, "field 'searchEditText'");
        view = finder.findRequiredView(source, R.id.contactIndexStickView, "field 'contactIndexStickView'");
        target.contactIndexStickView = finder.castView(view, R.id.contactIndexStickView, "field 'contactIndexStickView'");
        view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
        target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
        view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
        target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
        view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
        target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
        view = finder.findRequiredView(source, R.id.joinApplicationRelativeLayout, "method 'onClick'");
        // The two row layouts get click listeners but no fields, because the fragment uses them
        // only through onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.noActivateRelativeLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are nulled here, so the fragment must not touch these views after unbind or
        // it will get a NullPointerException.
        target.joinApplicationTextView = null;
        target.noActivateTextView = null;
        target.searchEditText = null;
        target.contactIndexStickView = null;
        target.noDataLayout = null;
        target.loadingLayout = null;
        target.noNetLayout = null;
    }
}

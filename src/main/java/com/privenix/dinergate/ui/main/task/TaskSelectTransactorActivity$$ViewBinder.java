/*
 * Connects the six annotated view fields of TaskSelectTransactorActivity to the views in its
 * inflated layout. bind looks up each view by resource id through the ButterKnife Finder, casts it
 * to the field's type and stores it on the target. unbind sets the same six fields back to null,
 * so bind must run before the activity touches them.
 */
package com.privenix.dinergate.ui.main.task;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.calvafen.indexlist.IndexStickyView;

import com.privenix.dinergate.R;

public class TaskSelectTransactorActivity$$ViewBinder<T extends com.privenix.dinergate.ui.main.task.TaskSelectTransactorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each findRequiredView call fails with the quoted
        // field description if that id is absent, and castView reports a type mismatch the same
        // way.
        View view;
        view = (View) finder.findRequiredView(source, R.id.selectTransactorIndexStickView, "field 'selectTransactorIndexStickView'");
        target.selectTransactorIndexStickView = (IndexStickyView) finder.castView(view, R.id.selectTransactorIndexStickView, "field 'selectTransactorIndexStickView'");
        view = (View) finder.findRequiredView(source, R.id.searchRelativeLayout, "field 'searchRelativeLayout'");
        target.searchRelativeLayout = (RelativeLayout) finder.castView(view, R.id.searchRelativeLayout, "field 'searchRelativeLayout'");
        view = (View) finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText'");
        target.searchEditText = (EditText) finder.castView(view, R.id.searchEditText, "field 'searchEditText'");
        view = (View) finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
        target.noDataLayout = (LinearLayout) finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
        view = (View) finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
        target.noNetLayout = (LinearLayout) finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
        view = (View) finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
        target.loadingLayout = (LinearLayout) finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    }

    @Override
    public void unbind(T target) {
        // Code that null-checks loadingLayout, as the activity's loading hooks do, relies on these
        // fields being null outside the bound period.
        target.selectTransactorIndexStickView = null;
        target.searchRelativeLayout = null;
        target.searchEditText = null;
        target.noDataLayout = null;
        target.noNetLayout = null;
        target.loadingLayout = null;

    }
}

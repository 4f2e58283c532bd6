/*
 * Connects TaskHistoryDetailActivity's view fields to the views in its layout: bind assigns each
 * field from its resource id, and unbind clears the same fields. Both methods must stay in step
 * with the activity's @Bind fields, because a field left out here is never filled.
 */
package com.privenix.dinergate.ui.main.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.privenix.dinergate.R;
import com.privenix.dinergate.view.MyListView;

@SuppressWarnings("ALL")
public class TaskHistoryDetailActivity$$ViewBinder<T extends TaskHistoryDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * For each field, findRequiredView looks up the id in source and castView casts the view to
     * the field's type. The quoted text names the field in ButterKnife's error when the view is
     * missing or of the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.history_name, "field 'historyName'");
        target.historyName = finder.castView(view, R.id.history_name, "field 'historyName'");
        view = (View) finder.findRequiredView(source, R.id.history_date, "field 'historyDate'");
        target.historyDate = finder.castView(view, R.id.history_date, "field 'historyDate'");

        view = (View) finder.findRequiredView(source, R.id.history_step_count, "field 'historyStepCount'");
        target.historyStepCount = finder.castView(view, R.id.history_step_count, "field 'historyStepCount'");

        view = (View) finder.findRequiredView(source, R.id.history_sign_in_time, "field 'historySignInTime'");
        target.historySignInTime = finder.castView(view, R.id.history_sign_in_time, "field 'historySignInTime'");

        view = (View) finder.findRequiredView(source, R.id.history_work_time, "field 'historyWorkTime'");
        target.historyWorkTime = finder.castView(view, R.id.history_work_time, "field 'historyWorkTime'");

        view = (View) finder.findRequiredView(source, R.id.history_map_view, "field 'historyMapView'");
        target.historyMapView = finder.castView(view, R.id.history_map_view, "field 'historyMapView'");

        view = (View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");

        view = (View) finder.findRequiredView(source, R.id.history_time_lv, "field 'listView'");
        target.listView = finder.castView(view, R.id.history_time_lv, "field 'listView'");

        view = (View) finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
        target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    }

    /**
     * Nulls every bound field so the activity no longer holds its views; code that runs
     * afterwards, such as the loading listeners, has to check for null.
     */
    @Override
    public void unbind(T target) {
        target.historyName = null;
        target.historyDate = null;
        target.historyStepCount = null;
        target.historySignInTime = null;
        target.historyWorkTime = null;
        target.historyMapView = null;
        target.scrollView = null;
        target.listView = null;
        target.loadingLayout = null;
    }
}

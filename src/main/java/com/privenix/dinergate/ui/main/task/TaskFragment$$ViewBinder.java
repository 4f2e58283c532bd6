/*
 * Generated ButterKnife binder for TaskFragment. bind resolves each @Bind id from source through
 * the Finder, casts where the field type is narrower than View, and assigns the target's
 * package-visible fields. The four tab labels also get a DebouncingOnClickListener that forwards
 * to target.OnClick, which is how the @OnClick method receives taps. unbind nulls every field that
 * bind set.
 */
package com.privenix.dinergate.ui.main.task;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class TaskFragment$$ViewBinder<T extends TaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The underline fields are declared as View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.line_all, "field 'lineAll'");
    target.lineAll = view;
    view = finder.findRequiredView(source, R.id.line_doing, "field 'lineDoing'");
    target.lineDoing = view;
    view = finder.findRequiredView(source, R.id.line_no_start, "field 'lineNoStart'");
    target.lineNoStart = view;
    view = finder.findRequiredView(source, R.id.line_end, "field 'lineEnd'");
    target.lineEnd = view;
    // The description string names both the field and the click method tied to this view, and the
    // Finder reports it if the view is missing.
    view = finder.findRequiredView(source, R.id.all_mission, "field 'allMission' and method 'OnClick'");
    target.allMission = (TextView) finder.castView(view, R.id.all_mission, "field 'allMission'");
    // ButterKnife's debouncing listener ignores rapid repeated clicks, on top of the AntiShake
    // check inside OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.doing_mission, "field 'doingMission' and method 'OnClick'");
    target.doingMission = (TextView) finder.castView(view, R.id.doing_mission, "field 'doingMission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_start_mission, "field 'noStartMission' and method 'OnClick'");
    target.noStartMission = (TextView) finder.castView(view, R.id.no_start_mission, "field 'noStartMission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_nission, "field 'endMission' and method 'OnClick'");
    target.endMission = (TextView) finder.castView(view, R.id.end_nission, "field 'endMission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mission_viewpager, "field 'missionViewPager'");
    target.missionViewPager = (ViewPager) finder.castView(view, R.id.mission_viewpager, "field 'missionViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the order bind assigned them; the click listeners stay attached to the
    // views themselves.
    target.lineAll = null;
    target.lineDoing = null;
    target.lineNoStart = null;
    target.lineEnd = null;
    target.allMission = null;
    target.doingMission = null;
    target.noStartMission = null;
    target.endMission = null;
    target.missionViewPager = null;
  }
}

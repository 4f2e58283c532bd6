/*
 * Connects each view of the attendance layout to its field in AttendanceFragment and sends clicks
 * on three of those views to the fragment's single onClick method. bind looks up each view by
 * resource id in source, casts it to the field's declared type and stores it on the target. unbind
 * later sets the same fields back to null. The quoted string passed with each lookup only
 * describes the field, and the Finder puts it in its error when an id is missing or a view has the
 * wrong type. bind must run while the fragment's layout exists, because every lookup reads from
 * source.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

/**
 * T is bounded by AttendanceFragment so that bind and unbind can write the fragment's
 * package-private view fields directly; the binder keeps no state of its own between calls.
 */
public class AttendanceFragment$$ViewBinder<T extends com.privenix.dinergate.ui.main.attendance.AttendanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds the view and then casts and
    // assigns it, so a missing id makes findRequiredView throw before that field is written, and
    // bind stops there.
    View view;
    view = finder.findRequiredView(source, R.id.customerLinearLayout, "field 'customerLinearLayout'");
    target.customerLinearLayout = finder.castView(view, R.id.customerLinearLayout, "field 'customerLinearLayout'");
    view = finder.findRequiredView(source, R.id.manageLinearLayout, "field 'manageLinearLayout'");
    target.manageLinearLayout = finder.castView(view, R.id.manageLinearLayout, "field 'manageLinearLayout'");
    view = finder.findRequiredView(source, R.id.manageNotworkRelativeLayout, "field 'manageNotworkRelativeLayout'");
    target.manageNotworkRelativeLayout = finder.castView(view, R.id.manageNotworkRelativeLayout, "field 'manageNotworkRelativeLayout'");
    view = finder.findRequiredView(source, R.id.manageWorkLateRelativeLayout, "field 'manageWorkLateRelativeLayout'");
    target.manageWorkLateRelativeLayout = finder.castView(view, R.id.manageWorkLateRelativeLayout, "field 'manageWorkLateRelativeLayout'");
    view = finder.findRequiredView(source, R.id.manageLeaveEarlyWorkRelativeLayout, "field 'manageLeaveEarlyWorkRelativeLayout'");
    target.manageLeaveEarlyWorkRelativeLayout = finder.castView(view, R.id.manageLeaveEarlyWorkRelativeLayout, "field 'manageLeaveEarlyWorkRelativeLayout'");
    view = finder.findRequiredView(source, R.id.manageLeaveOnWorkRelativeLayout, "field 'manageLeaveOnWorkRelativeLayout'");
    target.manageLeaveOnWorkRelativeLayout = finder.castView(view, R.id.manageLeaveOnWorkRelativeLayout, "field 'manageLeaveOnWorkRelativeLayout'");
    view = finder.findRequiredView(source, R.id.manageOnOffWorkRelativeLayout, "field 'manageOnOffWorkRelativeLayout'");
    target.manageOnOffWorkRelativeLayout = finder.castView(view, R.id.manageOnOffWorkRelativeLayout, "field 'manageOnOffWorkRelativeLayout'");
    // The description names both the field and onClick because this view is needed for both. The
    // listener is set on the uncast view, which is the same object now stored in manageButton.
    view = finder.findRequiredView(source, R.id.manageButton, "field 'manageButton' and method 'onClick'");
    target.manageButton = finder.castView(view, R.id.manageButton, "field 'manageButton'");
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick. onClick then
    // applies its own AntiShake check, so a tap passes two filters before any state changes.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          // All three click-wired views end in this same target.onClick, which tells them apart
          // only by view.getId().
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ownerButton, "field 'ownerButton' and method 'onClick'");
    target.ownerButton = finder.castView(view, R.id.ownerButton, "field 'ownerButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.customerNotWorkRelativeLayout, "field 'customerNotWorkRelativeLayout'");
    target.customerNotWorkRelativeLayout = finder.castView(view, R.id.customerNotWorkRelativeLayout, "field 'customerNotWorkRelativeLayout'");
    view = finder.findRequiredView(source, R.id.customerLateWorkRelativeLayout, "field 'customerLateWorkRelativeLayout'");
    target.customerLateWorkRelativeLayout = finder.castView(view, R.id.customerLateWorkRelativeLayout, "field 'customerLateWorkRelativeLayout'");
    view = finder.findRequiredView(source, R.id.customerLeaveEarlyWorkRelativeLayout, "field 'customerLeaveEarlyWorkRelativeLayout'");
    target.customerLeaveEarlyWorkRelativeLayout = finder.castView(view, R.id.customerLeaveEarlyWorkRelativeLayout, "field 'customerLeaveEarlyWorkRelativeLayout'");
    // Here the resource id (customerLeaveOnWorkRelativeLayout) and the field name
    // (customerLeaveOmWorkRelativeLayout) differ. The description uses the field name, so an error
    // message names the field, not the id.
    view = finder.findRequiredView(source, R.id.customerLeaveOnWorkRelativeLayout, "field 'customerLeaveOmWorkRelativeLayout'");
    target.customerLeaveOmWorkRelativeLayout = finder.castView(view, R.id.customerLeaveOnWorkRelativeLayout, "field 'customerLeaveOmWorkRelativeLayout'");
    view = finder.findRequiredView(source, R.id.customerOnOffworkRelativeLayout, "field 'customerOnOffWorkRelativeLayout'");
    target.customerOnOffWorkRelativeLayout = finder.castView(view, R.id.customerOnOffworkRelativeLayout, "field 'customerOnOffWorkRelativeLayout'");
    // status is a LinearLayout used as the clock-in and clock-out button. Its clicks go to
    // onClick, which picks a dialog from the fragment's clickStateFlag.
    view = finder.findRequiredView(source, R.id.status, "field 'status' and method 'onClick'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    // The id work_typeface fills the field judge_status, the label whose text shows the current
    // button state.
    view = finder.findRequiredView(source, R.id.work_typeface, "field 'judge_status'");
    target.judge_status = finder.castView(view, R.id.work_typeface, "field 'judge_status'");
    view = finder.findRequiredView(source, R.id.now_time, "field 'now_time'");
    target.now_time = finder.castView(view, R.id.now_time, "field 'now_time'");
    view = finder.findRequiredView(source, R.id.left_set_time_LinearLayout, "field 'left_set_time_LinearLayout'");
    target.left_set_time_LinearLayout = finder.castView(view, R.id.left_set_time_LinearLayout, "field 'left_set_time_LinearLayout'");
    view = finder.findRequiredView(source, R.id.left_actual_time_LinearLayout, "field 'left_actual_time_LinearLayout'");
    target.left_actual_time_LinearLayout = finder.castView(view, R.id.left_actual_time_LinearLayout, "field 'left_actual_time_LinearLayout'");
    view = finder.findRequiredView(source, R.id.right_set_time_LinearLayout, "field 'right_set_time_LinearLayout'");
    target.right_set_time_LinearLayout = finder.castView(view, R.id.right_set_time_LinearLayout, "field 'right_set_time_LinearLayout'");
    view = finder.findRequiredView(source, R.id.right_actual_time_LinearLayout, "field 'right_actual_time_LinearLayout'");
    target.right_actual_time_LinearLayout = finder.castView(view, R.id.right_actual_time_LinearLayout, "field 'right_actual_time_LinearLayout'");
    view = finder.findRequiredView(source, R.id.setOnWorkTime, "field 'setOnWorkTime'");
    target.setOnWorkTime = finder.castView(view, R.id.setOnWorkTime, "field 'setOnWorkTime'");
    view = finder.findRequiredView(source, R.id.setOnWorkTimeGo, "field 'setOnWorkTimeGo'");
    target.setOnWorkTimeGo = finder.castView(view, R.id.setOnWorkTimeGo, "field 'setOnWorkTimeGo'");
    view = finder.findRequiredView(source, R.id.actualOffTime, "field 'actualOffTime'");
    target.actualOffTime = finder.castView(view, R.id.actualOffTime, "field 'actualOffTime'");
    view = finder.findRequiredView(source, R.id.actual_time_on_work, "field 'actual_time_on_work'");
    target.actual_time_on_work = finder.castView(view, R.id.actual_time_on_work, "field 'actual_time_on_work'");
    view = finder.findRequiredView(source, R.id.OffWorkTextView, "field 'OffWorkTextView'");
    target.OffWorkTextView = finder.castView(view, R.id.OffWorkTextView, "field 'OffWorkTextView'");
    view = finder.findRequiredView(source, R.id.OffWorkValueTextView, "field 'OffWorkValueTextView'");
    target.OffWorkValueTextView = finder.castView(view, R.id.OffWorkValueTextView, "field 'OffWorkValueTextView'");
    view = finder.findRequiredView(source, R.id.OffWorkTextViewGo, "field 'OffWorkTextViewGo'");
    target.OffWorkTextViewGo = finder.castView(view, R.id.OffWorkTextViewGo, "field 'OffWorkTextViewGo'");
    view = finder.findRequiredView(source, R.id.actual_time_off_work, "field 'actual_time_off_work'");
    target.actual_time_off_work = finder.castView(view, R.id.actual_time_off_work, "field 'actual_time_off_work'");
    // The toolbar's tv_right and tv_left are bound as well. tv_right is stored as exportTextView,
    // which the fragment hides or leaves visible according to the user's role.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'exportTextView'");
    target.exportTextView = finder.castView(view, R.id.tv_right, "field 'exportTextView'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no views once its layout is gone. The
   * click listeners stay attached to the views themselves. Code that can still run afterwards,
   * such as the clock handler, must check these fields for null.
   */
  @Override
  public void unbind(T target) {
    target.customerLinearLayout = null;
    target.manageLinearLayout = null;
    target.manageNotworkRelativeLayout = null;
    target.manageWorkLateRelativeLayout = null;
    target.manageLeaveEarlyWorkRelativeLayout = null;
    target.manageLeaveOnWorkRelativeLayout = null;
    target.manageOnOffWorkRelativeLayout = null;
    target.manageButton = null;
    target.ownerButton = null;
    target.customerNotWorkRelativeLayout = null;
    target.customerLateWorkRelativeLayout = null;
    target.customerLeaveEarlyWorkRelativeLayout = null;
    target.customerLeaveOmWorkRelativeLayout = null;
    target.customerOnOffWorkRelativeLayout = null;
    target.status = null;
    target.judge_status = null;
    target.now_time = null;
    target.left_set_time_LinearLayout = null;
    target.left_actual_time_LinearLayout = null;
    target.right_set_time_LinearLayout = null;
    target.right_actual_time_LinearLayout = null;
    target.setOnWorkTime = null;
    target.setOnWorkTimeGo = null;
    target.actualOffTime = null;
    target.actual_time_on_work = null;
    target.OffWorkTextView = null;
    target.OffWorkValueTextView = null;
    target.OffWorkTextViewGo = null;
    target.actual_time_off_work = null;
    target.exportTextView = null;
    target.tv_left = null;
  }
}

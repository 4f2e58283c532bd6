/*
 * Binds PunchCardActivity's three view fields to their layout views and sends clicks on the camera
 * image and the confirm button to the activity's onClick. bind must run after the layout is set,
 * because each lookup is a required find that fails when the id is absent. unbind clears the
 * fields so the activity no longer holds the views.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.dinergate.R;

public class PunchCardActivity$$ViewBinder<T extends PunchCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into the error raised when the view is missing, and it names
        // both the field and the click method tied to it.
        view = finder.findRequiredView(source, R.id.cameraImageView, "field 'cameraImageView' and method 'onClick'");
        target.cameraImageView = finder.castView(view, R.id.cameraImageView, "field 'cameraImageView'");
        // DebouncingOnClickListener drops a repeated tap that arrives before it resets, and
        // onClick then applies its own AntiShake check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.confirmPushCardButton, "field 'confirmPushCardButton' and method 'onClick'");
        target.confirmPushCardButton = finder.castView(view, R.id.confirmPushCardButton, "field 'confirmPushCardButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.locationTextView, "field 'locationTextView'");
        target.locationTextView = finder.castView(view, R.id.locationTextView, "field 'locationTextView'");
    }

    @Override public void unbind(T target) {
        target.cameraImageView = null;
        target.confirmPushCardButton = null;
        target.locationTextView = null;
    }
}

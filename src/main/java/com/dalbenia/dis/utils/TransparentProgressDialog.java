/*
 * Builds a loading dialog whose window holds only a spinner image that turns while it is showing.
 * The constructor sets up the window and layout once; show() first finds the Activity behind the
 * dialog's context and skips showing it if that activity is finishing, then starts the rotation;
 * dismiss() stops the rotation before closing. The spinner image is the only state shared between
 * these steps.
 */
package com.dalbenia.dis.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A borderless, transparent, non-cancellable dialog that shows only the given spinner image,
 * turning continuously while the dialog is showing. Used as the loading indicator of the app:
 * new TransparentProgressDialog(context, R.drawable.spinner_loading_imag).
 */
public class TransparentProgressDialog extends Dialog {

    /**
     * Set up in the constructor, then given a fresh rotation by each show() and stopped by
     * dismiss().
     */
    private final ImageView spinnerImage;

    public TransparentProgressDialog(Context context, int resourceIdOfImage) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Places the dialog in the middle of the screen; a dimAmount of 0.2 only lightly
            // darkens what lies behind it, on a scale from 0 (no dimming) to 1 (black).
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            params.dimAmount = 0.2f;
            window.setAttributes(params);
        }
        setTitle(null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(null);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        spinnerImage = new ImageView(context);
        spinnerImage.setImageResource(resourceIdOfImage);
        layout.addView(spinnerImage, imageParams);
        setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        // Showing a dialog for an activity that is finishing fails with a BadTokenException.
        Context context = getContext();
        // The dialog's context may wrap the activity, so base contexts are unwrapped until an
        // Activity or a non-wrapper is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        // The pivot at 0.5 of the image's own size turns it around its centre; with a 1000 ms
        // duration, infinite repeats and a linear interpolator it makes one full turn per second
        // at a steady speed.
        RotateAnimation rotation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setDuration(1000);
        spinnerImage.setAnimation(rotation);
        rotation.start();
    }

    @Override
    public void dismiss() {
        // Stops the endlessly repeating rotation, which would otherwise stay attached to the
        // image.
        spinnerImage.clearAnimation();
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already removed (its activity is gone); nothing is left to dismiss.
        }
    }
}

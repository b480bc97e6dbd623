/*
 * Static helpers that fade views with ViewPropertyAnimator over 200 ms. showView fades in any
 * number of views, and hideView fades one out and then sets it GONE. changeText and changeImage
 * fade out, swap the content in the end action, then fade back in.
 */
package com.soltator.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AnimationUtils {
    private static final long DURATION = 200;

    public static void showView(View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            // A hide still running is cancelled, so its end action cannot hide the view again.
            view.animate().cancel();
            if (view.getVisibility() != View.VISIBLE) {
                // Only a view that is not yet visible starts from transparent; a visible one fades
                // from its current alpha, so a half-faded view does not jump.
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(DURATION).start();
        }
    }

    public static void hideView(View view) {
        // Views already INVISIBLE or GONE are left alone, so no end action is queued for them.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> {
            view.setVisibility(View.GONE);
            // Alpha is reset to 1, so a later plain setVisibility(VISIBLE) shows the view fully.
            view.setAlpha(1f);
        }).start();
    }

    public static void changeText(TextView view, int resId) {
        // The new content appears only in the end action, 200 ms after the call.
        view.animate().alpha(0f).setDuration(DURATION)
                .withEndAction(() -> {
                    view.setText(resId);
                    view.animate().alpha(1f).setDuration(DURATION).start();
                }).start();
    }

    public static void changeText(TextView view, String text) {
        view.animate().alpha(0f).setDuration(DURATION)
                .withEndAction(() -> {
                    view.setText(text);
                    view.animate().alpha(1f).setDuration(DURATION).start();
                }).start();
    }

    public static void changeImage(ImageView view, int resId) {
        view.animate().alpha(0f).setDuration(DURATION)
                .withEndAction(() -> {
                    view.setImageResource(resId);
                    view.animate().alpha(1f).setDuration(DURATION).start();
                }).start();
    }
}

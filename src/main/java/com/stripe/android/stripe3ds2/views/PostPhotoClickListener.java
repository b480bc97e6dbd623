/*
 * Dispatches clicks by type to three steps: switching the search presentation from the tapped
 * icon, retaking the photo on the unmatched preview, and opening the post-photo capture screen
 * from the welcome header. Other codes do nothing.
 */
package com.stripe.android.stripe3ds2.views;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import activityfeed.WelcomeHeaderAdapter;

import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.SearchWineActivity;
import presentation.SearchPresentation;
import com.soltator.activities.UnmatchedPreviewActivity;

/**
 * The app's own click handlers: the step chosen by type runs against target.
 */
public final class PostPhotoClickListener implements View.OnClickListener {
    public final Object target;

    public final int type;

    public PostPhotoClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 10:
                ((SearchWineActivity) target).switchPresentation((ImageView) view, (SearchPresentation.Type) view.getTag());
                return;
            case 12:
                // A new photo replaces the unmatched one.
                ((UnmatchedPreviewActivity) target).retakePhoto();
                return;
            case 25: {
                WelcomeHeaderAdapter adapter = (WelcomeHeaderAdapter) target;
                // The capture screen is named by class, so a renamed activity is caught at compile
                // time, unlike the class-name strings used elsewhere in these listeners.
                adapter.activity.startActivity(new Intent(adapter.activity, CapturePostPhotoActivity.class));
                return;
            }
            default:
        }
    }
}

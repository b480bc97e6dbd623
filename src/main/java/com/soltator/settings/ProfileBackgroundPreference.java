/*
 * The caller fills the four public fields, and onBindViewHolder copies them onto the row each time
 * it is bound. Fields set after a bind only take effect on the next bind.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.squareup.picasso.Picasso;

import soltator.web.app.R;

// The profile's background picture with a button to add or change it.
public class ProfileBackgroundPreference extends Preference {
    public String backgroundUrl;
    /**
     * Zero, the field's default, means the button keeps the text from the layout; zero is never a
     * valid resource id.
     */
    public int buttonTextResId;
    public View.OnClickListener buttonAction;
    public View.OnClickListener secondaryAction;

    public ProfileBackgroundPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_profile_background);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView image = (ImageView) holder.findViewById(R.id.background_image);
        // With a null or empty URL nothing is loaded, and the image view keeps whatever it already
        // shows.
        if (!TextUtils.isEmpty(backgroundUrl)) {
            Picasso.get().load(backgroundUrl).fit().centerCrop().into(image);
        }
        // A null action passes null to setOnClickListener, which removes any earlier click
        // handler.
        image.setOnClickListener(secondaryAction);
        Button button = (Button) holder.findViewById(R.id.background_button);
        if (buttonTextResId != 0) {
            button.setText(buttonTextResId);
        }
        button.setOnClickListener(buttonAction);
    }
}

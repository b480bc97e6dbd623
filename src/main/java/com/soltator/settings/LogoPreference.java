/*
 * On every bind, finds the image view in the row's widget layout and reads the picture URL stored
 * in the app preferences under this preference's key. It shows the user placeholder when no URL is
 * stored; otherwise it loads the URL with Picasso through the profile image transformation. The
 * remove button's click goes to a WineClubActionListener built with this preference and 10.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceViewHolder;

import com.soltator.CoreApplication;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import app.ui.actions2.WineClubActionListener;
import soltator.web.app.R;

// The profile picture, with a button that removes it.
public class LogoPreference extends EditTextPreference {
    /**
     * Reassigned on each bind, so it refers to the most recently bound row and is null before the
     * first bind.
     */
    public ImageView logoImageView;

    public LogoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_logo);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        logoImageView = (ImageView) holder.findViewById(R.id.logo);
        String url = CoreApplication.instance.getPreferences().getString(getKey(), null);
        // TextUtils.isEmpty is true for null as well, so a missing key and an empty string both
        // get the placeholder.
        if (TextUtils.isEmpty(url)) {
            logoImageView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        } else {
            Picasso.get().load(url).transform(PicassoHelper.profileImageTransformation).into(logoImageView);
        }
        holder.findViewById(R.id.remove_logo).setOnClickListener(new WineClubActionListener(this, 10));
    }
}

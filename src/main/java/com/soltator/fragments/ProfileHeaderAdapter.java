package com.soltator.fragments;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.List;

import app.profile.SectionAdapter;
import app.profile.sections.Section;
import soltator.web.app.R;

// The profile's top row: the user's name, the private-profile and download notices, and unlocked tags
public class ProfileHeaderAdapter extends Section {

    public interface Listener {
        // The user's unlocked adventure tags, and those not seen yet, go to the profile's header.
        default void showProfileTags(List<?> tags, List<?> newTags) {
            ProfileHeaderAdapter header = ((ProfileFragment) this).profileAdapter;
            header.tags = tags;
            header.refresh();
        }
    }

    public final Fragment fragment;
    public final Listener listener;
    public User user;
    public boolean downloadingWineData;
    public boolean hasBackground;
    public boolean showPrivateBanner;
    public List<?> tags;

    public ProfileHeaderAdapter(SectionAdapter adapter, Fragment fragment, Listener listener) {
        super(adapter, true);
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public int rowCount() {
        return 1;
    }

    @Override
    public CharSequence text(int position) {
        StringBuilder text = new StringBuilder(user != null && user.getAlias() != null ? user.getAlias() : "");
        if (showPrivateBanner) {
            text.append('\n').append(fragment.getString(R.string.access_to_user_profile_is_limited));
        }
        if (downloadingWineData) {
            text.append('\n').append(fragment.getString(R.string.downloading_your_wine_library));
        }
        if (tags != null && !tags.isEmpty()) {
            text.append('\n').append(TextUtils.join(", ", tags));
        }
        return text;
    }
}

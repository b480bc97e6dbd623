/*
 * Supplies a profile section with one or two rows of text. Row 0 joins the user's alias with the
 * optional notices and the unlocked tags, and row 1 exists only while the owning ProfileFragment
 * holds a wine club. The public fields are read each time a row's text is built. The fragment is
 * cast to ProfileFragment throughout, so this section works only inside that fragment. The
 * Listener's default method reaches back through the same cast to store tags on the fragment's
 * header section.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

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
            // The implementer is cast to ProfileFragment, so any other implementer throws
            // ClassCastException here; refresh then redraws with the new tags.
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

    // The header, and the wine club's row once the profile has loaded the club
    @Override
    public int rowCount() {
        return ((ProfileFragment) fragment).wineClub == null ? 1 : 2;
    }

    @Override
    public CharSequence text(int position) {
        // Row 1's second line is the club intro while subscriptionInfo is null, and the manage
        // prompt once it is set.
        if (position == 1) {
            return fragment.getString(R.string.profile_wine_club) + "\n" + fragment.getString(((ProfileFragment) fragment).subscriptionInfo == null
                    ? R.string.wine_club_intro : R.string.profile_wine_club_manage);
        }
        // Row 0 starts from the alias, or from an empty string when the user or alias is null, so
        // with no user and nothing set the row is blank; each set flag and a non-empty tag list
        // add one line, e.g. alias "Ana" with only downloading set gives "Ana", a newline, then
        // the download notice.
        StringBuilder text = new StringBuilder(user != null && user.getAlias() != null ? user.getAlias() : "");
        if (showPrivateBanner) {
            text.append('\n').append(fragment.getString(R.string.access_to_user_profile_is_limited));
        }
        if (downloadingWineData) {
            text.append('\n').append(fragment.getString(R.string.downloading_your_wine_library));
        }
        if (tags != null && !tags.isEmpty()) {
            // TextUtils.join uses each tag's toString, so tags appear as that text, separated by a
            // comma and a space.
            text.append('\n').append(TextUtils.join(", ", tags));
        }
        return text;
    }

    // The club's row opens the subscription's management when there is one, else the club's page
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
        // Only row 1 gets extra binding; row 0 relies on the base class alone.
        if (position != 1) return;
        ProfileFragment profile = (ProfileFragment) fragment;
        // The subscribed flag comes from preferences and reads false when it was never stored.
        profile.logWineClubShow(profile.wineClub, CoreApplication.instance.getPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false));
        // The target is picked when tapped, not when bound, so a subscriptionInfo set after
        // binding still leads to management; both intents also carry the club itself.
        holder.itemView.setOnClickListener(v -> profile.startActivity((profile.subscriptionInfo == null
                ? new Intent(v.getContext(), WineClubMainActivity.class).putExtra("wine_club_id", profile.wineClub.id)
                : new Intent(v.getContext(), WineClubSubscriptionManagementActivity.class).putExtra("wine_club_subscription_info", profile.subscriptionInfo))
                .putExtra("wine_club", profile.wineClub)));
    }
}

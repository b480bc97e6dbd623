/*
 * Lifecycle observer that sends each new User to the profile fragment held by the callback. It
 * picks the path from the isOwnProfile flag fixed at construction.
 */
package app.listeners2;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ProfileFragment;

public final class ProfileUserObserver implements Observer {
    public final ProfileFragment.UserCallback callback;
    public final boolean isOwnProfile;

    public ProfileUserObserver(ProfileFragment.UserCallback userCallback, boolean z) {
        this.callback = userCallback;
        this.isOwnProfile = z;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ProfileFragment.UserCallback userCallback = this.callback;
        boolean z = this.isOwnProfile;
        User user = (User) obj;
        // For the user's own profile, the fragment's user field is replaced before showUserProfile
        // runs. Otherwise the incoming user is not stored, and only updateAdapterUser is called.
        if (z) {
            ProfileFragment profileFragment = userCallback.fragment;
            profileFragment.user = user;
            profileFragment.showUserProfile();
            return;
        }
        ProfileFragment profileFragment2 = userCallback.fragment;
        boolean z2 = ProfileFragment.sharedFlagSeen;
        profileFragment2.updateAdapterUser();
    }
}

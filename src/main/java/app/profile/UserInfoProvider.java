/*
 * Wraps a stored User so it can be shown as a UserItem row, passing alias, relationship,
 * visibility, image, statistics and id through from the user's getters.
 */
package app.profile;

import app.profile.sections.UserListAdapter;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;

public class UserInfoProvider implements UserListAdapter.UserItem {

    public final User user;

    public UserInfoProvider(ProfileAdapterGroup tasteProfileAdapterGroup, User user) {
        this.user = user;
    }

    @Override
    public int getRatingsCount() {
        // Checks both the statistics object and its boxed ratings count, so either one missing
        // yields 0 rather than a NullPointerException on unboxing.
        if (user.getUserStatistics() != null && user.getUserStatistics().getRatings_count() != null) {
            return user.getUserStatistics().getRatings_count();
        }
        return 0;
    }

    @Override
    public String getAlias() {
        return user.getAlias();
    }

    @Override
    public UserRelationship getRelationship() {
        return user.getUserRelationship();
    }

    @Override
    public UserVisibility getVisibility() {
        return user.getVisibility();
    }

    @Override
    public WineImage getWineImage() {
        return user.getWineImage();
    }

    @Override
    public UserStatistics getStatistics() {
        // Hands back the statistics object itself, which can be null; the two count methods
        // default to 0 instead.
        return user.getUserStatistics();
    }

    @Override
    public int getFollowersCount() {
        return user.getUserStatistics() == null ? 0 : user.getUserStatistics().getFollowers_count();
    }

    @Override
    public Long getId() {
        return user.getId();
    }
}

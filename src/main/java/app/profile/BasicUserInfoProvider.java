/*
 * Adapts a BasicUser from JSON into the UserItem shape the user list rows read, passing its alias,
 * relationship, visibility, image and id straight through.
 */
package app.profile;

import app.profile.sections.UserListAdapter;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.BasicUser;

public class BasicUserInfoProvider implements UserListAdapter.UserItem {

    public final BasicUser basicUser;

    public BasicUserInfoProvider(ProfileAdapterGroup profileAdapterGroup, BasicUser basicUser) {
        this.basicUser = basicUser;
    }

    @Override
    public int getRatingsCount() {
        // A missing statistics object yields 0 instead of a null dereference; the followers count
        // below follows the same rule.
        return basicUser.userStatistics == null ? 0 : basicUser.userStatistics.ratings_count;
    }

    @Override
    public String getAlias() {
        return basicUser.alias;
    }

    @Override
    public UserRelationship getRelationship() {
        return basicUser.userRelationship;
    }

    @Override
    public UserVisibility getVisibility() {
        return basicUser.visibility;
    }

    @Override
    public WineImage getWineImage() {
        return basicUser.image;
    }

    @Override
    public UserStatistics getStatistics() {
        // Returns null for every user; counts come only from the two count methods, which read
        // basicUser.userStatistics directly.
        return null;
    }

    @Override
    public int getFollowersCount() {
        return basicUser.userStatistics == null ? 0 : basicUser.userStatistics.followers_count;
    }

    @Override
    public Long getId() {
        return basicUser.id;
    }
}

package com.facebook;

import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.database.DaoSession;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * The app's own query helper.
 */
public final class DaoHelpers {
    // Rows of the given vintage.
    public static WhereCondition ofVintage(Vintage vintage, Property vintageIdProperty) {
        return vintageIdProperty.eq(vintage.getId());
    }

    // Keeps the local copy of a follow change: the friend's row as it now stands.
    public static void saveFollowChange(UsersFbFriends friend, OtherFollowers before, OtherFollowers after) {
        DaoSession.getFriendsDao().insertOrReplace(friend);
    }
}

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
public final class a_2 {
    // Rows of the given vintage.
    public static WhereCondition a(Vintage vintage, Property vintageIdProperty) {
        return vintageIdProperty.eq(vintage.getId());
    }

    // Keeps the local copy of a follow change: the friend's row as it now stands.
    public static void e(UsersFbFriends friend, OtherFollowers before, OtherFollowers after) {
        DaoSession.getFriendsDao().insertOrReplace(friend);
    }
}

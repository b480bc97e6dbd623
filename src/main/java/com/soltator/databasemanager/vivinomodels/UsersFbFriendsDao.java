/*
 * Describes the USERS_FB_FRIENDS table for UsersFbFriends rows, with one greenDAO Property per
 * field, each named exactly like its field so queries can refer to columns by constant.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.EntityDao;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class UsersFbFriendsDao extends EntityDao<UsersFbFriends> {

    public static final String TABLENAME = "USERS_FB_FRIENDS";

    public static class Properties {
        /**
         * The first arguments run 0 to 11 in the field order of UsersFbFriends, starting with
         * friend_soltatorId rather than an id column.
         */
        public static final Property Friend_soltatorId = p(0, Long.class, "friend_soltatorId");
        public static final Property User_id = p(1, Long.class, "user_id");
        public static final Property Alias = p(2, String.class, "alias");
        public static final Property Icon_url = p(3, String.class, "icon_url");
        public static final Property Featured = p(4, Boolean.class, "featured");
        public static final Property Is_following = p(5, Boolean.class, "is_following");
        /**
         * Request_status and Visibility keep the types RequestStatusType and UserVisibility,
         * matching the entity fields, rather than a String or Integer column type.
         */
        public static final Property Request_status = p(6, RequestStatusType.class, "request_status");
        public static final Property Visibility = p(7, UserVisibility.class, "visibility");
        public static final Property No_of_followers = p(8, Integer.class, "no_of_followers");
        public static final Property Wine_rating = p(9, Integer.class, "wine_rating");
        public static final Property Follower_request_status = p(10, Boolean.class, "follower_request_status");
        public static final Property Screen = p(11, Integer.class, "screen");
    }

    public UsersFbFriendsDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }
}

package androidx.appcompat.app;

import com.soltator.CoreApplication;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * The app's own query helper.
 */
public final class UserQueries {
    // Rows of the signed-in user.
    public static WhereCondition ofSignedInUser(Property userIdProperty) {
        return userIdProperty.eq(CoreApplication.getUserId());
    }
}

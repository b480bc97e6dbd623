package androidx.appcompat.app;

import com.soltator.CoreApplication;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * The app's own query helper.
 */
public final class q_2 {
    // Rows of the signed-in user.
    public static WhereCondition b(Property userIdProperty) {
        return userIdProperty.eq(CoreApplication.getUserId());
    }
}

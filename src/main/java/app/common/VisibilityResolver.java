package app.common;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;

public final class VisibilityResolver {

    // The user's own profile is always fully visible to them; others show as they set it.
    public static UserVisibility resolve(Long userId, UserVisibility visibility) {
        if (userId != null && userId == CoreApplication.getUserId()) {
            return UserVisibility.all;
        }
        return visibility;
    }
}

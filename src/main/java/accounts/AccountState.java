package accounts;

import com.soltator.CoreApplication;

public final class AccountState {

    // A Google account is the one link beside the Facebook and Twitter names that callers check themselves.
    public static boolean hasLinkedAccounts() {
        return CoreApplication.instance.getPreferences().getString("googleplus_user_id", null) != null;
    }

    public static boolean useGoogleSignIn() {
        return true;
    }
}

/*
 * Holds the base activity it was built with, fixed at construction.
 */
package helpers;

import com.soltator.activities.BaseActivity;

public class SessionHelper {
    public final BaseActivity activity;

    public SessionHelper(BaseActivity activity) {
        this.activity = activity;
    }
}

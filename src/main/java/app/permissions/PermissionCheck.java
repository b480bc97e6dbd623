/*
 * A thin wrapper that returns ContextCompat's result, PERMISSION_GRANTED or PERMISSION_DENIED.
 */
package app.permissions;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PermissionCheck {

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}

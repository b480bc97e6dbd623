/*
 * A callback that receives a NewPasswordActivity through onNewPassword.
 */
package app.listeners;

import com.soltator.activities.NewPasswordActivity;

public interface NewPasswordCallback {
    void onNewPassword(NewPasswordActivity newPasswordActivity);
}

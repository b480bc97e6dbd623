/*
 * One-method callback contract that receives a VerifyAccountActivity.
 */
package app.listeners;

import com.soltator.activities.VerifyAccountActivity;

public interface VerifyAccountHandler {
	void handleVerifyAccount(VerifyAccountActivity activity);
}

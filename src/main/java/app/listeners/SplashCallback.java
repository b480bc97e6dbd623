/*
 * Callback interface that hands a SplashActivity instance to its implementer.
 */
package app.listeners;

import com.soltator.activities.SplashActivity;

public interface SplashCallback{

	void onSplash(final SplashActivity activity);

}

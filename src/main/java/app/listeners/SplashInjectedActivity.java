/*
 * Base activity that registers a SearchWineInjector when constructed. Guarded by the injected
 * flag, inject() calls onSplash on the generated component once per instance.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.SplashActivity;

public abstract class SplashInjectedActivity extends BaseFragmentActivity {

	public boolean injected = false;

	public SplashInjectedActivity() {
		addOnContextAvailableListener(new SearchWineInjector(this));
	}

	@Override
	public void inject() {
		if (!injected) {
			injected = true;
			((SplashCallback) generatedComponent()).onSplash((SplashActivity) this);
		}
	}
}

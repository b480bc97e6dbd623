/*
 * Base activity that registers an AllWineryReviewInjector when constructed. The injected flag
 * makes inject() bind wine styles through the generated component at most once per instance, and
 * the cast requires this object to be an AllWinesStylesActivity.
 */
package app.listeners;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.activities.BaseFragmentActivity;

public abstract class AllWinesStylesInjectedActivity extends BaseFragmentActivity {

	public boolean injected = false;

	public AllWinesStylesInjectedActivity() {
		addOnContextAvailableListener(new AllWineryReviewInjector(this));
	}

	@Override
	public void inject() {
		if (!injected) {
			injected = true;
			((WineStylesListener) generatedComponent()).bindWineStyles((AllWinesStylesActivity) this);
		}
	}
}

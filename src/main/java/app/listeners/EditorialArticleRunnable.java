/*
 * The mode picks one of two actions: mode 0 shows a toast saying no valid article was returned,
 * and any other mode deactivates the OnboardingManager. The shared ONBOARDING_INSTANCE uses mode
 * 1, the deactivate path.
 */
package app.listeners;

import com.soltator.CoreApplication;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.elbevik.fragments.OnboardingMessageFragment;

import app.onboarding.OnboardingManager;

public final class EditorialArticleRunnable implements Runnable {

	public static final EditorialArticleRunnable ONBOARDING_INSTANCE = new EditorialArticleRunnable(1);

	public final int mode;

	public EditorialArticleRunnable(int i) {
		this.mode = i;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				int i = EditorialArticleActivity.screenCode;
				CoreApplication.showToastText("No valid article was returned - perhaps the article conditions are not met ?");
				break;
			default:
				int i2 = OnboardingMessageFragment.screenCode;
				OnboardingManager.getInstance().setActive(false);
		}
	}
}

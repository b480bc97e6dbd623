/*
 * One-method contract, onRankChosen, that takes the WineStyleRankActivity as its argument.
 */
package app.listeners;

import com.soltator.activities.WineStyleRankActivity;

public interface WineStyleRankCallback {
	void onRankChosen(WineStyleRankActivity parent);
}

/*
 * A one-method contract that receives an AllWineryReviewActivity to inject.
 */
package app.listeners;

import com.soltator.activities.AllWineryReviewActivity;

public interface AllWineryReviewActivityInjector {
    void injectAllWineryReviewActivity(AllWineryReviewActivity activity);
}

/*
 * Single-method interface through which an AllReviewActivity gets injected.
 */
package app.listeners;

import com.soltator.activities.AllReviewActivity;

public interface AllReviewComponent {
    void injectAllReviewActivity(AllReviewActivity activity);
}

/*
 * A one-method contract that receives a RankActivity to inject.
 */
package app.listeners;

import com.soltator.activities.RankActivity;

public interface RankComponent {
    void injectRankActivity(RankActivity activity);
}

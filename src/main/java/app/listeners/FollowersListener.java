/*
 * Declares one callback that binds data into a followers screen.
 */
package app.listeners;

import com.soltator.activities.FollowersActivity;

public interface FollowersListener {
   void bindFollowers(FollowersActivity activity);
}

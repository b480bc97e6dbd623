/*
 * Reports the SocialNetwork2 filter selected from the pill adapter.
 */
package app.callbacks;

import app.profile.SocialNetworkPillAdapter;

public interface FilterCallbacks {
    void onFilterSelected(SocialNetworkPillAdapter.SocialNetwork2 socialNetwork);
}

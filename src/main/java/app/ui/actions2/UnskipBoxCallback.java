package app.ui.actions2;

import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

// Revoking a skipped box ends like any other subscription update
public class UnskipBoxCallback extends SubscriptionUpdateCallback {

    public UnskipBoxCallback(WineClubSubscriptionManagementActivity activity) {
        super(activity);
    }
}

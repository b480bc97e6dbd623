package app.friends;

import com.soltator.activities.VintageDetailsActivity;

// The friends row of a vintage's page; its button opens the friend search from the host.
public class FriendsListModel {
    public static final int DEFAULT_ID = 0;
    public final VintageDetailsActivity host;

    public FriendsListModel(VintageDetailsActivity host) {
        this.host = host;
    }
}

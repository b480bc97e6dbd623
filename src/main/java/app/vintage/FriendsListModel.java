package app.vintage;

import com.soltator.activities.VintageDetailsActivity;

// The friends' reviews of the vintage page; a tap refreshes the page.
public class FriendsListModel {
    public final VintageDetailsActivity view;

    public FriendsListModel(VintageDetailsActivity view) {
        this.view = view;
    }
}

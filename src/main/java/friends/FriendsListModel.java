package friends;

import com.soltator.activities.VintageDetailsActivity;

// The friends' reviews of a vintage, opened from its details screen
public class FriendsListModel {
    public final VintageDetailsActivity activity;
    public final Long localUserVintageId;
    public final Long vintageId;

    public FriendsListModel(VintageDetailsActivity activity, Long localUserVintageId, Long vintageId) {
        this.activity = activity;
        this.localUserVintageId = localUserVintageId;
        this.vintageId = vintageId;
    }
}

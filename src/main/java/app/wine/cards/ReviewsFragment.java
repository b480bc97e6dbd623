package app.wine.cards;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import reviewmodels.FriendsListModel;
import reviewmodels.ReviewListModel;

// The vintage page's reviews: the helpful, the latest and the friends' ones.
public class ReviewsFragment extends ScreenController {
    public static class WineIds {
        public Long vintageId;
        public long wineId;
    }

    public final WineIds wineIds = new WineIds();
    public final ReviewListModel helpfulReviewsModel = new ReviewListModel();
    public final ReviewListModel latestReviewsModel = new ReviewListModel();
    public final FriendsListModel friendsReviewsModel = new FriendsListModel();
    public UserVintage userVintage;
    public View contentView;
    // Set while a load's result waits to be shown.
    public boolean postPending;

    public void showReviews() {
        contentView.setVisibility(View.VISIBLE);
    }
}

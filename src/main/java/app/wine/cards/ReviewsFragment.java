/*
 * Runs the vintage page's reviews card. The constructor inflates a hidden content view, wires its
 * all-reviews button and adds two ReviewSection adapters to one CardBuilder. Binding a new holder
 * starts load, whose background thread runs two tasks in order on that holder. showReviews copies
 * the helpful reviews, and the latest ones when they are visible, from their models into the
 * sections and refreshes the list.
 */
package app.wine.cards;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import adapters.WrapperAdapter;
import app.dispatch.DispatchRunnable;
import app.listeners.ActionRunnable;
import app.profile.CardBuilder;
import app.reviews.ReviewListHost;
import app.ui.actions2.WineClubActionListener;
import reviewmodels.FriendsListModel;
import reviewmodels.ReviewListModel;
import soltator.web.app.R;

// The vintage page's reviews: the helpful, the latest and the friends' ones.
public class ReviewsFragment extends ScreenController {
    /**
     * The ids of the vintage and of its wine, read from the vintage at construction.
     */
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
    // The card's list: the helpful reviews, then the latest
    public final CardBuilder reviewList = new CardBuilder();
    public final ReviewSection helpfulReviews, latestReviews;
    public ScreenItem item;

    public ReviewsFragment(WrapperAdapter page, AppCompatActivity activity, Vintage vintage) {
        super(page, activity);
        wineIds.vintageId = vintage.getId();
        wineIds.wineId = vintage.getWine_id();
        // Inflated without a parent and kept hidden until showReviews makes it visible.
        contentView = activity.getLayoutInflater().inflate(R.layout.reviews_card, null);
        contentView.setVisibility(View.GONE);
        // The activity must implement ReviewListHost or this cast fails.
        helpfulReviewsModel.host = (ReviewListHost) activity;
        contentView.findViewById(R.id.all_reviews).setOnClickListener(new WineClubActionListener(helpfulReviewsModel, 12));
        reviewList.adapters.add(helpfulReviews = new ReviewSection(reviewList, activity, vintage));
        reviewList.adapters.add(latestReviews = new ReviewSection(reviewList, activity, vintage));
    }

    @Override
    public ScreenItem createViewHolder(ViewGroup parent) {
        // Each holder gets a new RecyclerView on the shared reviewList adapter.
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        list.setAdapter(reviewList);
        Card card = new Card(parent.getContext());
        // RecyclerView.LayoutParams are used because the card is an item of the page's
        // RecyclerView; it takes the full width and a height that fits its content.
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ScreenItem(card, list);
    }

    @Override
    public void bindViewHolder(ScreenItem holder, int position) {
        // Only a holder different from the last bound one triggers a load, so rebinding the same
        // holder does not reload.
        if (item != holder) {
            item = holder;
            load();
        }
    }

    // Reads the stored reviews into the card, off the main thread
    public void load() {
        if (item != null) {
            // Both tasks run in sequence on one background thread, the second after the first
            // returns.
            new Thread(() -> {
                new ActionRunnable(this, item, 2).run();
                new DispatchRunnable(this, item, 10).run();
            }).start();
        }
    }

    /**
     * Touches views, so it has to be called on the main thread.
     */
    public void showReviews() {
        contentView.setVisibility(View.VISIBLE);
        // Each section is cleared before it is refilled, so repeated calls do not duplicate rows.
        helpfulReviews.reviews.clear();
        helpfulReviews.reviews.addAll(helpfulReviewsModel.reviews);
        latestReviews.reviews.clear();
        // When the latest model is not visible, the latest section stays empty.
        if (latestReviewsModel.visible) latestReviews.reviews.addAll(latestReviewsModel.reviews);
        // One notify refreshes both sections, since they share reviewList.
        reviewList.notifyDataSetChanged();
    }
}

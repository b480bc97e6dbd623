/*
 * Shows one vintage from VintageDetailViewModel's live data. showVintage sets the toolbar and
 * bottle, builds the card list once per vintage (log, share, comparison and reviews, plus a winery
 * description when one arrives) and binds it. The user-wine observer keeps userVintage,
 * localUserVintageId and the rating in step. EventBus events, received from onStart to onStop,
 * push saved or moved user wines back into that live data. Review and place screens return through
 * onActivityResult, which stores the result locally and queues server jobs.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.winedetails.WineActionsFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.background.OptionalTask;
import app.content.ImageUtils;
import app.content.MerchantSearchSource;
import app.content.UserVintageCache;
import app.content.VintageComparisonHelper;
import app.database.DaoSession;
import app.dispatch.DispatchRunnable;
import app.events.LocalVintageEvent;
import app.events.UserVintageSavedEvent;
import app.events.VintageLoadedEvent;
import app.jobs.SaveVintageJob;
import app.transport.store.MultiCallback;
import app.jobs.UpdatePlaceJob;
import app.jobs.UserVintagePlaceJob;
import app.listeners.AppBaseActivity;
import app.listeners.VintageChallengeRunnable;
import app.listeners.VintageDetailsObserver;
import app.listeners.VintageDetailsTransitionEndListener;
import app.listeners.VintageDetailsTransitionStartListener;
import app.listeners.VintageDetailsUpdater;
import app.models.TasteProfileData;
import app.network.ApiManager;
import app.viewmodels.VintageDetailViewModel;
import app.reviews.ReviewListHost;
import app.wine.cards.ComparisonCardPresenter;
import app.wine.cards.ListPresenter;
import app.wine.cards.NoWineryAdapter;
import app.wine.cards.ReviewsFragment;
import app.wine.cards.VintageLogAdapter;
import app.wine.cards.WineDescriptionAdapter;
import app.wine.cards.WineShareCard;

import bn.VintageSavedEvent;

import soltator.web.app.R;

// A vintage's page: the wine's name and year, its bottle, the user's rating and the cards below.
public class VintageDetailsActivity extends AppBaseActivity implements VintageComparisonHelper.ComparisonHost, WineShareCard.Host, ReviewListHost {
    /**
     * Request code of the review screen; a result for it carrying LOCAL_USER_VINTAGE_ID replaces
     * the shown user wine.
     */
    public static final int DEFAULT_REQUEST = 0;
    public static final int screenCode = 3;
    public Binding binding;
    public VintageDetailViewModel viewModel;
    /**
     * The card builder of itemsAdapter, set in bindAdapter; it is null until the first vintage is
     * shown, so each notify checks it.
     */
    public RecyclerView.Adapter adapter;
    /**
     * Set to null when a different vintage arrives, which makes showVintage build a fresh set of
     * cards.
     */
    public VintageLogAdapter itemsAdapter;
    public ListPresenter listPresenter;
    public Transformation imageTransformation;
    public ImageView sharedImage;
    public Vintage vintage;
    /**
     * Kept equal to vintage by showVintage; the static median-price helpers refresh the taste
     * views with it.
     */
    public Vintage displayedVintage;
    /**
     * Set only when the page was opened from a scan; checkChallenges needs it.
     */
    public Vintage scannedVintage;
    public MerchantSearchSource searchSource;
    public UserVintage userVintage;
    /**
     * Mirrors the user wine's local id, or null without one; events and results are matched
     * against it.
     */
    public Long localUserVintageId;
    public StyleMedianPriceBackend styleMedianPrice;
    public final TasteProfileData tasteData = new TasteProfileData();
    public boolean userRatingResolved;
    /**
     * Makes the challenge check run at most once per activity instance.
     */
    public boolean challengeChecked;
    /**
     * Checkout prices by vintage id, filled from checkoutPricesLive and handed to the comparison
     * card through getPrices.
     */
    public final Map<Long, MerchantCheckoutPricesAndAvailability> prices = new HashMap<>();
    public ReviewsFragment reviewsFragment;
    /**
     * Non-null once the description card is added, which keeps showDescription from adding a
     * second one.
     */
    public WineDescriptionAdapter descriptionCard;

    /**
     * Looks each view up once in onCreate, so the rest of the page reads fields.
     */
    public static final class Binding {
        public final Toolbar toolbar;
        public final View toolbarBackground, rateButton, rateLabel, rateBar, userRatingLayout, loadingView;
        public final TextView ratingExplainer, userRatingTitle, userRatingValue;
        public final ImageView tasteProfileBackground, userAvatar, userRatingIcon;
        public final BottleView bottleView;
        public final RecyclerView list;

        public Binding(VintageDetailsActivity a) {
            toolbar = a.findViewById(R.id.toolbar);
            toolbarBackground = a.findViewById(R.id.toolbar_background);
            rateButton = a.findViewById(R.id.rate_button);
            rateLabel = a.findViewById(R.id.rate_label);
            rateBar = a.findViewById(R.id.rate_bar);
            userRatingLayout = a.findViewById(R.id.user_rating_layout);
            loadingView = a.findViewById(R.id.loading_view);
            ratingExplainer = a.findViewById(R.id.rating_explainer);
            userRatingTitle = a.findViewById(R.id.user_rating_title);
            userRatingValue = a.findViewById(R.id.user_rating_value);
            tasteProfileBackground = a.findViewById(R.id.taste_profile_background);
            userAvatar = a.findViewById(R.id.user_avatar);
            userRatingIcon = a.findViewById(R.id.user_rating_icon);
            bottleView = a.findViewById(R.id.bottle_view);
            list = a.findViewById(R.id.list);
        }
    }

    public static class BottleView extends AppCompatImageView {
        public BottleView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void loadBottleUri(Uri uri) {
            // A null URI leaves the current image.
            if (uri != null) Picasso.get().load(uri).into(this);
        }
    }

    // Hands the taste-structure feedback back to this screen.
    public class TasteFeedbackListener implements TasteCharacteristicsStructureFeedbackFragment.Listener {
        public final VintageDetailsActivity outerActivity = VintageDetailsActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vintage_details);
        binding = new Binding(this);
        sharedImage = binding.bottleView;
        android.transition.Transition enterTransition = getWindow().getSharedElementEnterTransition();
        // Transition listeners are added only when the window has a shared-element enter
        // transition.
        if (enterTransition != null)
            enterTransition.addListener(new VintageDetailsTransitionStartListener(this)).addListener(new VintageDetailsTransitionEndListener(this));
        setSupportActionBar(binding.toolbar);
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        // The button opens the review with no rating; the bar passes the stars the user picked.
        binding.rateButton.setOnClickListener(v -> openReview(null));
        ((RatingBar) binding.rateBar).setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // Only user touches count, so setting the bar in code opens nothing.
            if (fromUser) openReview(rating);
        });
        // May be null; showVintage compares it with SCAN.
        searchSource = (MerchantSearchSource) getIntent().getSerializableExtra("FROM_SCREEN");
        viewModel = new ViewModelProvider(this).get(VintageDetailViewModel.class);
        viewModel.vintageLive.observe(this, this::showVintage);
        viewModel.userVintageLive.observe(this, uv -> {
            userVintage = uv;
            // localUserVintageId and tasteData follow the user wine, and both are null without
            // one.
            localUserVintageId = uv == null ? null : uv.getLocal_id();
            tasteData.localUserVintageId = localUserVintageId;
            Review review = uv == null ? null : uv.getLocal_review();
            // The rating is null when there is no user wine or the user wine has no review.
            viewModel.userRating.setValue(review == null ? null : review.getRating());
            // MultiCallback gets that rating, the year of the user wine's own vintage (null when
            // either is missing) and false.
            new MultiCallback(this, 0).updateUserRating(viewModel.userRating.getValue(),
                    uv == null || uv.getLocal_vintage() == null ? null : uv.getLocal_vintage().getYear(), false);
            // The reviews card gets the same user wine, if it has been built.
            if (reviewsFragment != null) reviewsFragment.userVintage = uv;
            showLog();
            // checkChallenges returns at once after its first run or without a scanned vintage.
            checkChallenges();
        });
        viewModel.matchPercentageLive.observe(this, new VintageDetailsObserver(this, 1));
        viewModel.checkoutPricesLive.observe(this, p -> {
            // Prices go under the current vintage's id; those arriving before the vintage, or
            // without wine_index, are dropped.
            if (vintage != null && p.wine_index != null) prices.put(vintage.getId(), p.wine_index);
            // adapter is null until showVintage has bound the cards.
            if (adapter != null) adapter.notifyDataSetChanged();
        });
        // Before the cards exist showDescription does nothing; showVintage checks this value again
        // once they do.
        viewModel.sponsorshipLive.observe(this, this::showDescription);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the page is stopped do not reach
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // Every load of the page has stored the reviews and the other vintages by now
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VintageLoadedEvent event) {
        // Events for another vintage, or those arriving before any vintage is shown, are ignored.
        if (vintage == null || !vintage.getId().equals(event.vintageId)) return;
        showLog();
        if (reviewsFragment != null) reviewsFragment.load();
    }

    // A user's wine saved before the server has it, as the action sheet's note makes one: the page shows it
    // when it is of this vintage
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VintageSavedEvent event) {
        // Looked up by local id; a missing row is ignored.
        UserVintage saved = DaoSession.getUserVintageDao().load(event.userVintageLocalId);
        // Posting to the live data runs the user-wine observer, which refreshes the log and the
        // rating.
        if (saved != null && vintage != null && vintage.getId().equals(saved.vintage_id))
            viewModel.userVintageLive.setValue(saved);
    }

    // A user's wine the server has, saved with a note, a place or a drinking window: the page shows it again
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserVintageSavedEvent event) {
        // The page's user wine is reloaded from the database for each matching entry in the event.
        for (UserVintage saved : event.userVintages)
            if (saved.getLocal_id().equals(localUserVintageId))
                viewModel.userVintageLive.setValue(DaoSession.getUserVintageDao().load(localUserVintageId));
    }

    // The wine form's job has moved the user's wine to the wine it made
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalVintageEvent event) {
        // Without a local user wine id nothing matches.
        if (event.userVintageLocalId.equals(localUserVintageId)) reloadUserVintage();
    }

    // The user's wine and the vintage it is of now, loaded again as when the page is opened for it
    public void reloadUserVintage() {
        // There is nothing to reload without a local user wine.
        if (localUserVintageId == null) return;
        Map<String, Object> state = Collections.singletonMap("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        // The task runs on the view model's executor with a SavedStateHandle holding only that id,
        // and with the code 11 as given.
        viewModel.executor.execute(new OptionalTask(viewModel, new SavedStateHandle(state), 11));
    }

    public void showVintage(Vintage v) {
        // Another vintage than the one shown, as after Edit wine info: its cards are built anew
        if (v != null && vintage != null && !v.getId().equals(vintage.getId())) {
            // Clearing both makes the code below build new cards for the new vintage and lets
            // showDescription add its card again.
            itemsAdapter = null;
            descriptionCard = null;
        }
        vintage = displayedVintage = v;
        // Each vintage shown on a page opened from a scan becomes the scanned one.
        if (MerchantSearchSource.SCAN.equals(searchSource)) scannedVintage = v;
        // Runs before the null check; with no scanned vintage it returns at once.
        checkChallenges();
        // The updater runs even for a null vintage; everything after the return needs one.
        new VintageDetailsUpdater(this, 1).run();
        if (v == null) return;
        // The title needs the local wine; the year is set regardless.
        if (v.getLocal_wine() != null) binding.toolbar.setTitle(v.getLocal_wine().getName());
        binding.toolbar.setSubtitle(v.getYear());
        binding.bottleView.loadBottleUri(app.content.ImageUtils.getBottleUri(v));
        // Cards are added in this order: the no-winery card (only when the wine has no winery id),
        // then share, comparison and reviews.
        if (itemsAdapter == null) {
            itemsAdapter = new VintageLogAdapter(null, this, v);
            if (v.getLocal_wine() != null && v.getLocal_wine().getWinery_id() == null)
                itemsAdapter.cardBuilder.adapters.add(new NoWineryAdapter(itemsAdapter.cardBuilder, this, v.getLocal_wine().getId(), null));
            itemsAdapter.cardBuilder.adapters.add(new WineShareCard(itemsAdapter.cardBuilder, this, v, v.getLocal_wine()));
            itemsAdapter.cardBuilder.adapters.add(new ComparisonCardPresenter(itemsAdapter.cardBuilder, this, String.valueOf(v.getWine_id())));
            itemsAdapter.cardBuilder.adapters.add(reviewsFragment = new ReviewsFragment(itemsAdapter.cardBuilder, this, v));
            // The user wine may have arrived before the reviews card existed.
            reviewsFragment.userVintage = userVintage;
        }
        // Bound on every call, so the list shows the current itemsAdapter.
        bindAdapter(itemsAdapter);
        // The winery's text may have come before the vintage it is of
        WinerySponsorshipBackend sponsorship = viewModel.sponsorshipLive.getValue();
        // Shown only when the text's winery is the wine's winery.
        if (sponsorship != null && v.getLocal_wine() != null
                && sponsorship.wineryId.equals(v.getLocal_wine().getWinery_id())) showDescription(sponsorship);
        showLog();
        Statistics statistics = ImageUtils.getStatistics(v);
        // The explainer runs only with at least one rating and an average; posting it through the
        // view runs it on a later pass of the UI thread.
        if (statistics.ratingsCount != null && statistics.ratingsCount > 0 && statistics.ratingsAverage != null)
            binding.ratingExplainer.post(new DispatchRunnable(this, statistics, 8));
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    // The log card's rows: what the user did with this wine
    public void showLog() {
        // Without cards there are no rows to fill.
        if (itemsAdapter == null) return;
        // Rows are cleared and rebuilt on each call, so repeated calls do not duplicate them.
        itemsAdapter.infoSection.rows.clear();
        // Price and place rows need a user wine; the note row also needs a non-empty note.
        if (userVintage != null) {
            itemsAdapter.addPriceRow(userVintage);
            itemsAdapter.addPlaceRow(userVintage);
            if (!TextUtils.isEmpty(userVintage.getPersonal_note())) itemsAdapter.addPersonalNoteRow(userVintage);
        }
        // These rows are given the user wine even when it is null.
        itemsAdapter.addDrinkingWindowRow(userVintage);
        itemsAdapter.addCellarEmptyRow(userVintage);
        itemsAdapter.addWishlistRow(userVintage, vintage);
        // The count of other vintages is cast to int.
        itemsAdapter.addOtherUsersRow(vintage, (int) viewModel.countOtherVintages());
        itemsAdapter.addCellarHistoryRow(userVintage, vintage);
        itemsAdapter.notifyDataChanged();
    }

    // The winery's own text about its wines, in the language it was written in
    public void showDescription(WinerySponsorshipBackend sponsorship) {
        // Returns early before the cards exist, after the card was added once, or for empty
        // content.
        if (itemsAdapter == null || descriptionCard != null || TextUtils.isEmpty(sponsorship.content)) return;
        descriptionCard = new WineDescriptionAdapter(itemsAdapter.cardBuilder, this, sponsorship.content,
                sponsorship.language != null && !sponsorship.language.equals(ApiManager.getLanguage()));
        itemsAdapter.cardBuilder.adapters.add(descriptionCard);
        // adapter is set here, because itemsAdapter is bound right after it is built.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wine_actions, menu);
        return true;
    }

    // The wine's action sheet, for the page's wine, vintage, user wine and its scan
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other menu items, and this one before a vintage is shown, go to the default handling.
        if (item.getItemId() != R.id.action_wine_actions || vintage == null) return super.onOptionsItemSelected(item);
        // Passes the vintage id, the local user wine id and its label id (either may be null) and
        // the wine id.
        WineActionsFragment.newInstance(vintage.getId(), localUserVintageId, userVintage == null ? null : userVintage.getLocal_label_id(),
                vintage.getWine_id()).show(getSupportFragmentManager(), "WineActionsFragment");
        return true;
    }

    public void openReview(Float rating) {
        if (vintage == null) return;
        // The rating is null from the button and the chosen stars from the bar.
        Intent intent = new Intent(this, DecimalReviewActivity.class).putExtra("VINTAGE_ID", vintage.getId()).putExtra("rating", rating);
        // The local id is sent only when the user already has this wine.
        if (localUserVintageId != null) intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        startActivityForResult(intent, DEFAULT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saved, the wine form (Edit wine info) has its job move the user's wine to the wine it makes
        if (resultCode == RESULT_OK && requestCode == 2005) reloadUserVintage();
        // The branches below need an OK result with data.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == DEFAULT_REQUEST && data.hasExtra("LOCAL_USER_VINTAGE_ID")) {
            // Setting the live data runs the user-wine observer, which refreshes the rating and
            // the log.
            viewModel.userVintageLive.setValue(DaoSession.getUserVintageDao().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L)));
        } else if (requestCode == 2013 || requestCode == 14634) {
            // A wine the user has no entry for gets one, made from the vintage
            if (userVintage == null) {
                // vintage must be set here; the entry is found or made for its id.
                userVintage = UserVintageCache.findOrCreateForVintageId(vintage.getId());
                // Posting it also updates localUserVintageId through the observer.
                viewModel.userVintageLive.setValue(userVintage);
            }
            // The place picked for where the wine was had: a wine new to the server is added with it, else a place new to it is sent, then the wine's place
            Place place = DaoSession.getPlaceDao().load(data.getLongExtra("PLACE_ID", 0L));
            userVintage.setPlace(place);
            // The place is stored locally before any server job is queued.
            DaoSession.getUserVintageDao().update(userVintage);
            // A user wine with no server id is saved whole, with its place.
            if (userVintage.getId() == null) CoreApplication.jobQueue.addJobInBackground(new SaveVintageJob(userVintage));
            else {
                // A place with no server id is sent first, as an onlineshop when it has a website
                // and as a location otherwise; then the user wine's place is sent.
                if (place.getId() == null)
                    CoreApplication.jobQueue.addJobInBackground(new UpdatePlaceJob(place.getLocal_id(),
                            place.getWebsite() != null ? AddPlaceBody.Type.onlineshop : AddPlaceBody.Type.location));
                CoreApplication.jobQueue.addJobInBackground(new UserVintagePlaceJob(userVintage.getLocal_id()));
            }
            // Refreshes the place row.
            showLog();
        }
    }

    public void showRatingPrompt(Object userRating) {
        // Shows the rate button, label and bar, and hides the user's rating layout.
        binding.rateButton.setVisibility(View.VISIBLE);
        binding.rateLabel.setVisibility(View.VISIBLE);
        binding.rateBar.setVisibility(View.VISIBLE);
        binding.userRatingLayout.setVisibility(View.GONE);
    }

    public void showMatchPercentage(MatchPercentage percentage) {
        // The explainer keeps its text when no percentage came.
        if (percentage != null && percentage.matchPercentage != null)
            binding.ratingExplainer.setText(getString(R.string.match_percentage, percentage.matchPercentage));
    }

    public void applyPresenter(ListPresenter presenter) {
        listPresenter = presenter;
    }

    @Override
    public long getSelectedVintageId() {
        // Needs vintage to be set; the comparison card reads it as the current vintage.
        return vintage.getId();
    }

    @Override
    public Map<Long, MerchantCheckoutPricesAndAvailability> getPrices() {
        return prices;
    }

    public void bindPresenter(ListPresenter presenter) {
        // Only refreshes the cards.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void bindAdapter(VintageLogAdapter a) {
        // The card builder is what the RecyclerView shows; keeping it in adapter lets the other
        // methods notify it.
        adapter = a.cardBuilder;
        binding.list.setAdapter(a.cardBuilder);
    }

    public void updateTasteViews(Vintage v) {
        // Runs the updater with code 0 only once the cards are bound.
        if (adapter != null) new VintageDetailsUpdater(this, 0).run();
    }

    // A scanned wine may count for an adventure's challenge, once the page has it
    public void checkChallenges() {
        if (challengeChecked || scannedVintage == null) return;
        // Set before the thread starts, so a second call finds it true.
        challengeChecked = true;
        // The check for the RATE action runs on its own thread.
        new Thread(new VintageChallengeRunnable(this, Challenge.Action.RATE, 0)).start();
    }

    public boolean canShowChallenge() {
        // A challenge needs a screen that is not finishing and a user wine.
        return !isFinishing() && userVintage != null;
    }

    public void onEnterTransitionFinished() {
        // 255 makes the bottle image fully opaque once the shared transition ends.
        sharedImage.setImageAlpha(255);
    }

    public void openActivityForResult(Class<?> screen, Bundle extras, int requestCode) {
        startActivityForResult(new Intent(this, screen).putExtras(extras), requestCode);
    }

    public void openForResult(Class<?> screen, Bundle extras, int requestCode) {
        // Pass-through to openActivityForResult.
        openActivityForResult(screen, extras, requestCode);
    }

    // Loads the vintage again, from the server when asked to.
    public void reload(Object data, boolean fromServer, boolean showSimilars, boolean animate) {
        if (vintage == null) return;
        // Fetches from the server by vintage id; otherwise loads again from the stored vintage on
        // the view model's executor, passing showSimilars.
        if (fromServer) viewModel.fetchVintageDetails(vintage.getId());
        else viewModel.executor.execute(() -> viewModel.loadVintage(vintage, showSimilars));
    }

    public void update(Object data, boolean fromServer, boolean showSimilars, boolean animate) {
        // Same as reload.
        reload(data, fromServer, showSimilars, animate);
    }

    // Without a median price for the style the value-for-money card has nothing to compare with.
    public static void handleMissingMedianPrice(VintageDetailsActivity activity) {
        activity.styleMedianPrice = null;
        // The taste views are refreshed on the UI thread with the median price cleared.
        activity.runOnUiThread(() -> activity.updateTasteViews(activity.displayedVintage));
    }

    public static void loadValueForMoney(VintageDetailsActivity activity) {
        // Refreshes the taste views on the UI thread without touching the median price.
        activity.runOnUiThread(() -> activity.updateTasteViews(activity.displayedVintage));
    }
}

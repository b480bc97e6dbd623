/*
 * Defers one small step of app work to whatever runs it, chosen by an integer case number. The
 * step may rethrow a fragment policy violation, feed a lazy set, forward a search or push message,
 * or fill screens with loaded data. Other steps load reviews, regions, carts, subscriptions,
 * images, popups or vintages. Each instance holds only three final fields: the case number and two
 * untyped objects. run() casts the objects to whatever that case expects and then reads or changes
 * state on those objects or on static helpers. Callers must pair each case number with objects of
 * the matching types, because a mismatch only surfaces as a ClassCastException when run()
 * executes. The two constructors put their arguments into the two fields in opposite orders.
 */
package app.dispatch;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;

import com.squareup.picasso.RequestCreator;

import app.dispatch.FragmentViolation;

import soltator.web.app.R;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.SecretTestActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReview;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.LatestReview;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.firebase.FcmListenerService;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.ShoppingCartEmptyFragment;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.elbevik.fragments.BaseUPPFragment;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.FriendsView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.views.WineRankingStatsCard;
import com.soltator.wine_adventure.activities.FlurpActivity;

import app.ui.actions2.SubscriptionUpdateCallback;

import app.elbevik.ItemList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import pagemodels.GrapeListModel;
import pagemodels.RegionModel;
import pagemodels.RegionStatsModel;

import app.wine.cards.RankingFragment;
import app.wine.cards.ReviewsFragment;
import app.wine.cards.ScreenController;

import com.google.firebase.components.LazySet;

import app.listeners2.FriendsLoadCallback;

import app.viewmodels.VintageDetailViewModel;

import app.content.CartManager;
import app.content.SmartLockHelper;
import app.content.ReviewLauncher;

import app.network.ApiManager;
import app.jobs.SaveVintageTask;
import app.auth.SocialLoginHelper;

import deferred.ResultCallback;

import app.search.Search;

import reviewmodels.FriendsListModel;
import reviewmodels.ReviewListModel;

import transitions.SceneTransition;

import popups.PopupHolder;

import animations.ScrollAnimatorListener;

import app.database.DaoSession;

import app.cache.ReviewCache;

import reviews.ReviewRepository;

/**
 * Runs one of several small deferred actions, selected by {@code caseId}.
 */
public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch in run(): values 0 through 20 each have their own case, and any other
     * value falls through to the default branch, which expects a FlurpActivity and a ViewGroup.
     */
    public final int caseId;
    /**
     * Its type and role change from case to case; some cases read the main object from here, while
     * others (4, 5, 6, 10, 11) keep the object being acted on in payload instead.
     */
    public final Object target;
    /**
     * Like target, it is cast inside run() to the type that the chosen case needs, so a wrong type
     * fails only when run() executes.
     */
    public final Object payload;

    /**
     * Stores obj as target and obj2 as payload. When the second argument's static type is String,
     * Java picks the more specific overload below, which stores the two arguments the other way
     * round.
     */
    public DispatchRunnable2(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        // Starts as the value of View.GONE; case 8 changes it to 0, the value of View.VISIBLE,
        // only when the friends view ends up with at least one image.
        int gone = 8;
        // Used in case 8 as the friends model's local id when the fragment has no user vintage.
        Long noLocalId = null;
        switch (this.caseId) {
            // Case 0: target is the fragment's name and payload is the violation. Logging and then
            // throwing means run() never returns normally here. A null payload fails the Kotlin
            // check with an exception before anything is logged.
            case 0:
                String fragmentName = (String) this.target;
                FragmentViolation violation = (FragmentViolation) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(violation, "$violation");
                Log.e("FragmentStrictMode", kotlin.jvm.internal.Intrinsics.stringPlus("Policy violation with PENALTY_DEATH in ", fragmentName), violation);
                throw violation;
            case 1:
                // Locking on the set itself makes the null check and the add a single step for any
                // thread that also synchronizes on this object.
                LazySet pendingQueue = (LazySet) this.target;
                ResultCallback resultCallback = (ResultCallback) this.payload;
                // Holds the queue's lock while checking actualSet. If it is null, the callback itself is
                // added to providers. Otherwise the value from resultCallback.get() is added to actualSet.
                synchronized (pendingQueue) {
                    if (pendingQueue.actualSet == null) {
                        pendingQueue.providers.add(resultCallback);
                    } else {
                        pendingQueue.actualSet.add(resultCallback.get());
                    }
                }
                return;
            case 2:
                ((Search.SearchListener) this.payload).onQuery((String) this.target);
                return;
            case 3:
                ((BuyingOptionsActivity) this.target).recyclerView.smoothScrollToPosition((Integer) this.payload);
                return;
            case 4:
                ((FindFriendsActivity) this.payload).friendsFragment.onQueryTextChange((String) this.target);
                return;
            case 5:
                String message = (String) this.target;
                Map data = (Map) this.payload;
                int secretTestDefault = SecretTestActivity.DEFAULT_VALUE;
                // Case 5: passes the message string and its data map straight to the push message
                // handler and does nothing else.
                FcmListenerService.handleMessage(message, data);
                return;
            case 6:
                TranslationActivity translationActivity = (TranslationActivity) this.payload;
                String translation = (String) this.target;
                int translationDefault = TranslationActivity.DEFAULT_VALUE;
                // The progress bar is hidden before the translated text is shown, so both change
                // in the same step.
                translationActivity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                translationActivity.translatedText.setText(translation);
                // Reads the source language code from the launching intent. A missing or empty
                // extra falls back to the English language code, so the label then names English
                // as the source.
                String stringExtra = translationActivity.getIntent().getStringExtra("BUNDLE_KEY_FROM");
                if (TextUtils.isEmpty(stringExtra)) {
                    stringExtra = Locale.ENGLISH.getLanguage();
                }
                // The display name comes from a Locale built from that code and is shown in the
                // device's default locale; for example, a code of "fr" on an English device yields
                // "French".
                translationActivity.translatedFrom.setText(String.format(translationActivity.getResources().getString(soltator.web.app.R.string.translated_from_language_by), new Locale(stringExtra).getDisplayLanguage()));
                return;
            case 7:
                RankingFragment rankingFragment = (RankingFragment) this.target;
                RankingFragment.StatsHolder statsHolder = (RankingFragment.StatsHolder) this.payload;
                int rankingDefault = RankingFragment.DEFAULT_VALUE;
                // Fails at once with a NullPointerException if target is null, before any card is
                // touched.
                Objects.requireNonNull(rankingFragment);
                WineRankingStatsCard wineRankingStatsCard = statsHolder.statsCard;
                // Each rank is set only when the fragment holds a value, so a missing ranking
                // leaves that card field as it was.
                if (rankingFragment.worldRanking != null) {
                    wineRankingStatsCard.setValueWorldRank(rankingFragment.formatRank(rankingFragment.worldRanking));
                }
                if (rankingFragment.regionRanking != null) {
                    wineRankingStatsCard.setValueRegionRank(rankingFragment.formatRank(rankingFragment.regionRanking));
                }
                return;
            case 8:
                // Case 8 fills the fragment's helpful, latest and friends review sections. It runs
                // every database query synchronously inside run() and then attaches the recycler
                // view.
                ReviewsFragment reviewsFragment = (ReviewsFragment) this.target;
                ScreenController.ScreenItem screenItem = (ScreenController.ScreenItem) this.payload;
                ReviewListModel reviewListModel = reviewsFragment.helpfulReviewsModel;
                ReviewsFragment.WineIds wineIds = reviewsFragment.wineIds;
                Long vintageId = wineIds.vintageId;
                long wineId = wineIds.wineId;
                ReviewCache<Long, ReviewBackend> reviewCache = ReviewRepository.reviewCache;
                ArrayList helpfulReviews = new ArrayList();
                // Reads at most 5 helpful-review rows for this wine. Rows whose getReview()
                // returns null are skipped, so the list can hold fewer than 5 reviews.
                QueryBuilder helpfulQuery = DaoSession.getHelpfulReviewDao().queryBuilder();
                helpfulQuery.where(HelpfulReviewDao.Properties.WineId.eq(wineId), new WhereCondition[0]);
                helpfulQuery.limit(5);
                Iterator iterator = helpfulQuery.list().iterator();
                while (iterator.hasNext()) {
                    Review helpfulReview = ((HelpfulReview) iterator.next()).getReview();
                    if (helpfulReview != null) {
                        helpfulReviews.add(helpfulReview);
                    }
                }
                // Clears localId and referenceId before setting the reviews, so no ids left over
                // from an earlier load remain. The helpful section is marked visible even when its
                // list is empty.
                reviewListModel.vintageId = vintageId;
                reviewListModel.localId = null;
                reviewListModel.referenceId = null;
                reviewListModel.reviews = helpfulReviews;
                reviewsFragment.helpfulReviewsModel.setUserVintage(reviewsFragment.userVintage);
                reviewsFragment.helpfulReviewsModel.visible = true;
                long latestWineId = reviewsFragment.wineIds.wineId;
                ArrayList latestReviews = new ArrayList();
                QueryBuilder latestQuery = DaoSession.getLatestReviewDao().queryBuilder();
                latestQuery.where(LatestReviewDao.Properties.WineId.eq(latestWineId), new WhereCondition[0]);
                latestQuery.limit(5);
                Iterator iterator2 = latestQuery.list().iterator();
                while (iterator2.hasNext()) {
                    Review latestReview = ((LatestReview) iterator2.next()).getReview();
                    if (latestReview != null) {
                        latestReviews.add(latestReview);
                    }
                }
                // The latest section is shown only when at least one latest review resolved. The
                // card's custom view is set with 2 in that branch and with 1 in the other.
                if (!latestReviews.isEmpty()) {
                    ReviewListModel reviewListModel2 = reviewsFragment.latestReviewsModel;
                    reviewListModel2.vintageId = reviewsFragment.wineIds.vintageId;
                    reviewListModel2.localId = null;
                    reviewListModel2.referenceId = null;
                    reviewListModel2.reviews = latestReviews;
                    reviewListModel2.setUserVintage(reviewsFragment.userVintage);
                    reviewsFragment.latestReviewsModel.visible = true;
                    screenItem.cardView.setCustomView(2, reviewsFragment.contentView);
                } else {
                    screenItem.cardView.setCustomView(1, reviewsFragment.contentView);
                    reviewsFragment.latestReviewsModel.visible = false;
                }
                FriendsListModel friendsListModel2 = reviewsFragment.friendsReviewsModel;
                ReviewsFragment.WineIds friendsWineIds = reviewsFragment.wineIds;
                Long friendsVintageId = friendsWineIds.vintageId;
                // Friends' reviews come from the repository, capped at 5 like the other two
                // sections.
                List<Review> friendsReviews = ReviewRepository.getFriendsReviews(friendsWineIds.wineId, 5);
                friendsListModel2.vintageId = friendsVintageId;
                friendsListModel2.localId = null;
                friendsListModel2.reviews = friendsReviews;
                FriendsListModel friendsListModel3 = reviewsFragment.friendsReviewsModel;
                UserVintage userVintage = reviewsFragment.userVintage;
                Objects.requireNonNull(friendsListModel3);
                // Replaces the null set just above with the user vintage's local id, or with null
                // when the fragment has no user vintage.
                friendsListModel3.localId = userVintage != null ? userVintage.getLocal_id() : noLocalId;
                reviewsFragment.friendsReviewsModel.visible = true;
                long friendsWineId = reviewsFragment.wineIds.wineId;
                FriendsView friendsView = (FriendsView) reviewsFragment.contentView.findViewById(soltator.web.app.R.id.friends);
                // Clearing first stops images and counts from an earlier run from adding up on the
                // same view.
                friendsView.clear();
                List<User> friends = ReviewRepository.getReviewingFriends(friendsWineId, 5);
                QueryBuilder friendsQuery = DaoSession.getUserDao().queryBuilder();
                // Joins users to their reviews by user id, and those reviews to following-review
                // rows by review local id, then keeps only rows for this wine. distinct() makes
                // each user count once.
                Join join = friendsQuery.join(friendsQuery.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId), ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId);
                join.where(FollowingReviewDao.Properties.WineId.eq(friendsWineId), new WhereCondition[0]);
                friendsQuery.distinct();
                // Counts the reviewing friends who are not among those returned for display. For
                // example, 8 distinct users against 5 returned gives a "more" count of 3. A result
                // of 0 or less leaves the view's count unset.
                long size = (long) friendsQuery.list().size() - friends.size();
                if (size > 0) {
                    friendsView.setMoreCount(size);
                }
                for (User user : friends) {
                    // Only users whose wine image has a small square variation get a picture, so
                    // the view may show fewer images than the number of friends returned.
                    if (!(user.getWineImage() == null || user.getWineImage().getVariation_small_square() == null)) {
                        user.getWineImage().getVariation_small_square().toString();
                        friendsView.addFriendImage(user.getWineImage().getVariation_small_square());
                    }
                }
                // The friends view stays hidden unless at least one image was added.
                if (friendsView.getFriendsCount() != 0) {
                    gone = 0;
                }
                friendsView.setVisibility(gone);
                // The recycler view is attached only after all three models have been filled.
                screenItem.cardView.setRecyclerView(screenItem.recyclerView);
                return;
            case 9:
                WineClubOrderSummaryActivity wineClubOrderSummaryActivity = (WineClubOrderSummaryActivity) this.target;
                PaymentMethodCreateParams paymentMethodCreateParams = (PaymentMethodCreateParams) this.payload;
                WineClubPayment wineClubPayment = wineClubOrderSummaryActivity.payment;
                // Payment confirmation runs only once the activity holds a payment with its client
                // secret. Otherwise the payment method params are dropped and nothing happens.
                if (wineClubPayment != null) {
                    wineClubOrderSummaryActivity.paymentHelper.confirmPayment(paymentMethodCreateParams, wineClubPayment.clientSecret);
                }
                return;
            case 10:
                SmartLockHelper smartLockHelper = (SmartLockHelper) this.payload;
                String token = (String) this.target;
                // The helper's host must be a FindFriendsFragment. The contacts request is queued
                // on the network client, and its result is delivered later to the friends callback
                // rather than inside run().
                FindFriendsFragment findFriendsFragment = (FindFriendsFragment) smartLockHelper.host;
                Objects.requireNonNull(findFriendsFragment);
                ApiManager.getInstance().getApi().importGmailContacts(token).enqueue(new FriendsLoadCallback(findFriendsFragment));
                return;
            case 11:
                CartManager.UpdateCallback updateCallback = (CartManager.UpdateCallback) this.payload;
                String error = (String) this.target;
                ArrayList<CartBackend> cachedCarts = CartManager.carts;
                // Case 11: reports failure with a fixed reason, plus the error text carried in
                // target.
                updateCallback.onFailure("update user failed", error);
                return;
            case 12:
                RegionPageDetailActivity.RegionCallback regionCallback = (RegionPageDetailActivity.RegionCallback) this.target;
                RegionBackend regionBackend = (RegionBackend) this.payload;
                Objects.requireNonNull(regionCallback);
                List<RegionBackend> parentRegions = regionBackend.parentRegions;
                // The region model is replaced when the region has parent regions, or when it has
                // none but has subregions. When both lists are null or empty, the model keeps its
                // earlier region.
                if (parentRegions == null || parentRegions.isEmpty()) {
                    List<RegionBackend> subRegions = regionBackend.subRegions;
                    if (subRegions != null && !subRegions.isEmpty()) {
                        RegionModel regionModel = regionCallback.activity.regionModel;
                        regionModel.region = regionBackend;
                        regionModel.notifyChanged();
                    }
                } else {
                    RegionModel regionModel2 = regionCallback.activity.regionModel;
                    regionModel2.region = regionBackend;
                    regionModel2.notifyChanged();
                }
                // Winery and wine counts are copied only when the backend sent statistics;
                // otherwise the stats model is not notified.
                RegionBackend.Statistics statistics = regionBackend.statistics;
                if (statistics != null) {
                    RegionStatsModel regionStatsModel = regionCallback.activity.regionStatsModel;
                    regionStatsModel.wineriesCount = statistics.wineriesCount;
                    regionStatsModel.winesCount = statistics.winesCount;
                    regionStatsModel.notifyChanged();
                }
                List<Long> grapeIds = regionBackend.grapes;
                // Grape ids are turned into local grape rows by a single IN query, so ids with no
                // local row are simply absent. The grape list model changes only when at least one
                // row is found.
                if (grapeIds != null && !grapeIds.isEmpty()) {
                    QueryBuilder grapeQuery = DaoSession.getGrapeDao().queryBuilder();
                    grapeQuery.where(GrapeDao.Properties.Id.in(regionBackend.grapes), new WhereCondition[0]);
                    List grapes = grapeQuery.list();
                    if (grapes != null && !grapes.isEmpty()) {
                        PageDetailBaseActivity pageDetailBaseActivity = regionCallback.activity;
                        GrapeListModel grapeListModel = pageDetailBaseActivity.grapeListModel;
                        grapeListModel.context = pageDetailBaseActivity;
                        grapeListModel.titleRes = soltator.web.app.R.string.grapes;
                        grapeListModel.grapes = grapes;
                        grapeListModel.notifyChanged();
                    }
                    return;
                }
                return;
            case 13:
                ShoppingCartActivity.CartsCallback cartsCallback = (ShoppingCartActivity.CartsCallback) this.target;
                ArrayList carts = (ArrayList) this.payload;
                // The loading indicator is hidden first, whichever of the three layouts follows.
                cartsCallback.activity.showLoading(false);
                String title;
                // With exactly one cart, the cart is read again from the cart manager by its id,
                // and that instance is the one shown. With more than one cart the overview
                // fragment is used, and with none the empty fragment is used.
                if (carts.size() == 1) {
                    CartBackend cart = CartManager.getCart(((CartBackend) carts.get(0)).id);
                    title = cartsCallback.activity.getString(soltator.web.app.R.string.shopping_cart);
                    cartsCallback.activity.showCart(cart, false);
                } else if (carts.size() > 1) {
                    ActionBar actionBar = cartsCallback.activity.actionBar;
                    if (actionBar != null) {
                        actionBar.setHomeAsUpIndicator(soltator.web.app.R.drawable.ic_close_white_24dp);
                    }
                    title = cartsCallback.activity.getString(soltator.web.app.R.string.shopping_carts);
                    FragmentManager supportFragmentManager = cartsCallback.activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(soltator.web.app.R.id.fragment_container, new ShoppingCartsOverviewFragment(), null);
                    // commitAllowingStateLoss lets the swap go through even after the activity has
                    // saved its state. In that case the change may not survive if the activity is
                    // later recreated.
                    transaction.commitAllowingStateLoss();
                } else {
                    ActionBar actionBar2 = cartsCallback.activity.actionBar;
                    if (actionBar2 != null) {
                        actionBar2.setHomeAsUpIndicator(soltator.web.app.R.drawable.ic_close_white_24dp);
                    }
                    title = cartsCallback.activity.getString(soltator.web.app.R.string.shopping_carts);
                    FragmentManager supportFragmentManager2 = cartsCallback.activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction emptyTransaction = supportFragmentManager2.beginTransaction();
                    emptyTransaction.replace(soltator.web.app.R.id.fragment_container, new ShoppingCartEmptyFragment(), null);
                    emptyTransaction.commitAllowingStateLoss();
                }
                ActionBar actionBar3 = cartsCallback.activity.actionBar;
                // The title and its typeface are applied only when the activity has an action bar;
                // in the other case the chosen title is not used.
                if (actionBar3 != null) {
                    actionBar3.setTitle(title);
                    ViewUtils.setActionBarTypeface(cartsCallback.activity);
                    return;
                }
                return;
            case 14:
                SubscriptionUpdateCallback subscriptionUpdateCallback = (SubscriptionUpdateCallback) this.target;
                WineClubSubscriptionInfo wineClubSubscriptionInfo = (WineClubSubscriptionInfo) this.payload;
                // The progress view is hidden in both outcomes. A null subscription closes the
                // activity instead of binding anything.
                subscriptionUpdateCallback.activity.progressView.hide();
                if (wineClubSubscriptionInfo != null) {
                    WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = subscriptionUpdateCallback.activity;
                    wineClubSubscriptionManagementActivity.subscriptionInfo = wineClubSubscriptionInfo;
                    wineClubSubscriptionManagementActivity.subscriptionView.bind(wineClubSubscriptionInfo);
                    return;
                }
                subscriptionUpdateCallback.activity.supportFinishAfterTransition();
                return;
            case 15:
                BaseUPPFragment baseUPPFragment = (BaseUPPFragment) this.target;
                List newItems = (List) this.payload;
                ItemList itemList = baseUPPFragment.adapter;
                // Case 15 computes the diff while holding the adapter's lock, with move detection
                // on. The diff must be computed against the old items before they are cleared.
                synchronized (itemList) {
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemList.ItemDiffCallback(newItems, itemList.getItems()), true);
                    // Locking the same monitor again inside the outer block does not deadlock,
                    // because Java monitors are re-entrant.
                    synchronized (itemList) {
                        itemList.items.clear();
                        itemList.items.addAll(newItems);
                    }
                    // The adapter is notified only after its list already holds the new items, so
                    // the positions in the diff match what it now returns.
                    diffResult.dispatchUpdatesTo(itemList);
                }
                // The fragment's hook runs after the lock is released and the updates have been
                // dispatched.
                baseUPPFragment.onItemsUpdated();
                return;
            case 16:
                Uri uri = (Uri) this.target;
                ImageView imageView = (ImageView) this.payload;
                SimpleDateFormat simpleDateFormat = MixedCaseFragment.dateFormat;
                // fit() makes Picasso wait until the ImageView has its size before loading. The
                // placeholder shows until the image arrives, and no callback is passed for success
                // or failure.
                RequestCreator request = com.squareup.picasso.Picasso.get().load(uri);
                request.fit();
                request.placeholder(soltator.web.app.R.drawable.bottle_placeholder);
                request.transform(PicassoHelper.wineImageTransformation);
                request.centerInside();
                request.into(imageView, null);
                return;
            case 17:
                // Case 17: both strings are passed on as they are, target first, with no
                // completion callback.
                SocialLoginHelper.loginWithGoogle((String) this.target, (String) this.payload, null);
                return;
            case 18:
                PopupHolder popupHolder = (PopupHolder) this.target;
                View view = (View) this.payload;
                int popupDefault = PopupHolder.DEFAULT_VALUE;
                // Either null object fails here with an exception before the popup is shown.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(popupHolder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
                popupHolder.showAtLocation(view, 0, 0, 0);
                return;
            case 19:
                VintageDetailViewModel vintageDetailViewModel = (VintageDetailViewModel) this.target;
                Long vintageLocalId = (Long) this.payload;
                int viewModelDefault = VintageDetailViewModel.DEFAULT;
                Objects.requireNonNull(vintageDetailViewModel);
                // Details are requested first, and then the local row is loaded by the same id.
                // greenDAO's load returns null when no row exists, so loadVintage may receive
                // null.
                vintageDetailViewModel.fetchVintageDetails(vintageLocalId);
                vintageDetailViewModel.vintage = DaoSession.getVintageDao().load(vintageLocalId);
                vintageDetailViewModel.loadVintage(vintageDetailViewModel.vintage, true);
                return;
            case 20:
                VintageDetailViewModel vintageDetailViewModel2 = (VintageDetailViewModel) this.target;
                Vintage vintage = (Vintage) this.payload;
                int viewModelDefault2 = VintageDetailViewModel.DEFAULT;
                Objects.requireNonNull(vintageDetailViewModel2);
                // Any failure while saving is swallowed, so the count down below is always reached
                // and anything waiting on the latch is released whether or not the save worked.
                try {
                    new SaveVintageTask(vintage).save();
                } catch (Throwable ignored) {
                }
                vintageDetailViewModel2.loadLatch.countDown();
                return;
            default:
                // Default branch: runs for every caseId other than 0 through 20.
                FlurpActivity flurpActivity = (FlurpActivity) this.target;
                ViewGroup viewGroup = (ViewGroup) this.payload;
                Bitmap bitmap = FlurpActivity.cachedBitmap;
                Objects.requireNonNull(flurpActivity);
                // The transition is built before the scroll starts and is handed to the
                // animation's listener.
                SceneTransition transition = new ReviewLauncher().createTransition(flurpActivity, viewGroup, 1);
                ScrollAnimatorListener scrollAnimatorListener = new ScrollAnimatorListener(flurpActivity, transition);
                // Scrolls the scroll view to the top, scrollY 0, over 500 ms with accelerating
                // then decelerating speed.
                ObjectAnimator animator = ObjectAnimator.ofInt(flurpActivity.scrollView, "scrollY", new int[]{0}).setDuration(500L);
                animator.addListener(scrollAnimatorListener);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
                return;
        }
    }

    /**
     * Stores the string as the target and the object as the payload.
     */
    public DispatchRunnable2(Object obj, String str, int i) {
        // A call whose second argument has static type String resolves here. For example, new
        // DispatchRunnable2(listener, "wine", 2) stores "wine" as target, which is the order case
        // 2 reads it in.
        this.caseId = i;
        this.payload = obj;
        this.target = str;
    }
}

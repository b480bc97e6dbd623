/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The constructor
 * stores a target, a payload and an integer kind, and onClick switches on kind, casts target and
 * payload to the types that case expects, and runs that case's action. The actions include opening
 * URLs, launching activities with extras or request codes, showing quantity pickers, toggling row
 * expansion, building a share chooser and tracking analytics events. Kinds 0 to 26 have their own
 * cases; any other value falls to the default, which expects a LoadMoreController and a
 * PagedState. Nothing checks that kind matches the objects passed in, so a mismatch fails with a
 * ClassCastException only when the view is clicked.
 */
package app.ui.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.twitter.sdk.android.tweetui.BaseTweetView;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.ScannedAtOfflineActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.TopStory;
import com.soltator.jsonModels.WebContent;
import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceStyleSearchActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;

import activityfeed.ActivityFeedAdapter;
import activityfeed.CommentAdapter;
import activityfeed.FeedAdapter;

import content.CheckoutPriceRepository;
import content.FeedbackTracker;
import app.content.MerchantSearchSource;
import content.OnboardingCards;
import app.content.ReferralEvents;
import app.content.RequestExecutor;
import app.content.ValueForMoneyTools;
import app.content.WineOrderDialog;
import app.dispatch2.ViewBinder;
import adapter.VintageAdapter.VintageViewHolder;
import app.market.band.SimilarWinesScannedCard;
import app.elbevik.ItemList;
import elbevik.MarketClubAdapter;
import app.network.ApiManager;
import app.profile.CartAdapter;
import profile.FilterOption;
import profile.PageConstants;
import profile.ReviewItemHolder;
import app.profile.ReviewLoadCallback;
import app.profile.TasteProfileAdapter;
import app.profile.TopStoriesPresenter;
import app.profile.VintageActions;
import adapter.VintageAdapter;
import profile.VintageReviewActions;
import app.profile.WineListState;
import app.wine.cards.VintageDetailController;
import app.wine.cards.WineScreenPresenter;

import reviews.ReviewHolder;
import reviews.ReviewRequest;

import analytics.Analytics;
import org.greenrobot.eventbus.EventBus;
import compat.ActivityTransitions;
import app.database.DatabaseManager;
import models.RegionDisplay;
import events.PriceRequestEvent;
import feed.MarketCardType;
import filters.FilterGroup;
import app.config.AppFlags;
import intents.SafeIntents;
import loading.LoadMoreController;
import logging.LoggerProvider;
import paging.PagedState;
import scanning.ScanSource;
import app.stats.AccountStatsHelper;
import toplists.TopListsAdapter;
import transitions.SharedElementOptions;
import tweets.TweetData;
import urls.UrlHelper;

import soltator.web.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Click listener shared by many screens; {@code kind} selects which handler runs
 * for the given target and payload.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * The object whose state or methods the selected case acts on, such as an adapter, activity,
     * fragment or presenter; its runtime type must be the one the case for kind casts it to.
     */
    public final Object target;
    /**
     * Per-click data for the selected case, such as a view holder, model, menu item, URL string or
     * activity; read only inside onClick and cast there.
     */
    public final Object payload;
    /**
     * Selects the switch case in onClick; 0 to 26 each have a case, and every other value,
     * negatives included, runs the default paged-load case.
     */
    public final int kind;

    /**
     * Stores the three values as given with no validation, so a wrong pairing of id with target or
     * payload types surfaces only as a ClassCastException at click time.
     */
    public DispatchingClickListener(Object target, Object payload, int id) {
        this.kind = id;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Cases 9, 10 and 11 share this event when they report list button presses.
        Analytics.AnalyticsEvent wineListButtonPress = Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS;
        // Fallback like count used by case 17 when a review has no activity statistics.
        int noLikes = 0;
        switch (this.kind) {
            // When the tweet view has a text listener, the normalized expanded URL is handed to it
            // and no intent is started; only without a listener is a VIEW intent built for the
            // same URL.
            case 0: {
                BaseTweetView baseTweetView = (BaseTweetView) target;
                TweetData tweet = (TweetData) payload;
                int i = BaseTweetView.g2;
                TweetTextListener tweetTextListener = baseTweetView.d;
                if (tweetTextListener != null) {
                    String normalizedUrl = UrlHelper.normalizeUrl(tweet.urlEntity.expandedUrl);
                    tweetTextListener.onTweetText(tweet, normalizedUrl);
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(UrlHelper.normalizeUrl(tweet.urlEntity.expandedUrl)));
                // Returns quietly when the intent was started or when the logger is not loggable
                // at level 6, which is Log.ERROR; the error line is written only when both the
                // start failed and error logging is on.
                if (SafeIntents.startActivity(baseTweetView.getContext(), intent) || !LoggerProvider.getLogger().isLoggable(6)) {
                    return;
                }
                Log.e("TweetUi", "Activity cannot be found to open URL", null);
                return;
            }
            // Opens the URL string as given, without the normalization case 0 applies, and ignores
            // whether an activity could be found.
            case 1:
                com.twitter.sdk.android.tweetui.b_2 linkOwner = (com.twitter.sdk.android.tweetui.b_2) target;
                String urlString = (String) payload;
                Objects.requireNonNull(linkOwner);
                Uri parsedUri = Uri.parse(urlString);
                Intent viewIntent = new Intent("android.intent.action.VIEW", parsedUri);
                SafeIntents.startActivity(linkOwner.d.getContext(), viewIntent);
                return;
            case 2:
                BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) target;
                MenuItem menuItem = (MenuItem) payload;
                // The badge inside the notifications action view is hidden before the menu item is
                // forwarded, so the tap clears the indicator even if onOptionsItemSelected does
                // nothing else with it.
                baseFragmentActivity.notificationsActionView.findViewById(R.id.badge).setVisibility(View.GONE);
                baseFragmentActivity.onOptionsItemSelected(menuItem);
                return;
            case 3:
                ReviewsByTasteActivity.ReviewAdapter reviewAdapter = (ReviewsByTasteActivity.ReviewAdapter) target;
                Review review = (ReviewBackend) payload;
                Objects.requireNonNull(reviewAdapter);
                // Opens TranslationActivity for the review's note and language, passing the
                // clicked view's position so the translation can be anchored to it.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_TRANSLATE, "Wine - Button - Translate");
                int[] location = new int[2];
                v.getLocationInWindow(location);
                Intent translateIntent = new Intent(reviewAdapter.context, TranslationActivity.class);
                translateIntent.putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", review.getNote());
                translateIntent.putExtra("BUNDLE_KEY_FROM", review.getLanguage());
                // Horizontal anchor is the view's left edge in window coordinates minus its left
                // padding plus half its width; for a left of 100, padding 8 and width 40 it is 100
                // - 8 + 20 = 112.
                int anchorLeft = (location[0] - v.getPaddingLeft()) + (v.getWidth() / 2);
                translateIntent.putExtra("BUNDLE_KEY_ANCHOR_LEFT", anchorLeft);
                translateIntent.putExtra("BUNDLE_KEY_ANCHOR_TOP", location[1]);
                // The anchor height adds the top padding to the view height, while the anchor top
                // is the raw window y from getLocationInWindow.
                translateIntent.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT", v.getHeight() + v.getPaddingTop());
                reviewAdapter.activity.startActivity(translateIntent);
                return;
            case 4:
                TopStoriesPresenter topStoriesPresenter = (TopStoriesPresenter) target;
                TopStory topStory = (TopStory) payload;
                ((ViewBinder) topStoriesPresenter.viewBinder).bind();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.FEED_TOP_STORIES_OPEN, "type", topStory.type.getTrackingTypeName());
                topStoriesPresenter.openStory(topStory);
                return;
            case 5:
                CartAdapter cartAdapter = (CartAdapter) target;
                RecyclerView.ViewHolder cartViewHolder = (CartAdapter.CartViewHolder) payload;
                Objects.requireNonNull(cartAdapter);
                // The tapped row's adapter position is resolved against the cart's item list, so
                // the picker edits the item that row shows at click time.
                CartItemBackend cartItem = cartAdapter.findItem(cartViewHolder.getAdapterPosition(), cartAdapter.cart.items);
                // The vintage id fills two parameters of newInstance, and the bottle count passed
                // in is the item's current count.
                QuantityPickerBottomSheetDialogFragment cartPicker = QuantityPickerBottomSheetDialogFragment.newInstance(cartAdapter.cart, cartItem, cartItem.price, cartItem.vintage.getId(), cartItem.vintage.getId(), cartAdapter.cart.merchant_id, cartItem.bottle_count, "Merchant Storefront", null, null);
                // Callbacks are attached only when the hosting activity implements
                // QuantityCallbacks; otherwise the picker is shown with null callbacks.
                cartPicker.callbacks = cartAdapter.activity instanceof QuantityPickerBottomSheetDialogFragment.QuantityCallbacks ? (QuantityPickerBottomSheetDialogFragment.QuantityCallbacks) cartAdapter.activity : null;
                cartPicker.show(cartAdapter.fragmentManager, cartPicker.getTag());
                return;
            case 6:
                VintageAdapter vintageAdapter = (VintageAdapter) target;
                RecyclerView.ViewHolder vintageViewHolder = (VintageViewHolder) payload;
                int defaultPosition = VintageAdapter.DEFAULT_POSITION;
                Objects.requireNonNull(vintageAdapter);
                // A null vintage at the tapped position skips the price step entirely but still
                // reaches the feedback tracking below.
                Vintage vintage = vintageAdapter.getVintage(vintageViewHolder.getAdapterPosition());
                if (vintage != null) {
                    // Without a fragment manager a picker cannot be shown here, so a
                    // PriceRequestEvent with the same checkout price, ids, merchant and screen
                    // name is posted on the default EventBus for a subscriber to handle.
                    if (vintageAdapter.fragmentManager == null) {
                        EventBus.getDefault().post(new PriceRequestEvent(CheckoutPriceRepository.getCheckoutPrice(vintage.getId(), vintageAdapter.merchantId), vintage.getId(), vintage.getId(), vintageAdapter.selectedMerchantId, vintageAdapter.source == null ? null : vintageAdapter.source.screenName, vintageAdapter.feedbackAction));
                    } else {
                        // With a fragment manager the tap is recorded as PRICE_TAPPED and the
                        // picker is shown directly; a null adapter source gives a null screen name
                        // in either branch.
                        ReferralEvents.ReferralEvent.PRICE_TAPPED.track(vintageAdapter.feedbackAction);
                        QuantityPickerBottomSheetDialogFragment pricePicker = QuantityPickerBottomSheetDialogFragment.newInstanceFromSource(CheckoutPriceRepository.getCheckoutPrice(vintage.getId(), vintageAdapter.merchantId), vintage.getId(), vintage.getId(), vintageAdapter.selectedMerchantId, vintageAdapter.source == null ? null : vintageAdapter.source.screenName, vintageAdapter.feedbackAction);
                        pricePicker.show(vintageAdapter.fragmentManager, pricePicker.getTag());
                    }
                }
                // Feedback is tracked whenever feedbackAction is set, whichever branch ran above
                // and even when no vintage was found.
                MarketCardType feedbackAction = vintageAdapter.feedbackAction;
                if (feedbackAction != null) {
                    FeedbackTracker.track(feedbackAction);
                    return;
                }
                return;
            case 7:
                LoadMoreController loadMoreController = (LoadMoreController) target;
                FilterGroup filterGroup = (FilterGroup) payload;
                int pageDefault = PageConstants.DEFAULT_VALUE;
                // getAndSet(false) clears the loading flag atomically and reports whether it was
                // set, so page 0 is requested only once even if the view is tapped again before
                // loading resumes.
                if (loadMoreController.loading.getAndSet(false)) {
                    loadMoreController.loadPage(0);
                }
                filterGroup.loadRequested = true;
                // After marking the group as requested, its pager is asked with 3 and the count
                // minus 3; for a count of 10 that is loadRange(group, 3, 7).
                filterGroup.pager.loadRange(filterGroup, 3, filterGroup.getCount() - 3);
                return;
            case 8:
                TasteProfileAdapter tasteProfileAdapter = (TasteProfileAdapter) target;
                TasteProfileAdapter.TasteViewHolder tasteViewHolder = (TasteProfileAdapter.TasteViewHolder) payload;
                Objects.requireNonNull(tasteProfileAdapter);
                // The texture animation runs first, then the grape list and tried label are filled
                // in the same holder.
                tasteProfileAdapter.animateTexture(tasteViewHolder.texture, tasteViewHolder.grapesChip);
                List<RegionDisplay> list = tasteProfileAdapter.grapeList;
                if (list != null) {
                    // At most the first three grapes are shown: a list of 5 gives subList(0, 3)
                    // and a list of 2 gives subList(0, 2); a null list leaves the recycler's
                    // adapter unchanged.
                    ItemList itemList = new ItemList(tasteProfileAdapter.activity, list.subList(0, Math.min(list.size(), 3)), tasteProfileAdapter.user.getId().longValue());
                    itemList.type = ObjectTypeId.GRAPE;
                    tasteViewHolder.recyclerView.setAdapter(itemList);
                }
                // The pair's first and second values are fed into the label text as the two counts
                // for the profile's user.
                Pair grapeTriedCounts = AccountStatsHelper.getGrapeStats(tasteProfileAdapter.user.getId());
                // When the profile belongs to the signed-in user the label uses the second-person
                // string; otherwise it uses the string that includes the other user's alias.
                if (CoreApplication.getUserId() == tasteProfileAdapter.user.getId().longValue()) {
                    TextView textView = tasteViewHolder.triedLabel;
                    textView.setText(textView.getContext().getString(R.string.you_have_tried_x_of_y_grapes, grapeTriedCounts.first, grapeTriedCounts.second));
                } else {
                    TextView otherUserLabel = tasteViewHolder.triedLabel;
                    otherUserLabel.setText(otherUserLabel.getContext().getString(R.string.user_tried_x_of_y_grapes, tasteProfileAdapter.user.getAlias(), grapeTriedCounts.first, grapeTriedCounts.second));
                }
                tasteProfileAdapter.updateChipVisibility(R.id.grapes, tasteViewHolder);
                return;
            case 9:
                VintageActions vintageActions = (VintageActions) target;
                UserVintageUnifiedBackend userVintageUnifiedBackend = (UserVintageUnifiedBackend) payload;
                // The press is tracked only when reviewing is enabled and the list has a name; the
                // comments screen opens in every case.
                if (vintageActions.isReviewEnabled() && vintageActions.getListName() != null) {
                    Analytics.getInstance().track(wineListButtonPress, "List", vintageActions.getListName(), "Button", "Open review");
                }
                Intent commentsIntent = new Intent(vintageActions.context, CommentFeedActivity.class);
                commentsIntent.putExtra("activity_id", userVintageUnifiedBackend.activityId);
                Fragment fragment = vintageActions.fragment;
                // Launching through the fragment routes result code 1007 to that fragment's
                // onActivityResult; without a fragment the activity is started from the context
                // and no result is delivered.
                if (fragment != null) {
                    fragment.startActivityForResult(commentsIntent, 1007);
                    return;
                } else {
                    vintageActions.context.startActivity(commentsIntent);
                    return;
                }
            case 10:
                VintageActions reviewActions = (VintageReviewActions) target;
                UserVintageUnifiedBackend reviewedVintage = (UserVintageUnifiedBackend) payload;
                int defaultIndex = VintageReviewActions.DEFAULT_INDEX;
                // Same flow as case 9, with the extra that a review_id is added below.
                if (reviewActions.isReviewEnabled() && reviewActions.getListName() != null) {
                    Analytics.getInstance().track(wineListButtonPress, "List", reviewActions.getListName(), "Button", "Open review");
                }
                Intent reviewCommentsIntent = new Intent(reviewActions.context, CommentFeedActivity.class);
                Review vintageReview = reviewedVintage.review;
                // review_id is added only when the vintage has a review and that review has a
                // non-null id; activity_id is always added.
                if (vintageReview != null && vintageReview.getId() != null) {
                    reviewCommentsIntent.putExtra("review_id", reviewedVintage.review.getId());
                }
                reviewCommentsIntent.putExtra("activity_id", reviewedVintage.activityId);
                Fragment reviewFragment = reviewActions.fragment;
                if (reviewFragment != null) {
                    reviewFragment.startActivityForResult(reviewCommentsIntent, 1007);
                    return;
                } else {
                    reviewActions.context.startActivity(reviewCommentsIntent);
                    return;
                }
            case 11:
                WineListState wineListState = (WineListState) target;
                ReviewItemHolder reviewItemHolder = (ReviewItemHolder) payload;
                String tag = WineListState.TAG;
                Objects.requireNonNull(wineListState);
                // The expand button's tag holds a Boolean flipped on every click; a null tag
                // counts as false, so the first click sets it to TRUE.
                if (reviewItemHolder.expandButton.getTag() != null && ((Boolean) reviewItemHolder.expandButton.getTag()).booleanValue()) {
                    reviewItemHolder.expandButton.setTag(Boolean.FALSE);
                } else {
                    reviewItemHolder.expandButton.setTag(Boolean.TRUE);
                }
                Analytics.getInstance().track(wineListButtonPress, "List", wineListState.listName, "Button", "Expand");
                // Nothing below runs unless the wine has a local review and the expand animation
                // is not mid-run.
                Review local_review = wineListState.getWine(reviewItemHolder).getLocal_review();
                if (local_review != null && (!wineListState.expandAnimation.hasStarted() || wineListState.expandAnimation.hasEnded())) {
                    // A collapse animation still running also blocks the click, so overlapping
                    // animations on the same view cannot start.
                    if (wineListState.collapseAnimation.hasStarted() && !wineListState.collapseAnimation.hasEnded()) {
                        return;
                    }
                    // An expand icon that is GONE, whose value is 8, selects the expand animation;
                    // otherwise the collapse animation runs, and the icon visibility is then
                    // flipped to match.
                    v.startAnimation(reviewItemHolder.expandIcon.getVisibility() == 8 ? wineListState.expandAnimation : wineListState.collapseAnimation);
                    reviewItemHolder.details.setVisibility(View.VISIBLE);
                    if (reviewItemHolder.expandIcon.getVisibility() == 8) {
                        reviewItemHolder.expandIcon.setVisibility(View.VISIBLE);
                    } else {
                        reviewItemHolder.expandIcon.setVisibility(View.GONE);
                    }
                    // A null tag on the more button marks the row as collapsed: the full review is
                    // requested when it has a server id, both texts become unlimited lines, and
                    // the adapter position is stored in the tag to mark the row as expanded.
                    if (reviewItemHolder.moreButton.getTag() == null) {
                        if (local_review.getId() != null) {
                            ApiManager.getInstance().getApi().getReview(local_review.getId()).enqueue(new ReviewLoadCallback(wineListState, reviewItemHolder));
                        }
                        reviewItemHolder.titleText.setLines(-1);
                        reviewItemHolder.titleText.setMaxLines(Integer.MAX_VALUE);
                        reviewItemHolder.moreButton.setTag(Integer.valueOf(reviewItemHolder.getAdapterPosition()));
                        reviewItemHolder.noteText.setLines(-1);
                        reviewItemHolder.noteText.setMaxLines(Integer.MAX_VALUE);
                        return;
                    }
                    // Collapsing restores single-line title and note, clears the more button's tag
                    // and hides details again after they were made visible above.
                    reviewItemHolder.titleText.setLines(1);
                    reviewItemHolder.moreButton.setTag(null);
                    reviewItemHolder.details.setVisibility(View.GONE);
                    reviewItemHolder.noteText.setLines(1);
                    return;
                }
                return;
            case 12:
                FilterGroup filterAdapter = (FilterGroup) target;
                FilterGroup.FilterViewHolder filterViewHolder = (FilterGroup.FilterViewHolder) payload;
                // indexMapper turns the adapter position into an index into options, so rows and
                // options need not line up one to one.
                int optionIndex = filterAdapter.indexMapper.map(filterViewHolder.getAdapterPosition());
                // In single-select mode, tapping the already checked option returns at once, so
                // the one selection can never be cleared by tapping it; any other tap unchecks
                // every option and clears the selection before toggling.
                if (!filterAdapter.multiSelect) {
                    if (filterAdapter.options.get(optionIndex).checked) {
                        return;
                    }
                    for (FilterOption filterOption : filterAdapter.options) {
                        filterOption.checked = false;
                    }
                    filterAdapter.clearSelection();
                }
                filterViewHolder.checkBox.toggle();
                // The option's checked flag is copied from the checkbox after the toggle, keeping
                // model and view in step in both modes.
                filterAdapter.options.get(optionIndex).checked = filterViewHolder.checkBox.isChecked();
                return;
            case 13:
                VintageDetailController vintageDetailController = (VintageDetailController) target;
                UserVintage userVintage = (UserVintage) payload;
                int detailDefault = VintageDetailController.DEFAULT_VALUE;
                Objects.requireNonNull(vintageDetailController);
                // Online mode opens ScannedAtActivity with the local user vintage id; both
                // branches launch through the controller's fragment with request code 2013.
                if (AppFlags.isOnlineMode()) {
                    Intent scannedAtIntent = new Intent(v.getContext(), ScannedAtActivity.class);
                    scannedAtIntent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    vintageDetailController.fragment.startActivityForResult(scannedAtIntent, 2013);
                    return;
                }
                Intent offlineIntent = new Intent(v.getContext(), ScannedAtOfflineActivity.class);
                // Offline, the local user vintage id is sent only when the server id is set, while
                // the local label id is always sent.
                if (userVintage.getId() != null) {
                    offlineIntent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                }
                offlineIntent.putExtra("local_label_id", userVintage.getLocal_label_id());
                vintageDetailController.fragment.startActivityForResult(offlineIntent, 2013);
                return;
            case 14:
                WineScreenPresenter wineScreenPresenter = (WineScreenPresenter) target;
                WineScreenPresenter.SummaryItem summaryItem = (WineScreenPresenter.SummaryItem) payload;
                // autoExpandSummary is cleared before showSummary runs, so the presenter sees the
                // flag off during that call.
                wineScreenPresenter.autoExpandSummary = false;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Summary tab: Highlights");
                wineScreenPresenter.showSummary(summaryItem);
                return;
            case 15:
                ProfileOnboardingPagerFragment profileOnboardingPagerFragment = (ProfileOnboardingPagerFragment) target;
                OnboardingCards.OnboardingItem onboardingItem = (OnboardingCards.OnboardingItem) payload;
                int onboardingDefault = ProfileOnboardingPagerFragment.DEFAULT_POSITION;
                // The card action and its tracking run only while the fragment has an activity
                // that is not finishing and a context; otherwise the click does nothing.
                if (profileOnboardingPagerFragment.getActivity() != null && !profileOnboardingPagerFragment.getActivity().isFinishing() && profileOnboardingPagerFragment.getContext() != null) {
                    // The item's ordinal picks the action: 0 opens registration, 1, 5 and 6 start
                    // scans with different sources, 2 opens MainActivity on tab 2, 3 and 8 open
                    // the signed-in user's wines, 4 opens preferences and 7 opens friend search;
                    // other ordinals start nothing but are still tracked.
                    switch (onboardingItem.ordinal()) {
                        case 0:
                            profileOnboardingPagerFragment.startActivity(new Intent(profileOnboardingPagerFragment.getContext(), RegisterActivity.class));
                            break;
                        case 1:
                            profileOnboardingPagerFragment.startScan(ScanSource.SINGLE);
                            break;
                        case 2:
                            Intent searchIntent = new Intent(profileOnboardingPagerFragment.getContext(), MainActivity.class);
                            searchIntent.putExtra("show_tab", 2);
                            profileOnboardingPagerFragment.startActivity(searchIntent);
                            break;
                        case 3:
                        case 8:
                            Intent myWinesIntent = new Intent(profileOnboardingPagerFragment.getContext(), MyWinesActivity.class);
                            myWinesIntent.putExtra("arg_user_id", CoreApplication.getUserId());
                            profileOnboardingPagerFragment.startActivity(myWinesIntent);
                            break;
                        case 4:
                            profileOnboardingPagerFragment.startActivity(new Intent(profileOnboardingPagerFragment.getContext(), UserPreferenceActivity.class));
                            break;
                        case 5:
                            profileOnboardingPagerFragment.startScan(ScanSource.WINE_LIST);
                            break;
                        case 6:
                            profileOnboardingPagerFragment.startScan(ScanSource.QUICK_COMPARE);
                            break;
                        case 7:
                            profileOnboardingPagerFragment.startActivity(new Intent(profileOnboardingPagerFragment.getContext(), FindFriendsActivity.class));
                            break;
                    }
                    Analytics analytics = Analytics.getInstance();
                    Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION;
                    // Parameters are passed as alternating key and value pairs: type, card
                    // tracking name and action name.
                    Serializable[] params = new Serializable[6];
                    params[0] = "Type";
                    params[1] = onboardingItem.info.title + " expanded";
                    params[2] = "Card";
                    params[3] = OnboardingCards.getTrackingName(onboardingItem);
                    params[4] = "Action";
                    String actionName;
                    // Ordinals 1 to 8 map to their CTA names; ordinal 0 and any ordinal above 8
                    // fall to the default name.
                    switch (onboardingItem.ordinal()) {
                        case 1:
                            actionName = "CTA scan label";
                            break;
                        case 2:
                            actionName = "CTA search wine";
                            break;
                        case 3:
                            actionName = "CTA rate wine";
                            break;
                        case 4:
                            actionName = "CTA set preferences";
                            break;
                        case 5:
                            actionName = "CTA scan list";
                            break;
                        case 6:
                            actionName = "CTA compare wines";
                            break;
                        case 7:
                            actionName = "CTA follow user";
                            break;
                        case 8:
                            actionName = "CTA wishlist wine";
                            break;
                        default:
                            actionName = "CTA create profile";
                            break;
                    }
                    params[5] = actionName;
                    analytics.track(analyticsEvent, params);
                    return;
                }
                return;
            case 16:
                BaseFragment baseFragment = (BaseFragment) target;
                Banner banner = (Banner) payload;
                int bannerDefault = BaseFragment.DEFAULT_INDEX;
                // The fragment alone decides what the banner action does.
                baseFragment.handleBannerAction(banner);
                return;
            case 17:
                ValueForMoneyTools.ValueForMoneyData valueForMoneyData = (ValueForMoneyTools.ValueForMoneyData) target;
                Activity activity = (Activity) payload;
                int valueDefault = ValueForMoneyTools.DEFAULT_VALUE;
                Intent reviewsIntent = new Intent();
                // reviews must hold at least one entry, since the first review is read before the
                // size is checked.
                Review firstReview = valueForMoneyData.reviews.get(0);
                // A single review opens the comment feed for that review's activity with its like
                // count, or 0 when it has no statistics; more than one opens the friends review
                // screen instead.
                if (valueForMoneyData.reviews.size() == 1) {
                    reviewsIntent.setClassName(activity, "com.soltator.activities.CommentFeedActivity");
                    reviewsIntent.putExtra("activity_id", firstReview.getActivityId());
                    reviewsIntent.putExtra("total_likes", firstReview.getReview_activity().getActivityStatistics() != null ? firstReview.getReview_activity().getActivityStatistics().getLikes_count() : noLikes);
                } else {
                    reviewsIntent.setClassName(activity, "com.soltator.activities.FriendsReviewActivity");
                    Bundle bundle = new Bundle();
                    // Each id is put in the bundle only when present: the user vintage id when
                    // non-null and the vintage id when above 0.
                    if (firstReview.getUser_vintage_id() != null) {
                        bundle.putLong("USER_VINTAGE_ID", firstReview.getUser_vintage_id().longValue());
                    }
                    if (firstReview.getVintageId() > 0) {
                        bundle.putLong("VINTAGE_ID", firstReview.getVintageId());
                    }
                    reviewsIntent.putExtras(bundle);
                }
                // Both screens are started by class name for result code 2004 on the passed
                // activity.
                activity.startActivityForResult(reviewsIntent, 2004);
                return;
            case 18:
                FeedAdapter feedAdapter = (FeedAdapter) target;
                RecyclerView.ViewHolder feedViewHolder = (FeedAdapter.FeedViewHolder) payload;
                int feedDefault = FeedAdapter.DEFAULT_TYPE;
                Objects.requireNonNull(feedAdapter);
                // The holder's adapter position is mapped to an item index before lookup, so the
                // item comes from the adapter's data rather than the raw position.
                ActivityItem item = feedAdapter.getItem(feedAdapter.toItemIndex(feedViewHolder.getAdapterPosition()));
                Context context = v.getContext();
                ActivityObjectType activityObjectType = item.object_type;
                // shareText stays empty unless a branch below finds its object, and an empty
                // shareText ends the click with nothing shown.
                String shareText = "";
                String url;
                String twitterText;
                String title;
                if (activityObjectType != null) {
                    switch (activityObjectType) {
                        case toplist:
                            // A toplist item shares its name followed by a link built from the
                            // list id; url holds the link alone.
                            TopList topList = item.getObject() instanceof TopList ? (TopList) item.getObject() : null;
                            if (topList != null) {
                                title = topList.getName();
                                shareText = topList.getName() + " http://www.wineapp.example/toplists/" + topList.getId();
                                url = "http://www.wineapp.example/toplists/" + topList.getId();
                                twitterText = "";
                                break;
                            }
                            title = "";
                            twitterText = "";
                            url = "";
                            break;
                        case menu_scan:
                        case web_content:
                            WebContent webContent = item.getObject() instanceof WebContent ? (WebContent) item.getObject() : null;
                            // Web content is shared only when its id is non-zero, using title and
                            // URL; menu_scan items go through the same branch.
                            if (webContent != null && webContent.getId() != 0) {
                                title = webContent.getTitle();
                                shareText = webContent.getTitle() + " " + webContent.getUrl();
                                url = webContent.getUrl();
                                twitterText = "";
                                break;
                            }
                            title = "";
                            twitterText = "";
                            url = "";
                            break;
                        case user:
                            // User items are shared only when the verb is recommended and the
                            // object is a user, with localized follow text and a profile link
                            // built from the SEO name.
                            if (item.verb == ActivityVerb.recommended) {
                                User userBackend = item.getObject() instanceof UserBackend ? (UserBackend) item.getObject() : null;
                                if (userBackend != null) {
                                    title = context.getString(soltator.web.app.R.string.you_should_follow) + " " + userBackend.getAlias();
                                    shareText = context.getString(soltator.web.app.R.string.follow) + " " + userBackend.getAlias() + " " + context.getString(soltator.web.app.R.string.at) + " www.wineapp.example/users/" + userBackend.getSeo_name();
                                    url = "www.wineapp.example/users/" + userBackend.getSeo_name();
                                    twitterText = "";
                                    break;
                                }
                                title = "";
                                shareText = "";
                                url = "";
                                twitterText = "";
                                break;
                            }
                            title = "";
                            twitterText = "";
                            url = "";
                            break;
                        case style:
                            ActivityVerb activityVerb = item.verb;
                            // Style items are shared only for reviewed or recommended verbs; the
                            // style is reloaded from the local style DAO by id, and a missing row
                            // leaves nothing to share.
                            if (activityVerb != ActivityVerb.reviewed && activityVerb != ActivityVerb.recommended) {
                                title = "";
                                twitterText = "";
                                url = "";
                                break;
                            }
                            WineStyle style;
                            if (item.getObject() instanceof WineStyle) {
                                WineStyle styleObject = (WineStyleBackend) item.getObject();
                                style = DatabaseManager.getWineStyleDao().load(styleObject.getId());
                            } else {
                                style = null;
                            }
                            if (style != null) {
                                title = context.getString(soltator.web.app.R.string.learn_about) + " " + style.getName();
                                // Only the style branch fills twitterText, which links by numeric
                                // id, while shareText and url link by the SEO name.
                                twitterText = style.getName() + " www.wineapp.example/wine-styles/" + style.getId();
                                shareText = style.getName() + " www.wineapp.example/wine-styles/" + style.getSeo_name();
                                url = "www.wineapp.example/wine-styles/" + style.getSeo_name();
                                break;
                            }
                            title = "";
                            twitterText = "";
                            url = "";
                            break;
                        default:
                            title = "";
                            twitterText = "";
                            url = "";
                            break;
                    }
                } else {
                    title = "";
                    twitterText = "";
                    url = "";
                }
                if (!TextUtils.isEmpty(shareText)) {
                    ArrayList targetIntents = new ArrayList();
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.setType("text/plain");
                    // One explicit SEND intent is built per package that can handle plain text,
                    // each with the title as subject and text picked per package.
                    for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(sendIntent, 0)) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        Intent targetIntent = new Intent("android.intent.action.SEND");
                        targetIntent.setType("text/plain");
                        targetIntent.putExtra("android.intent.extra.SUBJECT", title);
                        // For the first hard-coded package the bare url is sent when non-empty,
                        // for the second the twitterText when non-empty, and every other package
                        // gets shareText.
                        if (TextUtils.equals(packageName, "com.facebook.katana") && !TextUtils.isEmpty(url)) {
                            targetIntent.putExtra("android.intent.extra.TEXT", url);
                        } else if (TextUtils.equals(packageName, "com.twitter.android") && !TextUtils.isEmpty(twitterText)) {
                            targetIntent.putExtra("android.intent.extra.TEXT", twitterText);
                        } else {
                            targetIntent.putExtra("android.intent.extra.TEXT", shareText);
                        }
                        targetIntent.setPackage(packageName);
                        targetIntents.add(targetIntent);
                    }
                    try {
                        // The first intent becomes the chooser's base and the rest are offered as
                        // initial intents; if no package matched, remove(0) throws and the catch
                        // below logs it instead of crashing.
                        Intent chooser = Intent.createChooser((Intent) targetIntents.remove(0), context.getString(soltator.web.app.R.string.share_using));
                        chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) targetIntents.toArray(new Parcelable[targetIntents.size()]));
                        context.startActivity(chooser);
                        return;
                    } catch (Exception e) {
                        Log.e("d", "Exception: ", e);
                        return;
                    }
                } else {
                    return;
                }
            case 19:
                CommentAdapter commentAdapter = (CommentAdapter) target;
                CommentBasic commentBasic = (CommentBasic) payload;
                ((CommentFeedActivity) commentAdapter.actions).onCommentSelected(commentBasic);
                return;
            case 20:
                FeedAdapter activityFeedAdapter = (ActivityFeedAdapter) target;
                ActivityItemBase activityItem = (ActivityItem) payload;
                int activityFeedDefault = ActivityFeedAdapter.DEFAULT_VALUE;
                // Comments open for the tapped activity item's id, using the adapter's own
                // activity.
                activityFeedAdapter.openComments(activityFeedAdapter.activity, activityItem.id);
                return;
            case 21:
                NegativeSignalActivity.SignalAdapter signalAdapter = (NegativeSignalActivity.SignalAdapter) target;
                NegativeSignalActivity.SignalAdapter.SignalItem signalItem = (NegativeSignalActivity.SignalAdapter.SignalItem) payload;
                Objects.requireNonNull(signalAdapter);
                // The price signal needs a range from the user first; every other signal type is
                // handled at once.
                switch (signalItem.signal.type_name) {
                    case UWP_WINE_PRICE:
                        // The item is stored as pending on the activity before the selector
                        // starts, so it is available when result 9002 comes back to the host
                        // activity.
                        signalAdapter.activity.pendingItem = signalItem;
                        Activity host = signalAdapter.host;
                        host.startActivityForResult(new Intent(host, SignalPriceRangeSelectorActivity.class), 9002);
                        return;
                    default:
                        NegativeSignalActivity negativeSignalActivity = signalAdapter.activity;
                        SignalInput signalInput = signalItem.signal;
                        int signalDefault = NegativeSignalActivity.DEFAULT_VALUE;
                        negativeSignalActivity.handleSignal(signalInput);
                        return;
                }
            case 22:
                StyleDetailActivity styleDetailActivity = (StyleDetailActivity) target;
                WineStyle wineStyle = (WineStyle) payload;
                int styleDefault = StyleDetailActivity.DEFAULT_VALUE;
                Objects.requireNonNull(styleDetailActivity);
                // Opens the style's wine list filtered by country, using the country code
                // currently set in the screen's filters.
                styleDetailActivity.openStyleWinesList(wineStyle.getName(), "country", styleDetailActivity.filters.countryCode);
                return;
            case 23:
                MarketClubAdapter marketClubAdapter = (MarketClubAdapter) target;
                RecyclerView.ViewHolder clubViewHolder = (MarketClubAdapter.ClubViewHolder) payload;
                int clubDefault = MarketClubAdapter.DEFAULT_VALUE;
                Objects.requireNonNull(marketClubAdapter);
                int adapterPosition = clubViewHolder.getAdapterPosition();
                // The tapped row's object type is sent with the INTERESTED preference group, and
                // the signup step is tracked after the screen starts.
                Intent preferenceIntent = new Intent(marketClubAdapter.context, UserPreferenceStyleSearchActivity.class);
                preferenceIntent.putExtra("object_type", marketClubAdapter.getObjectType(adapterPosition));
                preferenceIntent.putExtra("wine_preference_group", WinePreferenceGroup.INTERESTED);
                marketClubAdapter.context.startActivity(preferenceIntent);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", marketClubAdapter.clubId, "Type", "Signup", "Page", marketClubAdapter.page, "Action", "Set preferences");
                return;
            case 24:
                TopListsAdapter topListsAdapter = (TopListsAdapter) target;
                RecyclerView.ViewHolder topListHolder = (TopListsAdapter.TopListHolder) payload;
                TopList selectedTopList = topListsAdapter.topLists.get(topListHolder.getAdapterPosition());
                Intent detailsIntent = new Intent();
                detailsIntent.setClassName(topListsAdapter.context, "com.soltator.activities.TopListsDetailsActivity");
                detailsIntent.putExtra("TopListId", selectedTopList.getId());
                Context adapterContext = topListsAdapter.context;
                // The details screen starts only when the adapter's context is an Activity, since
                // the transition options are built from one; any other context makes the click do
                // nothing.
                if (adapterContext instanceof Activity) {
                    SharedElementOptions options = SharedElementOptions.makeOptions((Activity) adapterContext);
                    Context launchContext = topListsAdapter.context;
                    Bundle optionsBundle = options.toBundle();
                    Object transitionsDefault = ActivityTransitions.DEFAULT_VALUE;
                    ActivityTransitions.ActivityLauncher.launch(launchContext, detailsIntent, optionsBundle);
                    return;
                }
                return;
            case 25:
                SimilarWinesScannedCard similarWinesScannedCard = (SimilarWinesScannedCard) target;
                ImageView imageView = (ImageView) payload;
                FragmentActivity fragmentActivity = similarWinesScannedCard.activity;
                // The dialog opens for the card's last vintage, keeps the tapped image view and
                // records the similar-wines source.
                WineOrderDialog wineOrderDialog = new WineOrderDialog(fragmentActivity);
                wineOrderDialog.setVintage(similarWinesScannedCard.lastVintage);
                wineOrderDialog.imageView = imageView;
                wineOrderDialog.source = MerchantSearchSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED;
                wineOrderDialog.show();
                return;
            case 26:
                ReviewHolder reviewHolder = (ReviewHolder) target;
                Review likedReview = (Review) payload;
                reviewHolder.bindings.checkBox.isChecked();
                // The request gets the holder, the clicked view and the review, and runs through
                // RequestExecutor with the holder's context.
                RequestExecutor.execute(reviewHolder.context, new ReviewRequest(reviewHolder, v, likedReview));
                return;
            default:
                // Any kind not listed above runs this paged load, which follows case 7 step for
                // step with a PagedState in place of a FilterGroup.
                LoadMoreController pagedController = (LoadMoreController) target;
                PagedState pagedState = (PagedState) payload;
                if (pagedController.loading.getAndSet(false)) {
                    pagedController.loadPage(0);
                }
                pagedState.loadRequested = true;
                pagedState.pager.loadRange(pagedState, 3, pagedState.getCount() - 3);
                return;
        }
    }
}

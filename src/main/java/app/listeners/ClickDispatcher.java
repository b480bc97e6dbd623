/*
 * Routes clicks from many screens through one listener. The constructor stores an owner object, a
 * payload object and an integer selector, and onClick casts host and item to the pair of types
 * that selector expects, then runs that screen's action. Selectors 0 to 21 each have their own
 * branch, and any other value falls to the default branch, which treats host as a wine row
 * presenter and item as a search result. The actions validate form input and update a local row,
 * start activities with extras, return results to a caller, show dialogs and bottom sheets, and
 * send analytics events. If type does not match the real classes of host and item, the click fails
 * with a ClassCastException, so whoever builds an instance must keep the three arguments
 * consistent.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.chip.ChipGroup;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.DisplayInfoActivity;
import com.soltator.activities.ProfileOnboardingActivity;
import com.soltator.activities.SmartOrderChangeValuesActivity;
import com.soltator.activities.VintageComparisonActivity;
import com.soltator.checkout.R$string;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.TopStory;
import com.soltator.jsonModels.WineClubReason;
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.usercorrections.activities.EditWineActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Calendar;
import java.util.Objects;

import activityfeed.CommentAdapter;
import activityfeed.StoryAdapter;
import analytics.Analytics;
import app.bands.PromoOffersPresenter;
import app.bands.WineOpenListener;
import app.binding.SmartOrderChangeBinding;
import app.checkout.OrderSummaryItem;
import app.chips.ChipGroupHolder;
import app.content.CartSections;
import content.FeedbackTracker;
import app.content.ImageUtils;
import app.content.MerchantSearchSource;
import app.content.MessageUtil;
import app.content.ReferralEvents;
import app.content.UserVintageCache;
import app.content.VintageComparisonHelper;
import app.content.WineOrderDialog;
import app.database.DaoSession;
import app.events.WineTappedEvent;
import app.filters.FilterOptionsPresenter;
import app.config.AppFlags;
import app.helpers.CartNavigator;
import app.helpers.ClipboardHelper;
import app.listeners2.DecimalReviewDismissListener;
import app.elbevik.CartListAdapter;
import app.elbevik.ExploreResultsAdapter;
import feed.MarketCardType;
import app.pricing.PriceRangeHelper;
import app.profile.MentionSuggestionsAdapter;
import app.profile.OnboardingItemAdapter;
import app.profile.TopStoriesPresenter;
import app.profile.VintageActions;
import app.profile.VintageRowHolder;
import app.profile.WineListState;
import app.regions.RegionListPresenter;
import app.review.ReviewTextBinding;
import app.rows.ProfileView;
import app.screens.WineClubReasonsPresenter;
import app.search.SearchWineHost;
import app.sections.ChipsSectionBinding;
import app.account.AuthorMapper;
import app.viewmodels.ReviewActionsViewModel;
import app.views.ViewBinder2Impl;
import app.wine.cards.ComparisonCardPresenter;
import app.wine.cards.ListPresenter;
import app.wine.cards.RegionPresenter;
import app.wine.cards.WineEditPresenter;
import app.wines.WineRowPresenter;
import soltator.web.app.R;

/**
 * All three fields are final, so one instance always performs the same action on the same host and
 * item for every click it receives.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 21 are matched explicitly, and anything else,
     * negatives included, runs the default branch.
     */
    public final int type;
    /**
     * Owner of the action, such as an activity, adapter, presenter or view holder; the class it
     * must have depends on type.
     */
    public final Object host;
    /**
     * Per-click payload, such as a view holder, model object or view binding, cast according to
     * type.
     */
    public final Object item;

    /**
     * The argument order is host, item, type, which differs from the field order. Swapping host
     * and item still compiles but fails in the casts at click time.
     */
    public ClickDispatcher(Object host, Object item, int type) {
        this.type = type;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Both events are read once, up front, because several branches (4, 5, 16 and 21) reuse
        // them.
        Analytics.AnalyticsEvent marketActionBand = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
        Analytics.AnalyticsEvent wineListButtonPress = Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS;
        switch (this.type) {
            // Smart order editor: saves a weight and an interaction date onto the stored smart
            // order whose type matches the spinner selection.
            case 0: {
                final SmartOrderChangeValuesActivity smartOrderChangeValuesActivity = (SmartOrderChangeValuesActivity) this.host;
                SmartOrderChangeBinding smartOrderChangeBinding = (SmartOrderChangeBinding) this.item;
                int requestCode = SmartOrderChangeValuesActivity.REQUEST_CODE;

                Objects.requireNonNull(smartOrderChangeValuesActivity);
                // An empty weight field is rejected before parsing, so it gets the same message as
                // unparsable text.
                if (TextUtils.isEmpty(((EditText) smartOrderChangeBinding.weightField).getText().toString())) {
                    MessageUtil.show(smartOrderChangeValuesActivity, "weight field needs to be valid");
                } else {
                    float parseFloat;
                    // Text such as "abc" makes parseFloat throw; the message is shown and the
                    // handler returns without touching the database.
                    try {
                        parseFloat = Float.parseFloat(((EditText) smartOrderChangeBinding.weightField).getText().toString());
                    } catch (Exception e) {
                        MessageUtil.show(smartOrderChangeValuesActivity, "weight field needs to be valid");
                        return;
                    }
                    // Starts from the current time and overwrites year, month, day, hour of day
                    // and minute (Calendar fields 1, 2, 5, 11 and 12). Seconds and milliseconds
                    // keep the values of the moment of the click.
                    Calendar instance = Calendar.getInstance();
                    instance.set(1, ((DatePicker) smartOrderChangeBinding.datePicker).getYear());
                    // DatePicker months are zero-based like Calendar.MONTH, so the value is copied
                    // without adjustment.
                    instance.set(2, ((DatePicker) smartOrderChangeBinding.datePicker).getMonth());
                    instance.set(5, ((DatePicker) smartOrderChangeBinding.datePicker).getDayOfMonth());
                    instance.set(11, ((TimePicker) smartOrderChangeBinding.timePicker).getHour());
                    instance.set(12, ((TimePicker) smartOrderChangeBinding.timePicker).getMinute());
                    // The spinner position indexes the activity's types list, so that list must be
                    // in the same order as the spinner entries.
                    MarketCardType feedbackAction = smartOrderChangeValuesActivity.types.get(((Spinner) smartOrderChangeBinding.typeSpinner).getSelectedItemPosition());
                    QueryBuilder<SmartOrder> queryBuilder = DaoSession.getSmartOrderDao().queryBuilder();
                    queryBuilder.where(SmartOrderDao.Properties.Type.eq(feedbackAction), new WhereCondition[0]);
                    // unique() returns null when no row has this type, and greenDAO throws a
                    // DaoException when more than one row matches.
                    SmartOrder smartOrder = queryBuilder.unique();
                    if (smartOrder != null) {
                        smartOrder.setWeight(parseFloat);
                        smartOrder.setInteractionDate(instance.getTime());
                        // Writes the changed weight and date back to the row the query returned,
                        // then confirms with a message.
                        smartOrder.update();
                        MessageUtil.show(smartOrderChangeValuesActivity, "updated!");
                    } else {
                        MessageUtil.show(smartOrderChangeValuesActivity, "not found in DB!");
                    }
                }
                return;
            }
            case 1: {
                // Top story tap: rebinds the presenter's view binder, logs the open with the
                // story's tracking type name, then hands the story to the presenter to open.
                TopStoriesPresenter topStoriesPresenter = (TopStoriesPresenter) this.host;
                TopStory topStory = (TopStory) this.item;
                ((ViewBinder2Impl) topStoriesPresenter.viewBinder2).bind();
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.FEED_TOP_STORIES_OPEN, "type", topStory.type.getTrackingTypeName());
                topStoriesPresenter.openStory(topStory);
                break;
            }
            case 2: {
                // Mention picker in the review editor. It adds the tapped user as a mention,
                // resets the suggestion list, clears the chip selection, republishes the review
                // text and warns when the text runs past 512 characters.
                MentionSuggestionsAdapter mentionAdapter = (MentionSuggestionsAdapter) this.host;
                MentionSuggestionsAdapter.MentionViewHolder viewHolder = (MentionSuggestionsAdapter.MentionViewHolder) this.item;
                MentionSuggestionsAdapter.MentionListener mentionListener = mentionAdapter.listener;
                // The holder's binding adapter position indexes users, so the click only resolves
                // a user while the holder is bound to a valid row.
                BasicUser basicUser = mentionAdapter.users.get(viewHolder.getBindingAdapterPosition());

                DecimalReviewFragment reviewFragment = (DecimalReviewFragment) ((com.stripe.android.payments.paymentlauncher.CampaignLoadedCallback) mentionListener).target;

                reviewFragment.mentionHelper.addMention(basicUser);
                reviewFragment.mentionsFragment.setQuery(null);
                reviewFragment.mentionsFragment.setVisible(true);
                ((ChipGroup) ((ChipGroupHolder) ((ChipsSectionBinding) reviewFragment.binding.chipsSection).chipsHolder).chipGroup).check(-1);
                ReviewActionsViewModel reviewActionsViewModel = reviewFragment.reviewViewModel;
                String reviewInput = ((EditText) ((ReviewTextBinding) reviewFragment.binding.reviewSection).editText).getText().toString();
                // postValue delivers the value to LiveData observers on the main thread later, not
                // during this click handler.
                reviewActionsViewModel.reviewTextLiveData.postValue(reviewInput);
                String reviewText = reviewFragment.getReviewText();
                // The limit is measured on getReviewText() rather than on the raw editor string
                // read above. For example, 530 characters puts 18 into the alert message, and the
                // visible counter is forced to 0.
                if (reviewText.length() > 512) {
                    new AlertDialog.Builder(reviewFragment.getContext())
                            .setTitle(R.string.no_characters_left)
                            .setMessage(reviewFragment.getString(R.string.mention_alert_message, Integer.valueOf(reviewText.length() - 512)))
                            .setPositiveButton(R.string.remove_mention, null)
                            .setOnDismissListener(new DecimalReviewDismissListener(reviewFragment, reviewText))
                            .show();
                    ((TextView) ((ReviewTextBinding) reviewFragment.binding.reviewSection).counter).setText(String.valueOf(0));
                }
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Mention someone selected");
                break;
            }
            case 3: {
                // Onboarding list tap: opens the onboarding flow at the page for the tapped row
                // and logs that row's label.
                OnboardingItemAdapter onboardingAdapter = (OnboardingItemAdapter) this.host;
                OnboardingItemAdapter.OnboardingItemViewHolder viewHolder = (OnboardingItemAdapter.OnboardingItemViewHolder) this.item;
                Objects.requireNonNull(onboardingAdapter);

                // The same position is used as the initial page extra and as the index into items,
                // so page order must match item order.
                int adapterPosition = viewHolder.getAdapterPosition();
                Intent intent = new Intent(onboardingAdapter.activity, ProfileOnboardingActivity.class);
                int onboardingRequest = ProfileOnboardingActivity.ONBOARDING_REQUEST;
                intent.putExtra("initial page", adapterPosition);
                intent.putExtra("onboarding type", onboardingAdapter.profileType);
                onboardingAdapter.activity.startActivity(intent);
                // Called right after startActivity so the new screen slides in from the bottom
                // while the current one stays still.
                onboardingAdapter.activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.steady_animation);
                OnboardingItemAdapter.OnboardingItem onboardingItem = onboardingAdapter.items.get(adapterPosition);
                // When profileType is null, the Type value is an empty string instead of the name
                // followed by " expanded".
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION, "Type", onboardingAdapter.profileType != null ? onboardingAdapter.profileType.name + " expanded" : "", "Action", "Item list tap", "Item", onboardingItem.label);
                break;
            }
            case 4: {
                // Opens the order dialog for a wine row. For another user's list it first caches
                // the vintage and image and stores a label scan; for the current user's own list
                // it only caches the row in memory when it is not yet in the local database.
                VintageActions vintageActions = (VintageActions) this.host;
                VintageRowHolder vintageRowHolder = (VintageRowHolder) this.item;

                // The list event is sent only for a signed-in user on a list that has a name.
                if (vintageActions.isSignedIn() && vintageActions.getListName() != null) {
                    Analytics.getInstance().trackEvent(wineListButtonPress, "List", vintageActions.getListName(), "Button", "Open wine");
                }
                UserVintageUnifiedBackend resolveBackend = vintageActions.resolveBackend(vintageRowHolder);
                ImageView imageView = vintageRowHolder.wineImage;
                MerchantSearchSource merchantSearchSource = vintageActions.source;
                // Another user's vintage: the dialog opens only when the backend row carries a
                // vintage, and a null vintage ends the click with no further action.
                if (!AuthorMapper.isCurrentUser(vintageActions.userId)) {
                    VintageBackend vintage = resolveBackend.vintage;
                    if (vintage != null) {
                        ImageUtils.cacheVintage(vintage, false);
                        WineImageBackend wineImageBackend = resolveBackend.image;
                        LabelScan labelScan;
                        if (wineImageBackend != null) {
                            ClipboardHelper.cacheImage(wineImageBackend);
                            // The scan takes the backend label id as its id, so insertOrReplace
                            // overwrites an earlier scan with that id instead of adding a second
                            // row.
                            labelScan = new LabelScan();
                            labelScan.setImage_id(resolveBackend.image.getLocation());
                            labelScan.setId(resolveBackend.label_id);
                            labelScan.setUser_id(vintageActions.userId);
                            DaoSession.getLabelScanDao().insertOrReplace(labelScan);
                        } else {
                            labelScan = null;
                        }
                        FragmentActivity activity = vintageActions.activity;
                        WineOrderDialog wineOrderDialog = new WineOrderDialog(activity);
                        wineOrderDialog.setVintageId(resolveBackend.vintage.getId());
                        // labelScan is null when the row had no image, so in that case the dialog
                        // gets no scan.
                        wineOrderDialog.setScan(labelScan);
                        wineOrderDialog.imageView = imageView;
                        wineOrderDialog.source = merchantSearchSource;
                        wineOrderDialog.show();
                    }
                } else {
                    // Own list: a lookup by backend id decides whether the unified row must be put
                    // in the in-memory cache before the dialog opens.
                    QueryBuilder<UserVintage> queryBuilder = DaoSession.getUserVintageDao().queryBuilder();
                    queryBuilder.where(UserVintageDao.Properties.Id.eq(resolveBackend.getId()), new WhereCondition[0]);
                    if (queryBuilder.unique() == null) {
                        // not stored locally yet
                        UserVintageCache.put(resolveBackend);
                        // Both own-list paths open the same dialog with the vintage id, image view
                        // and merchant source; only the cache step differs.
                        FragmentActivity activity = vintageActions.activity;
                        WineOrderDialog wineOrderDialog = new WineOrderDialog(activity);
                        wineOrderDialog.setVintageId(resolveBackend.vintage.getId());
                        wineOrderDialog.imageView = imageView;
                        wineOrderDialog.source = merchantSearchSource;
                        wineOrderDialog.show();
                    } else {
                        FragmentActivity activity = vintageActions.activity;
                        WineOrderDialog wineOrderDialog = new WineOrderDialog(activity);
                        wineOrderDialog.setVintageId(resolveBackend.vintage.getId());
                        wineOrderDialog.imageView = imageView;
                        wineOrderDialog.source = merchantSearchSource;
                        wineOrderDialog.show();
                    }
                }
                return;
            }
            // Minus button on a cellar row.
            case 5: {
                WineListState wineListState = (WineListState) this.host;
                VintageRowHolder vintageRowHolder = (VintageRowHolder) this.item;
                String listTag = WineListState.LIST_TAG;

                Objects.requireNonNull(wineListState);
                // The Minus event is logged before the count is parsed, so it is sent even when
                // the click then changes nothing.
                Analytics.getInstance().trackEvent(wineListButtonPress, "List", wineListState.listName, "Button", "Minus");
                // A count field that holds no integer, or 0 or below, makes the click do nothing.
                // For example, 3 becomes 2, recorded as a consume entry.
                int parseInt;
                try {
                    parseInt = Integer.parseInt(vintageRowHolder.countEdit.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                if (parseInt > 0) {
                    wineListState.updateQuantity(vintageRowHolder, parseInt - 1, CellarHistoryType.consume);
                    break;
                } else {
                    return;
                }
            }
            case 6: {
                // Quantity picker for a highlighted wine, opened with no checkout price and no
                // merchant, and keyed by the highlight's vintage id.
                ListPresenter.ListItemHolder listItemHolder = (ListPresenter.ListItemHolder) this.host;
                WineHighlightBackend wineHighlightBackend = (WineHighlightBackend) this.item;

                Objects.requireNonNull(listItemHolder);
                QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.newInstanceByCount(null, wineHighlightBackend.vintage_id, wineHighlightBackend.vintage_id, null, 25);
                // The sheet is shown through the presenter host's support fragment manager, under
                // the fragment's own tag.
                fragment.show(listItemHolder.presenter.host.getSupportFragmentManager(), fragment.getTag());
                break;
            }
            case 7: {
                // Opens the vintage comparison screen for this wine, preselecting the vintage
                // chosen on the host activity and the tab selected on the card.
                ComparisonCardPresenter comparisonPresenter = (ComparisonCardPresenter) this.host;
                ComparisonCardPresenter.TabHolder tabHolder = (ComparisonCardPresenter.TabHolder) this.item;

                Objects.requireNonNull(comparisonPresenter);
                Intent intent = new Intent(comparisonPresenter.activity, VintageComparisonActivity.class);
                // The presenter's activity must implement ComparisonHost, or this cast throws.
                intent.putExtra("ARG_CURRENT_VINTAGE_ID", ((VintageComparisonHelper.ComparisonHost) comparisonPresenter.activity).getSelectedVintageId());
                intent.putExtra("ARG_WINE_ID", comparisonPresenter.wineId);
                intent.putExtra("ARG_SELECTED_TAB", tabHolder.tabs.getSelectedTabIndex());
                comparisonPresenter.activity.startActivity(intent);
                break;
            }
            case 8: {
                // Edit button: reloads the user vintage from its row, then opens the wine editor
                // only when the network is available and the entity has an id.
                WineEditPresenter wineEditPresenter = (WineEditPresenter) this.host;
                UserVintage userVintage = (UserVintage) this.item;
                int editRequest = WineEditPresenter.EDIT_REQUEST;

                Objects.requireNonNull(wineEditPresenter);
                try {
                    // refresh() reloads the entity's fields from the database. On a DaoException
                    // the error is logged and the screen is asked to finish, and the checks below
                    // still run.
                    userVintage.refresh();
                } catch (DaoException e) {
                    Log.e("o0", "DaoException: " + e);
                    wineEditPresenter.activity.supportFinishAfterTransition();
                }
                if (AppFlags.isNetworkAvailable() && userVintage.getId() != null) {
                    // From is "Scan" only when the launching intent's FROM_SCREEN extra equals
                    // SCAN; any other value, or no extra, reports "Wine list".
                    Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_BUTTON_EDIT, "Vintage id", userVintage.getVintage_id(), "From", MerchantSearchSource.SCAN.equals(wineEditPresenter.activity.getIntent().getSerializableExtra("FROM_SCREEN")) ? "Scan" : "Wine list");
                    Intent intent = new Intent(wineEditPresenter.activity, EditWineActivity.class);
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    // The editor gets the local id, not the server id, and its result returns to
                    // the activity under request code 2005.
                    wineEditPresenter.activity.startActivityForResult(intent, 2005);
                    break;
                } else {
                    return;
                }
            }
            case 9: {
                // Learn more on the region card: shows the region's name and description on the
                // info screen.
                RegionPresenter regionPresenter = (RegionPresenter) this.host;
                RegionPresenter.RegionViewHolder regionViewHolder = (RegionPresenter.RegionViewHolder) this.item;
                int requestCode = RegionPresenter.REQUEST_CODE;

                Objects.requireNonNull(regionPresenter);
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_BUTTON_WINERY, "Button", "Learn more");
                // The intent is built from the holder's view context but started from the
                // presenter's activity.
                Intent intent = new Intent(regionViewHolder.itemView.getContext(), DisplayInfoActivity.class);
                intent.putExtra("HEADING", regionPresenter.region.getName());
                intent.putExtra("DETAIL", regionPresenter.region.getDescription());
                regionPresenter.activity.startActivity(intent);
                break;
            }
            case 10: {
                // Order summary: binds the item to the current cart's totals, then either asks the
                // activity to refresh it or shows the no-network error.
                OrderSummaryBaseActivity orderSummaryActivity = (OrderSummaryBaseActivity) this.host;
                OrderSummaryItem orderSummaryItem = (OrderSummaryItem) this.item;
                int request = OrderSummaryBaseActivity.REQUEST;

                CartBackend cartBackend = orderSummaryActivity.getCartBackend();
                // The cart reference is replaced even when it is null, and bind is skipped in that
                // case.
                orderSummaryItem.cart = cartBackend;
                if (cartBackend != null) {
                    orderSummaryItem.bind(cartBackend.total_amount, cartBackend.coupon_discount, OrderSummaryItem.toKey(cartBackend.id), cartBackend.id);
                }
                if (!AppFlags.isNetworkAvailable()) {
                    orderSummaryActivity.showError(orderSummaryActivity.getString(R$string.no_network));
                    break;
                } else {
                    orderSummaryActivity.refresh(orderSummaryItem);
                    break;
                }
            }
            case 11: {
                // Filter option tap: maps the adapter position to a group index and returns the
                // field key plus a selected key from that group's map as an OK (-1) result, then
                // finishes.
                FilterOptionsPresenter filterOptionsPresenter = (FilterOptionsPresenter) this.host;
                FilterOptionsPresenter.OptionHolder optionHolder = (FilterOptionsPresenter.OptionHolder) this.item;

                // Each key in the map sets the result again, so with several keys the last one in
                // iteration order is delivered. An empty map sets no result and does not finish.
                for (String selectedKey : filterOptionsPresenter.options.get(filterOptionsPresenter.adapter.getGroupIndex(optionHolder.getAdapterPosition())).keySet()) {
                    Intent intent = new Intent();
                    intent.putExtra("ARG_FIELD_KEY", filterOptionsPresenter.fieldKey);
                    intent.putExtra("ARG_SELECTED_KEY", selectedKey);
                    filterOptionsPresenter.activity.setResult(-1, intent);
                    filterOptionsPresenter.activity.supportFinishAfterTransition();
                }
                break;
            }
            case 12: {
                CartSections.ZipCodeSection zipCodeSection = (CartSections.ZipCodeSection) this.host;
                CartSections.ZipCodeSection.ZipHolder zipHolder = (CartSections.ZipCodeSection.ZipHolder) this.item;

                // Opens the zip entry sheet, prefilled with the holder's zip code and its required
                // flag, only when the section's activity is a FragmentActivity; otherwise the
                // click does nothing.
                if (zipCodeSection.activity instanceof FragmentActivity) {
                    InputZipCodeBottomSheetDialogFragment newInstance = InputZipCodeBottomSheetDialogFragment.newInstance(null, "Cart", zipHolder.getZipCode(), false, zipHolder.isZipRequired());
                    newInstance.show(((FragmentActivity) zipCodeSection.activity).getSupportFragmentManager(), newInstance.getTag());
                    break;
                }
                break;
            }
            case 13: {
                VintageComparisonHelper.VintageViewHolder holder = (VintageComparisonHelper.VintageViewHolder) this.host;
                Vintage vintage = (Vintage) this.item;

                // The holder's view context must be an AppCompatActivity for this cast to succeed.
                AppCompatActivity appCompatActivity = (AppCompatActivity) holder.itemView.getContext();
                WineOrderDialog dialog = new WineOrderDialog(appCompatActivity);
                dialog.setVintageId(vintage.getId());
                dialog.source = MerchantSearchSource.VINTAGE_COMPARISON;
                // The dialog is tagged with the comparison source and receives whatever user
                // vintage the in-memory cache holds for this vintage id.
                dialog.setUserVintage(UserVintageCache.get(vintage.getId()));
                dialog.show();
                break;
            }
            case 14: {
                CommentAdapter commentAdapter = (CommentAdapter) this.host;
                CommentBasic commentBasic = (CommentBasic) this.item;

                ((CommentFeedActivity) commentAdapter.activity).showComment(commentBasic);
                break;
            }
            case 15: {
                StoryAdapter storyAdapter = (StoryAdapter) this.host;
                StoryAdapter.StoryViewHolder holder = (StoryAdapter.StoryViewHolder) this.item;
                int requestCode = StoryAdapter.REQUEST_CODE;

                Objects.requireNonNull(storyAdapter);
                // The holder position goes through toItemIndex before the lookup, so non-item rows
                // are accounted for by the adapter.
                ActivityItemBase activityItem = storyAdapter.getItem(storyAdapter.toItemIndex(holder.getAdapterPosition()));
                // Comments open only when the adapter has no item listener; with a listener set,
                // this click does nothing.
                if (storyAdapter.itemListener == null) {
                    storyAdapter.openComments(holder.itemView.getContext(), activityItem.id);
                    break;
                }
                break;
            }
            case 16: {
                ExploreResultsAdapter profileAdapter = (ExploreResultsAdapter) this.host;
                ProfileView profileView = (ProfileView) this.item;
                int requestCode = ExploreResultsAdapter.REQUEST_CODE;

                Objects.requireNonNull(profileAdapter);
                // The position minus the header count gives the vintage index. For example,
                // position 3 with 1 header reads vintage 2, and a null result skips the dialog and
                // events.
                Vintage vintageAt = profileAdapter.getVintageAt(profileView.getAdapterPosition() - profileAdapter.getHeaderCount());
                if (vintageAt != null) {
                    ReferralEvents.ReferralEvent.WINE_TAPPED.track(profileAdapter.feedbackAction);
                    // The shared-element view is the primary image when the vintage has a label
                    // image, otherwise the fallback image.
                    ImageView imageView = ImageUtils.getLabelImage(vintageAt) != null ? profileView.primaryImage : profileView.fallbackImage;
                    FragmentActivity fragmentActivity = profileAdapter.activity;
                    WineOrderDialog dialog = new WineOrderDialog(fragmentActivity);
                    dialog.source = profileAdapter.source;
                    dialog.setVintageId(vintageAt.getId());
                    dialog.imageView = imageView;
                    dialog.transitionOnly = true;
                    dialog.transitionName = profileAdapter.sharedElement;
                    dialog.origin = profileAdapter.origin;
                    dialog.setUserVintage(UserVintageCache.get(vintageAt.getId()));
                    // Results from the dialog come back under request code 1008.
                    dialog.requestCode = 1008;
                    dialog.show();
                    // The tap is posted on the default EventBus, with the adapter's user id, after
                    // the dialog is shown.
                    EventBus.getDefault().post(new WineTappedEvent(profileAdapter.userId));
                    // Only when loggedOut is null: a set listener gets the vintage id, otherwise a
                    // band event is logged with a one-based position, so holder position 0 logs
                    // Position 1.
                    if (profileAdapter.loggedOut == null) {
                        WineOpenListener listener = profileAdapter.listener;
                        if (listener != null) {
                            listener.onVintageSelected(vintageAt.getId());
                        } else {
                            Analytics.getInstance().trackEvent(marketActionBand, "Band type", profileAdapter.bandType, "Action", "Open vintage", "Position", profileView.getAdapterPosition() + 1);
                        }
                    }
                }
                // Feedback tracking runs on every click in this branch, including when no vintage
                // was found at the position.
                MarketCardType feedbackAction = profileAdapter.feedbackAction;
                if (feedbackAction != null) {
                    FeedbackTracker.track(feedbackAction);
                }
                break;
            }
            case 17: {
                CartListAdapter cartListAdapter = (CartListAdapter) this.host;
                CartListAdapter.CartViewHolder cartViewHolder = (CartListAdapter.CartViewHolder) this.item;
                // The holder position indexes carts; a null entry at that position is ignored.
                CartBackend cartBackend = cartListAdapter.carts.get(cartViewHolder.getAdapterPosition());
                if (cartBackend != null) {
                    CartNavigator.open(cartListAdapter.activity, cartBackend);
                    break;
                }
                break;
            }
            case 18: {
                WineClubReasonsPresenter reasonsPresenter = (WineClubReasonsPresenter) this.host;
                WineClubReasonsPresenter.ReasonViewHolder reasonViewHolder = (WineClubReasonsPresenter.ReasonViewHolder) this.item;

                // The group index derived from the holder position selects the reason that is
                // returned.
                WineClubReason wineClubReason = reasonsPresenter.reasons.get(reasonsPresenter.adapter.getGroupIndex(reasonViewHolder.getAdapterPosition()));
                // The presenter's activity must be a ReasonActivityWithBottomSheetBehaviour for
                // this cast to succeed.
                ReasonActivityWithBottomSheetBehaviour reasonActivityWithBottomSheetBehaviour = (ReasonActivityWithBottomSheetBehaviour) reasonsPresenter.activity;

                Objects.requireNonNull(reasonActivityWithBottomSheetBehaviour);
                Intent intent = new Intent();
                intent.putExtra("WINE_CLUB_REASON_TYPE", reasonActivityWithBottomSheetBehaviour.reasonType);
                intent.putExtra("WINE_CLUB_SELECTED_REASON", wineClubReason);
                // The reason type and the chosen reason go back as an OK (-1) result, and the
                // activity then finishes with its exit transition.
                reasonActivityWithBottomSheetBehaviour.setResult(-1, intent);
                reasonActivityWithBottomSheetBehaviour.supportFinishAfterTransition();
                break;
            }
            case 19: {
                RegionListPresenter.RegionHolder regionHolder = (RegionListPresenter.RegionHolder) this.host;
                RegionBackend regionBackend = (RegionBackend) this.item;

                // Opens the region detail page for this region id, from the row's own context.
                Intent intent = new Intent(regionHolder.itemView.getContext(), RegionPageDetailActivity.class);
                intent.putExtra("object_id", regionBackend.getId());
                regionHolder.itemView.getContext().startActivity(intent);
                break;
            }
            case 20: {
                MixedCaseFragment.UsersAdapter usersAdapter = (MixedCaseFragment.UsersAdapter) this.host;
                User user = (User) this.item;

                Activity activity = usersAdapter.fragment.getActivity();
                // The profile screen is started by class name. A detached fragment (null activity)
                // or a finishing activity skips the launch.
                if (activity != null && !activity.isFinishing()) {
                    Intent intent = new Intent();
                    intent.setClassName(activity, "com.soltator.profile.UserProfileActivity");
                    intent.putExtra("arg_user_id", user.getId());
                    activity.startActivity(intent);
                    break;
                }
                break;
            }
            case 21: {
                // Show all on the promo offers band: opens explore results in offer mode and adds
                // a price filter when a price range is available.
                PromoOffersPresenter promoOffersPresenter = (PromoOffersPresenter) this.host;
                PromoOffersPresenter.OfferHolder offerHolder = (PromoOffersPresenter.OfferHolder) this.item;

                Objects.requireNonNull(promoOffersPresenter);
                // This position is the raw adapter position, not shifted to one-based as in the
                // explore results branch.
                Analytics.getInstance().trackEvent(marketActionBand, "Band type", "Promo offers", "Action", "Show all", "Position of the band", offerHolder.getAdapterPosition());
                Intent intent = new Intent();
                intent.setClassName(promoOffersPresenter.context, "com.soltator.activities.ExploreResultsActivity");
                intent.putExtra("offer", true);

                PriceRange range = PriceRangeHelper.getPriceRange(true);
                Float minPrice;
                Float maxPrice;
                if (range != null) {
                    // With a current range of 0 to 50 and defaults of 5 to 100, the extras become
                    // 5 and 100; a zero in either bound replaces both.
                    minPrice = (float) range.price_range.minimum;
                    maxPrice = (float) range.price_range.maximum;
                    // fall back to the default range when the current one is unset
                    if (minPrice.floatValue() == 0.0F || maxPrice.floatValue() == 0.0F) {
                        minPrice = (float) range.defaults.minimum;
                        maxPrice = (float) range.defaults.maximum;
                    }
                } else {
                    // With no range at all, both bounds stay null and no price extras are added.
                    maxPrice = null;
                    minPrice = null;
                }
                Float[] fs = {minPrice, maxPrice};
                // Price extras are added only when both bounds are set, and they are stored as
                // Float values.
                if (fs[0] != null && fs[1] != null) {
                    intent.putExtra("price_min", fs[0]);
                    intent.putExtra("price_max", fs[1]);
                }
                promoOffersPresenter.context.startActivity(intent);
                break;
            }
            default: {
                // Any other type value: opens a quantity picker for a search result, with its
                // checkout price and the presenter's merchant id.
                WineRowPresenter wineRowPresenter = (WineRowPresenter) this.host;
                SearchWineHost searchWineHost = (SearchWineHost) this.item;
                int requestCode = WineRowPresenter.REQUEST_CODE;

                Objects.requireNonNull(wineRowPresenter);
                CheckoutPriceBackend checkoutPrice = null;
                if (searchWineHost.getCheckoutPrice() != null) {
                    // Only id, amount and currency are copied into the new price object. Without a
                    // checkout price, null is passed.
                    checkoutPrice = new CheckoutPriceBackend();
                    checkoutPrice.id = searchWineHost.getCheckoutPrice().id;
                    checkoutPrice.amount = searchWineHost.getCheckoutPrice().amount;
                    checkoutPrice.currency = searchWineHost.getCheckoutPrice().currency;
                }
                QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.newInstanceByCount(checkoutPrice, searchWineHost.getId(), searchWineHost.getId(), wineRowPresenter.merchantId, 24);
                // The sheet is shown through the presenter activity's support fragment manager,
                // under the fragment's own tag.
                fragment.show(wineRowPresenter.activity.getSupportFragmentManager(), fragment.getTag());
                break;
            }
        }
    }
}

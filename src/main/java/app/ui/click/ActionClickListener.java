/*
 * Routes a view click to one of twenty-nine numbered actions or a default one, picked by the kind
 * number given at construction, on a target whose class that number fixes. Each branch casts the
 * target to one class and calls into it: finishing screens, starting activities from intents,
 * running requests through RequestExecutor, sending analytics events, writing a preference or
 * changing list state. The listener keeps no state beyond its two final fields. Each click reads
 * the target's current fields at that moment, so one instance can serve repeated clicks.
 */
package app.ui.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.ExplainMarketPricePopupActivity;
import com.soltator.activities.OverridePercentileActivity;
import com.soltator.activities.ProfileOnboardingActivity;
import com.soltator.activities.SortAndFilterActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.UpgradingActivity;
import com.soltator.activities.WhyNotRegisterActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.StoryCaptureCameraFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.elbevik.activities.OrderHistoryParent;
import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.profile.TasteProfileAchievementsListActivity;
import com.soltator.workers.SendFriendActionWorker;

import activityfeed.OnboardingAdapter;
import app.account.AuthorMapper;
import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.checkout.helpers.CheckoutTracker;
import app.checkout.helpers.MerchantTermsHolder;
import app.common.ExternalShopMessageCard;
import app.common.FollowUserAction;
import app.common.VisibilityResolver;
import app.content.RequestExecutor;
import app.dispatch2.LandingDelegate;
import app.friends.FriendsSearchHolder;
import app.friends.ProfileResultsAdapter;
import app.helpers.PriceDialogListener;
import app.injection.TrackingProperties;
import app.listeners2.ProfileOnboardingTask;
import app.listeners2.ProfileUpdateTask;
import app.network.NetworkState;
import app.profile.ShareOptionsAdapter;
import app.profile.SortAndFilterItem;
import app.profile.TasteProfileHeader;
import app.share.ShareWineTask;
import app.sortfilter.BaseAdapter2;
import app.sortfilter.SortAndFilterController;
import app.sortfilter.sections.BlendedFilterModel;
import app.sortfilter.sections.SortAndFilterModel;
import app.sortfilter.types.FilterType;
import app.summary.UserPreferencesSummary;
import app.transport.store.MultiCallback;
import app.wine.cards.WineShareCard;
import checkout.PaymentMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltator.web.app.R;

/**
 * Click listener that runs one of several actions on its target, chosen by kind.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * The kind picks the switch branch and so the class the target is cast to: kind 6 needs a
     * SortAndFilterActivity, kind 19 a FindFriendsFragment, and so on. A target that doesn't match
     * its kind throws ClassCastException on the first click, not at construction.
     */
    public final int kind;
    public final Object target;

    /**
     * Neither argument is checked here; a null target throws NullPointerException only when the
     * chosen branch calls into it.
     */
    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(kind){
            case 0: {
                com.twitter.sdk.android.tweetui.b_2 tweetControl = (com.twitter.sdk.android.tweetui.b_2)target;
                if(tweetControl.a.c())
                    tweetControl.a.e();
                else
                    tweetControl.a.h();
                break;
            }
            case 1: {
                AddPriceActivity addPriceActivity = (AddPriceActivity)target;
                AlertDialog.Builder builder = new AlertDialog.Builder(addPriceActivity);
                builder.setTitle(R.string.delete);
                // Only an OK button is set, handled by PriceDialogListener in mode 0 for this
                // activity; closing the dialog any other way runs no listener.
                builder.setPositiveButton(addPriceActivity.getString(R.string.dialog_ok), new PriceDialogListener(addPriceActivity,0));
                builder.show();
                break;
            }

            case 2: {
                CommentFeedActivity commentFeedActivity = (CommentFeedActivity)target;
                // The request runs through RequestExecutor with a MultiCallback in mode 9 bound to
                // this activity.
                RequestExecutor.execute(commentFeedActivity, new MultiCallback(commentFeedActivity, 9));
                break;
            }

            case 3:
                ((ExplainMarketPricePopupActivity)target).supportFinishAfterTransition();
                break;


            case 4:
                ((OverridePercentileActivity.PercentileAdapter.ViewHolder)target).input.requestFocus();
                break;

            case 5:
                ((ProfileOnboardingActivity)target).supportFinishAfterTransition();
                break;

            case 6: {
                final SortAndFilterActivity sortAndFilterActivity = (SortAndFilterActivity) target;
                final SortAndFilterController sortAndFilterController = sortAndFilterActivity.sortAndFilterController;

                final Intent intent = new Intent();
                // Maps each filter section's type to the values of its selected items, and a
                // section with nothing selected still gets an entry with an empty list. For
                // example, sections holding {a selected, b not} and {c not} give {type1=[a],
                // type2=[]}.
                final HashMap<Object, List<Object>> selectionMap = new HashMap<Object, List<Object>>();
                for (BaseAdapter2 baseAdapter2 : sortAndFilterController.items) {
                    if (baseAdapter2 instanceof SortAndFilterModel) {
                        final SortAndFilterModel sortAndFilterModel = (SortAndFilterModel)baseAdapter2;
                        final ArrayList<Object> list = new ArrayList<Object>();
                        for (final SortAndFilterItem sortAndFilterItem : sortAndFilterModel.items) {
                            if (sortAndFilterItem.selected) {
                                list.add(sortAndFilterItem.value);
                            }
                        }
                        selectionMap.put(sortAndFilterModel.type, list);

                        // The extra is set to true here only if an earlier BlendedFilterModel in
                        // items already put it, so the outcome depends on item order. A blended
                        // model listed after the grape section replaces this with its own value.
                        if (list.isEmpty() && FilterType.GRAPE.equals(sortAndFilterModel.type)) {
                            if(intent.hasExtra("blended"))
                                intent.putExtra("blended", true);
                        }
                    }
                    else if (baseAdapter2 instanceof BlendedFilterModel) {
                        intent.putExtra("blended", ((BlendedFilterModel) baseAdapter2).blended);
                    }
                }

                // HashMap is Serializable, so the whole map travels as one extra; it is added
                // after the loop so that every section is in it.
                intent.putExtra("selection", selectionMap);
                // -1 is Activity.RESULT_OK, and the caller gets selection and, when set, blended
                // in onActivityResult. setResult has to run before finish for the result to reach
                // it.
                sortAndFilterActivity.setResult(-1, intent);
                sortAndFilterActivity.finish();

                break;
            }

            case 7: {
                TranslationActivity translationActivity = (TranslationActivity)target;
                translationActivity.finish();
                break;
            }

            case 8: {
                UnmatchedPreviewActivity unmatchedPreviewActivity = (UnmatchedPreviewActivity)target;

                // The discard count comes from Analytics.occurrenceCount for the same event, and
                // the match status is read from the shared TrackingProperties map; both events are
                // sent before the screen closes.
                Analytics.getInstance().track(AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD, "Event occurences", Analytics.occurrenceCount(AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD));
                Analytics.getInstance().track(AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_CANCEL, "API - Match status", TrackingProperties.values.get("API - Match status"));
                unmatchedPreviewActivity.finish();
                break;
            }


            case 9:
                ((UpgradingActivity)target).startUpgrade();
                break;


            case 10: {
                WhyNotRegisterActivity whyNotRegisterActivity = (WhyNotRegisterActivity)target;
                // Without a connection only the offline dialog appears, and proceed is not called
                // at all.
                if (NetworkState.isConnected()) {
                    whyNotRegisterActivity.proceed(false, true);
                } else {
                    whyNotRegisterActivity.showOfflineDialog();
                }
                break;
            }

            case 11: {
                ShareOptionsAdapter shareOptionsAdapter = (ShareOptionsAdapter)target;
                // Always picks the second entry of options, so an adapter with fewer than two
                // options throws IndexOutOfBoundsException.
                shareOptionsAdapter.select(shareOptionsAdapter.options.get(1));
                break;
            }


            case 12: {
                TasteProfileHeader tasteProfileHeader = (TasteProfileHeader)target;
                // The signed-in user's own header opens the preference screen with no extras; any
                // other user's header opens the achievements list for that user through
                // arg_user_id.
                if (CoreApplication.getUserId() == tasteProfileHeader.userId) {
                    final Intent intent = new Intent(tasteProfileHeader.context, UserPreferenceActivity.class);
                    tasteProfileHeader.context.startActivity(intent);
                }
                else {
                    final Intent intent = new Intent(tasteProfileHeader.context, TasteProfileAchievementsListActivity.class);
                    intent.putExtra("arg_user_id", tasteProfileHeader.userId);
                    tasteProfileHeader.context.startActivity(intent);
                }
                break;
            }

            case 13:
                ((FriendsSearchHolder) target).listener.onSearchIdle();
                break;


            case 14: {
                WineShareCard wineShareCard = (WineShareCard)target;
                // The share task gets the wine fragment's host activity plus the card's vintage
                // and wine; the analytics event is sent right after the task starts, not when
                // sharing ends.
                new ShareWineTask(wineShareCard.wineFragment.getHostActivity(), wineShareCard.vintage, wineShareCard.wine).execute();
                Analytics.getInstance().track(AnalyticsEvent.WINE_BUTTON_SHARE);
                break;
            }

            case 15: {
                ExternalShopMessageCard shopMessageCard = (ExternalShopMessageCard)target;
                // apply() writes the flag to disk in the background while the view is hidden at
                // once; code reading PREF_HIDE_EXTERNAL_SHOP_MESSAGE later sees true.
                CoreApplication.instance.getPreferences().edit().putBoolean("PREF_HIDE_EXTERNAL_SHOP_MESSAGE", true).apply();
                shopMessageCard.messageView.setVisibility(View.GONE);
                break;
            }

            case 16: {
                AddressFinderActivity addressFinderActivity = (AddressFinderActivity)target;
                // Tracks under the activity's trackingSource before opening the address form with
                // null and false.
                CheckoutTracker.track(addressFinderActivity.trackingSource, AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_ENTER_MANUALLY);
                addressFinderActivity.openAddressForm(null, false);
                break;
            }

            case 17: {
                OrderSummaryBaseActivity orderSummaryActivity = (OrderSummaryBaseActivity)target;
                orderSummaryActivity.hideKeyboard();
                orderSummaryActivity.placeOrder();
                break;
            }


            case 18: {
                MerchantTermsHolder merchantTermsHolder = (MerchantTermsHolder)target;
                final Intent intent = new Intent("android.intent.action.VIEW");
                // Opens the merchant's terms URL in any app that handles ACTION_VIEW for it,
                // started from the holder's context.
                intent.setData(Uri.parse(merchantTermsHolder.order.merchant.tos_url));
                merchantTermsHolder.context.startActivity(intent);
                break;
            }


            case 19: {
                final FindFriendsFragment findFriendsFragment = (FindFriendsFragment)target;
                // When source is null nothing happens, not even the list refresh at the end.
                if (findFriendsFragment.source != null) {
                    // The buttons swap before the network check, so they swap even when offline.
                    findFriendsFragment.followAllButton.setVisibility(View.GONE);
                    findFriendsFragment.unfollowAllButton.setVisibility(View.VISIBLE);
                    final ProfileResultsAdapter profileResultsAdapter = findFriendsFragment.resultsAdapter.profileResults;
                    final List<ProfileResultsAdapter.ProfileItem> profileItems = profileResultsAdapter.items;
                    final Context context = profileResultsAdapter.context;
                    // Offline, only the message shows and no item is touched, but the list is
                    // still refreshed below.
                    if (!NetworkState.isOnline()) {
                        NetworkState.showOfflineMessage();
                    }
                    else if (profileItems != null) {
                        for (final ProfileResultsAdapter.ProfileItem profileItem : profileItems) {
                            // Visibility comes from VisibilityResolver for the item's id and
                            // stored visibility. The relationship may be null, which counts as
                            // neither requested nor followed.
                            final UserVisibility visibility = VisibilityResolver.resolve(profileItem.getId(), profileItem.getVisibility());
                            final UserRelationship relationship = profileItem.getRelationship();
                            final boolean requested = relationship != null && relationship.getFollow_requested();
                            final boolean followed = relationship != null && relationship.getIs_followed_by_me();
                            // users already followed or with a pending request are left alone
                            if (requested || followed) {
                                continue;
                            }
                            // Items whose resolved visibility is set and is not authorized take
                            // this branch. A null or authorized visibility goes to
                            // FollowUserAction below, even when the relationship is null.
                            if (visibility != null && !visibility.equals(UserVisibility.authorized)) {
                                if (AuthorMapper.isLoggedIn()) {
                                    // For a signed-in user, items without a relationship are
                                    // skipped.
                                    if (relationship == null) {
                                        continue;
                                    }
                                    // The follow flag is false here, since followed items were
                                    // skipped above, so this flip always sets it true and the
                                    // follow branch runs. For example, a user with 10 followers
                                    // has the flag go from false to true, a FOLLOW job is queued
                                    // with SendFriendActionWorker and the count shows 11 locally.
                                    relationship.setIs_followed_by_me(!relationship.getIs_followed_by_me());
                                    final UserStatistics stats = profileItem.getStatistics();
                                    if (relationship.getIs_followed_by_me()) {
                                        Analytics.getInstance().track(AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Follow");
                                        SendFriendActionWorker.enqueue(profileItem.getId(), SendFriendActionWorker.Action.FOLLOW);
                                        if (stats != null) {
                                            stats.setFollowers_count(stats.getFollowers_count() + 1);
                                        }
                                    }
                                }
                                else {
                                    // When signed out, the registration activity is started by
                                    // class name through the adapter's context, once for each item
                                    // that reaches this branch.
                                    final Intent registerIntent = new Intent();
                                    registerIntent.setClassName(context, "com.soltator.activities.RegisterActivity");
                                    context.startActivity(registerIntent);
                                }
                            }
                            else {
                                // FollowUserAction in mode 0 runs through RequestExecutor with the
                                // item and its relationship.
                                RequestExecutor.execute(context, new FollowUserAction(relationship, profileItem, 0));
                            }
                        }
                    }
                    // Refreshes the list whether or not the device is online, so local flag and
                    // count changes from the loop show at once.
                    profileResultsAdapter.listAdapter.notifyDataSetChanged();
                }

                break;
            }


            case 20: {
                final ProfileFragment profileFragment = (ProfileFragment)target;
                final BottomSheetBehavior bottomSheetBehavior = profileFragment.bottomSheetBehavior;
                // Without a bottom sheet the click does nothing.
                if (bottomSheetBehavior != null) {
                    // Any state other than expanded and collapsed is ignored.
                    final int state = bottomSheetBehavior.getState();
                    if (state == BottomSheetBehavior.STATE_EXPANDED) {
                        profileFragment.showOnboardingFragment();
                        // Each click runs the task on a new single-thread executor, off the main
                        // thread, which ends once the task is done.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new ProfileOnboardingTask(profileFragment, 1));
                        executor.shutdown();
                    }
                    else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                        profileFragment.collapseBottomSheet(false);
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new ProfileUpdateTask(profileFragment, 1));
                        executor.shutdown();
                    }
                }

                break;
            }


            case 21: {
                final QuantityPickerBottomSheetDialogFragment quantittyPicker = (QuantityPickerBottomSheetDialogFragment)target;
                quantittyPicker.binding.bottleType.setTextColor(androidx.core.content.ContextCompat.getColor(quantittyPicker.getContext(), soltator.web.app.R.color.smoke_light));
                quantittyPicker.binding.bottleTypes.setVisibility(View.GONE);
                break;
            }


            case 22: {
                StoryCaptureCameraFragment storyCaptureCameraFragment = (StoryCaptureCameraFragment)target;
                // With no attached activity the click is ignored, since both paths need it.
                if(storyCaptureCameraFragment.getActivity() != null) {
                    // When this returns true, the system permission dialog is shown again with
                    // request code 1. When it returns false, as Android also reports before the
                    // first request or after the user blocked further prompts, the app's details
                    // page in system settings opens so the permission can be granted there.
                    if (storyCaptureCameraFragment.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        androidx.core.app.ActivityCompat.requestPermissions(storyCaptureCameraFragment.getActivity(), new String[]{"android.permission.CAMERA"}, 1);
                    } else {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The package: URI tells the details-settings action which app to show.
                        intent.setData(Uri.parse("package:" + storyCaptureCameraFragment.getActivity().getPackageName()));
                        storyCaptureCameraFragment.startActivity(intent);
                    }
                }
                break;
            }


            case 23:
                ((SurveyFragment)target).getActivity().supportFinishAfterTransition();
                break;


            case 24:
                ((OnboardingAdapter)target).launchFindFriends("LAUNCH_GMAIL_CONTACTS");
                break;

            case 25: {
                UserPreferencesSummary preferencesSummary = (UserPreferencesSummary)target;
                // Runs through RequestExecutor using the summary's context, with a LandingDelegate
                // in mode 18.
                RequestExecutor.execute(preferencesSummary.context, new LandingDelegate(preferencesSummary,18));
                break;
            }


            case 26: {
                final MixedCaseActivity mixedCaseActivity = (MixedCaseActivity) target;
                mixedCaseActivity.selectPaymentMethod(PaymentMethod.CREDIT_CARD, false);
                break;
            }

            case 27: {
                final OrderHistoryParent orderHistoryParent = (OrderHistoryParent) target;
                // only reload when a network is available
                if (orderHistoryParent.connectivity.connectivityManager.getActiveNetwork() != null) {
                    orderHistoryParent.loadOrders();
                }
                break;
            }


            case 28: {
                PreferenceProfileDetailBaseActivity preferenceProfileDetailBaseActivity = (PreferenceProfileDetailBaseActivity)target;
                preferenceProfileDetailBaseActivity.submit(false);
                break;
            }


            // Every kind outside 0 to 28, negative ones included, lands here, so its target must
            // be a ReferralCodeActivity.
            default: {
                ReferralCodeActivity referralCodeActivity = (ReferralCodeActivity)target;
                referralCodeActivity.copyReferralLink();
                break;
            }
        }
    }

}

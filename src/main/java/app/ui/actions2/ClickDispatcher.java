/*
 * Routes clicks from many screens through one View.OnClickListener: the int selector fixed at
 * construction picks a branch of onClick, and target is the object that branch acts on. Each
 * branch casts target to the type it expects. It then delegates to that object, records an
 * analytics event, starts a screen or finishes an activity, often several of these in order. The
 * two fields are the only state and never change after construction, so a given dispatcher always
 * performs the same action. A target whose type does not match its selector's branch fails with
 * ClassCastException only when the click arrives, not when the dispatcher is built.
 */
package app.ui.actions2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.ReportInfoActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.UpsellingFragment;
import com.soltator.elbevik.activities.EditYourSelectionActivity;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.activities.WineClubManagementPreviewActivity;
import com.soltator.elbevik.activities.WineClubPreviewActivity;
import com.soltator.elbevik.activities.WineClubPreviewBaseActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.usercorrections.activities.EditWineActivity;
import com.soltator.wine_adventure.activities.QuizActivity;
import com.soltator.winedetails.WineActionsFragment;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import soltator.web.app.R;

import app.adapters.BatchAdapter;
import app.adventure.ChallengeFragment;
import app.config.AppFlags;
import app.content.MessageUtil;
import app.content.MerchantSearchSource;
import app.enums.Frequency;
import app.enums.WineColor;
import app.friends.FriendsListModel;
import app.helpers.AnalyticsTracker;
import app.helpers.UpsellingNavigator;
import app.helpers.WineClubOptions;
import app.elbevik.ObjectTypeAdapter;
import app.elbevik.SubscriptionManagementAdapter;
import app.orders.OrderHistoryHelper;
import app.regions.RegionItem;
import app.screens.SubscriptionPresenter;
import app.screens.SubscriptionSelectionPresenter;
import app.screens.WineClubManagementFragment;
import analytics.Analytics;
import app.upselling.UpsellingBanner;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch of onClick: 0 to 21 have their own cases, and any other value, negative
     * ones included, falls to the default friends branch.
     */
    public final int selector;
    /**
     * The object each branch casts and acts on, so its required type depends on selector; for
     * example, selector 12 needs a RegionItem and selector 16 accepts any Context.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a wrong target and selector pair is only caught by the cast in
     * onClick.
     */
    public ClickDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                EditYourSelectionActivity editYourSelectionActivity = (EditYourSelectionActivity) this.target;
                int i = EditYourSelectionActivity.DEFAULT_ID;
                // The activity's own handler does the work; EditYourSelectionClickListener calls
                // the same method.
                editYourSelectionActivity.handleClick();
                return;
            // Replays the click on the activity's action button, so whatever listener that button
            // has runs instead of logic repeated here.
            case 1:
                ((PreferenceProfileDetailBaseActivity) this.target).actionButton.performClick();
                return;
            case 2:
                FragmentActivity reportSubmittedActivityWithBottomSheetBehaviour = (ReportSubmittedActivityWithBottomSheetBehaviour) this.target;
                int i2 = ReportSubmittedActivityWithBottomSheetBehaviour.DEFAULT_ID;
                // Closes the screen, running its shared-element exit transition if one is set up.
                reportSubmittedActivityWithBottomSheetBehaviour.supportFinishAfterTransition();
                return;
            case 3:
                com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity signalPriceRangeSelectorActivity = (com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity) this.target;
                int i3 = SignalPriceRangeSelectorActivity.DEFAULT_ID;
                Objects.requireNonNull(signalPriceRangeSelectorActivity);
                // Packs the chosen range for the caller: the currency is null when no price range
                // is loaded, and the min and max come from the activity's getters.
                Intent putExtra1 = new Intent().putExtra("CurrencyCode", signalPriceRangeSelectorActivity.priceRange != null ? signalPriceRangeSelectorActivity.priceRange.currency : null).putExtra("ARG_MIN_PRICE", signalPriceRangeSelectorActivity.getMinPrice()).putExtra("ARG_MAX_PRICE", signalPriceRangeSelectorActivity.getMaxPrice());
                // -1 is Activity.RESULT_OK; the result must be set before the finish on the next
                // line, or the caller would not receive it.
                signalPriceRangeSelectorActivity.setResult(-1, putExtra1);
                signalPriceRangeSelectorActivity.supportFinishAfterTransition();
                return;
            case 4:
                StyleDetailActivity styleDetailActivity = (StyleDetailActivity) this.target;
                int i4 = StyleDetailActivity.DEFAULT_ID;
                styleDetailActivity.onActionClicked(true);
                return;
            case 5:
                TasteProfileQuestionnaireActivity tasteProfileQuestionnaireActivity = (TasteProfileQuestionnaireActivity) this.target;
                Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION;
                int i5 = tasteProfileQuestionnaireActivity.currentStep;
                // Step 0 jumps to step 3 instead of ending; for example, currentStep 0 tracks a
                // Questionnaire skip and then shows step 3.
                if (i5 == 0) {
                    Analytics.getInstance().track(analyticsEvent, "Type", "Questionnaire", "Action", "Skip");
                    tasteProfileQuestionnaireActivity.showStep(3);
                    return;
                } else if (i5 < 3) {
                    // Any step below 3 other than 0, such as 1 or 2, marks the remaining steps as
                    // skipped and ends the questionnaire at once.
                    Analytics.getInstance().track(analyticsEvent, "Type", "Questionnaire", "Action", "Skip");
                    tasteProfileQuestionnaireActivity.skipRemainingSteps();
                    tasteProfileQuestionnaireActivity.finishQuestionnaire();
                    return;
                } else {
                    // Step 3 and above are labelled Price range, and the questionnaire ends
                    // without skipping any steps.
                    Analytics.getInstance().track(analyticsEvent, "Type", "Price range", "Action", "Skip");
                    tasteProfileQuestionnaireActivity.finishQuestionnaire();
                    return;
                }
            case 6:
                ViewPager2 viewPager2 = ((UserPreferenceActivity) this.target).binding.viewPager;
                // The pager's adapter must be an ObjectTypeAdapter, which reports the page that
                // holds the TRIED level; the move to that page is animated.
                viewPager2.setCurrentItem(((ObjectTypeAdapter) viewPager2.getAdapter()).indexOf(ObjectTypeAdapter.TasteLevel.TRIED), true);
                return;
            case 7:
                WineClubMainActivity wineClubMainActivity = (WineClubMainActivity) this.target;
                int i6 = WineClubMainActivity.DEFAULT_ID;
                Objects.requireNonNull(wineClubMainActivity);
                // Tracking comes first, then the preview screen opens with the same club id, and
                // finishing this activity keeps it off the back stack.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", wineClubMainActivity.wineClubId, "Type", "Signup", "Page", "Main page", "Action", "Join");
                wineClubMainActivity.startActivity(new Intent(wineClubMainActivity, WineClubPreviewActivity.class).putExtra("wine_club_id", wineClubMainActivity.wineClubId));
                wineClubMainActivity.supportFinishAfterTransition();
                return;
            case 8:
                WineClubPreviewBaseActivity wineClubPreviewBaseActivity = (WineClubPreviewBaseActivity) this.target;
                List<WineClubPreviewBaseActivity.Item> list = WineClubPreviewBaseActivity.ITEMS;
                wineClubPreviewBaseActivity.handleClick();
                return;
            case 9:
                WineClubManagementFragment wineClubManagementFragment = (WineClubManagementFragment) this.target;
                // Only records the event for this club and subscription; no screen is opened.
                AnalyticsTracker.track(wineClubManagementFragment.host, wineClubManagementFragment.club.id, wineClubManagementFragment.subscription, "Wine Club Subscription Management");
                return;
            case 10:
                // The target must be a SubscriptionSelectionPresenter whose listener is the
                // WineClubSubscriptionManagementActivity that tracks and launches below.
                SubscriptionPresenter subscriptionPresenter = (SubscriptionSelectionPresenter) this.target;
                SubscriptionManagementAdapter.Listener listener = subscriptionPresenter.listener;
                WineClub wineClub = subscriptionPresenter.wineClub;
                WineClubSubscriptionInfo wineClubSubscriptionInfo = subscriptionPresenter.subscriptionInfo;
                WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = (WineClubSubscriptionManagementActivity) listener;
                Objects.requireNonNull(wineClubSubscriptionManagementActivity);
                // Each status attribute falls back to null when the status, or the previous or
                // next box, is missing, so partly filled subscription info can still be tracked.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", wineClub.id, "Subscription status", wineClubSubscriptionInfo.status != null ? wineClubSubscriptionInfo.status.getTrackingName() : null, "Previous box status", (wineClubSubscriptionInfo.boxPrevious == null || wineClubSubscriptionInfo.boxPrevious.status == null) ? null : wineClubSubscriptionInfo.boxPrevious.status.getTrackingName(), "Next box status", (wineClubSubscriptionInfo.boxNext == null || wineClubSubscriptionInfo.boxNext.status == null) ? null : wineClubSubscriptionInfo.boxNext.status.getTrackingName(), "Type", "Subscription management", "Action", "See your new selection");
                Intent intent = new Intent(wineClubSubscriptionManagementActivity, WineClubManagementPreviewActivity.class);
                intent.putExtra("wine_club_id", wineClub.id);
                intent.putExtra("wine_club_subscription_info", wineClubSubscriptionInfo);
                WineClubBox wineClubBox = wineClubSubscriptionInfo.boxPrevious;
                // Calling equals on the constant keeps a null box status false, so the flag extra
                // is added only when the previous box is in PREVIEW_ERROR.
                if (wineClubBox != null && BoxStatus.PREVIEW_ERROR.equals(wineClubBox.status)) {
                    intent.putExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", true);
                }
                intent.putExtra("selected_wine_club_option_index", WineClubOptions.getSelectedOptionIndex(wineClub, wineClubSubscriptionInfo));
                // The shipping address map must be non-null here; a missing state key just stores
                // null.
                intent.putExtra("pref_key_state", wineClubSubscriptionInfo.shippingAddress.get("state"));
                // Launching through the activity's registered launcher delivers the result to that
                // activity's callback; null means no launch options.
                wineClubSubscriptionManagementActivity.selectionLauncher.launch(intent, null);
                return;
            // Uses the same presenter and listener casts as selector 10, but here the activity
            // handles the click itself.
            case 11:
                ((WineClubSubscriptionManagementActivity) ((SubscriptionPresenter) this.target).listener).handleClick();
                return;
            case 12:
                RegionItem regionItem = (RegionItem) this.target;
                Objects.requireNonNull(regionItem);
                // Uses the item's own context to start the region page for this region's id.
                Intent intent2 = new Intent(regionItem.context, RegionPageDetailActivity.class);
                intent2.putExtra("object_id", regionItem.region.getId());
                regionItem.context.startActivity(intent2);
                return;
            case 13:
                UpsellingBanner.Callback callback = (UpsellingBanner.Callback) this.target;
                int i7 = UpsellingBanner.DEFAULT_ID;
                // The callback must be an UpsellingFragment; its stored target and source decide
                // where the navigator goes.
                UpsellingFragment upsellingFragment = (UpsellingFragment) callback;
                UpsellingNavigator.open(upsellingFragment.upsellTarget, upsellingFragment.upsellSource);
                return;
            case 14:
                TasteProfileQuestionnaireAlternativeStyleFragment tasteProfileQuestionnaireAlternativeStyleFragment = (TasteProfileQuestionnaireAlternativeStyleFragment) this.target;
                int i8 = TasteProfileQuestionnaireAlternativeStyleFragment.DEFAULT_ID;
                // Reports the clicked view with a fixed SOMETIMES answer; selector 15 does the
                // same with WHITE on the preferred style fragment.
                tasteProfileQuestionnaireAlternativeStyleFragment.onOptionSelected(view, Frequency.SOMETIMES);
                return;
            case 15:
                TasteProfileQuestionnairePreferredStyleFragment tasteProfileQuestionnairePreferredStyleFragment = (TasteProfileQuestionnairePreferredStyleFragment) this.target;
                int i9 = TasteProfileQuestionnairePreferredStyleFragment.DEFAULT_ID;
                Objects.requireNonNull(tasteProfileQuestionnairePreferredStyleFragment);
                tasteProfileQuestionnairePreferredStyleFragment.onOptionSelected(view, WineColor.WHITE);
                return;
            case 16:
                Context context = (Context) this.target;
                Date date = OrderHistoryHelper.DEFAULT_DATE;
                // The carts overview event is tracked before the order history screen starts with
                // its fixed intent flags.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_CARTS_OVERVIEW);
                Intent addFlags = new Intent(context, OrderHistoryActivity.class).addFlags(335544320);
                context.startActivity(addFlags);
                return;
            case 17:
                SettingsBaseFragment settingsBaseFragment = (SettingsBaseFragment) this.target;
                Integer num = SettingsBaseFragment.SHORT_TEXT_MAX_LENGTH;
                Objects.requireNonNull(settingsBaseFragment);
                // When offline, no screen opens and only the not-online message is shown.
                if (AppFlags.isOnline()) {
                    Intent intent3 = new Intent(settingsBaseFragment.getActivity(), CapturePostPhotoActivity.class);
                    intent3.putExtra("FROM_SCREEN", MerchantSearchSource.SETTINGS);
                    // Together with the X value above, this gives a 3 by 1 crop.
                    intent3.putExtra("CROP_ASPECT_RATIO_X", 3.0f);
                    intent3.putExtra("CROP_ASPECT_RATIO_Y", 1.0f);
                    // Started from the fragment, so the fragment's own onActivityResult receives
                    // request code 9009.
                    settingsBaseFragment.startActivityForResult(intent3, 9009);
                    return;
                }
                MessageUtil.show(settingsBaseFragment.getActivity(), R.string.not_online_message);
                return;
            // Hands the click to the adapter's callback.
            case 18:
                ((BatchAdapter) this.target).callback.onActionSelected();
                return;
            case 19:
                QuizActivity quizActivity = (QuizActivity) this.target;
                int i10 = QuizActivity.DEFAULT_ID;
                quizActivity.supportFinishAfterTransition();
                return;
            // Passes the footer challenge info item type to the fragment's item listener.
            case 20:
                ((ChallengeFragment) this.target).itemClickListener.onItemClicked(Adventure.ItemType.FOOTER_CHALLENGE_INFO);
                return;
            case 21:
                WineActionsFragment wineActionsFragment = (WineActionsFragment) this.target;
                int i11 = WineActionsFragment.DEFAULT_ID;
                Objects.requireNonNull(wineActionsFragment);
                // The edit event is tracked on every click, with a null vintage id when there is
                // no user vintage.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_EDIT, "Vintage id", wineActionsFragment.userVintage != null ? wineActionsFragment.userVintage.getVintage_id() : null);
                // If there is neither a user vintage nor a vintage, nothing else happens and the
                // sheet is not dismissed.
                if (wineActionsFragment.userVintage != null || wineActionsFragment.vintage != null) {
                    if (wineActionsFragment.userVintage == null) {
                        // Without a user vintage, only the report screen can open, and it carries
                        // the vintage id.
                        Intent intent4 = new Intent(wineActionsFragment.getActivity(), ReportInfoActivity.class);
                        Vintage vintage = wineActionsFragment.vintage;
                        if (vintage != null) {
                            intent4.putExtra("VINTAGE_ID", vintage.getId());
                        }
                        // A fragment with no activity launches nothing, but the sheet is still
                        // dismissed below.
                        if (wineActionsFragment.getActivity() != null) {
                            wineActionsFragment.getActivity().startActivityForResult(intent4, 2005);
                            // Marks the host activity's own result as OK for whatever opened it.
                            wineActionsFragment.getActivity().setResult(-1);
                        }
                    } else {
                        // Refreshes the user vintage first when it has no local vintage linked.
                        if (wineActionsFragment.userVintage.getLocal_vintage() == null) {
                            wineActionsFragment.userVintage.refresh();
                        }
                        // When offline, the user vintage is reported instead of edited; the report
                        // carries the vintage id when known plus the local user vintage id.
                        if (!AppFlags.isOnline()) {
                            Intent intent5 = new Intent(wineActionsFragment.getActivity(), ReportInfoActivity.class);
                            Vintage vintage2 = wineActionsFragment.vintage;
                            if (vintage2 != null) {
                                intent5.putExtra("VINTAGE_ID", vintage2.getId());
                            }
                            UserVintage userVintage = wineActionsFragment.userVintage;
                            if (userVintage != null) {
                                intent5.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                            }
                            if (wineActionsFragment.getActivity() != null) {
                                wineActionsFragment.getActivity().startActivityForResult(intent5, 2005);
                            }
                        } else {
                            // When online, the edit screen opens for the local user vintage id.
                            Intent intent6 = new Intent(wineActionsFragment.getActivity(), EditWineActivity.class);
                            intent6.putExtra("LOCAL_USER_VINTAGE_ID", wineActionsFragment.userVintage.getLocal_id());
                            if (wineActionsFragment.getActivity() != null) {
                                wineActionsFragment.getActivity().startActivityForResult(intent6, 2005);
                            }
                        }
                    }
                    // Every branch that had some vintage reaches this point, whether or not an
                    // activity was found to launch from.
                    wineActionsFragment.dismiss();
                    return;
                }
                return;
            default:
                // Any selector without its own case lands here; the target must be a
                // FriendsListModel whose host is a VintageDetailsActivity.
                FriendsListModel friendsListModel = (FriendsListModel) this.target;
                int i12 = FriendsListModel.DEFAULT_ID;
                Objects.requireNonNull(friendsListModel);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_FRIENDS);
                VintageDetailsActivity vintageDetailsActivity = (VintageDetailsActivity) friendsListModel.host;
                Objects.requireNonNull(vintageDetailsActivity);
                vintageDetailsActivity.startActivity(new Intent(vintageDetailsActivity, FindFriendsActivity.class));
                return;
        }
    }
}

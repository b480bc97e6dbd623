/*
 * Serves as one shared click listener for many screens: the constructor stores a target object and
 * an integer action type, and onClick switches on that type, casts the target to the class that
 * branch expects and does that screen's click work. Types 0 through 14 each have their own branch,
 * and any other value falls into the default branch, which opens the search screen. Most branches
 * combine a call on the screen, an activity launch and an analytics event. The caller must pair
 * each type with a target of the matching class, or the cast throws a ClassCastException on click.
 */
package app.ui.actions2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.elbevik.R$id;
import com.soltator.elbevik.R$string;
import com.soltator.elbevik.activities.BoxedContentActivity;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.fragments.OnboardingMessageFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;
import com.soltator.winedetails.WineActionsFragment;

import java.io.Serializable;

import analytics.Analytics;
import app.market.band.ReferralBannerHolder;
import checkout.PaymentMethod;
import app.dialogs.DialogCallback;
import app.dialogs.DialogHelper;
import entrypoints.EntryPoint;
import events.ExploreEvent;
import app.screens.WineClubMixedCaseAdapter;
import app.screens.WineExplorerSearchFragment;
import search.SearchEntryFragment;
import styles.StyleItemHolder;
import app.content.ReferralEvents;

public final class ClickActionDispatcher implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; it is fixed at construction, so one instance always performs
     * the same action.
     */
    public final int actionType;

    /**
     * Held as Object and cast inside onClick to the class the chosen branch needs, such as an
     * activity, fragment, view holder, adapter or plain View.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a mismatched type and target pair only fails on
     * the first click.
     */
    public ClickActionDispatcher(Object target, int actionType) {

        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        // Read once before the switch and used by the referral and explore-search band branches
        // (3, 6 and 9) to log their band events.
        Analytics.Event bandEvent = Analytics.Event.MARKET_ACTION_BAND;

        switch (actionType) {

            case 0: {

                BoxedContentActivity activity = (BoxedContentActivity) target;

                Analytics.getInstance()
                        .track(activity.getTrackingEvent(), "Club ID", activity.wineClubId, "Type", activity.getTrackingType(), "Page", "Box content", "Action", "Continue");

                // When the launching intent carries FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW set to
                // true, the screen just closes; a missing extra defaults to false and takes the
                // order summary path.
                if (activity.getIntent().getBooleanExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", false)) {
                    activity.supportFinishAfterTransition();
                } else {
                    // Passes club id, club, mixed case and price tier on to the order summary,
                    // then closes this screen so back navigation skips it; the second event logs
                    // the step as Signup on the Preview page.
                    Intent intent = new Intent(activity, WineClubOrderSummaryActivity.class);
                    intent.putExtra("wine_club_id", activity.wineClubId);
                    intent.putExtra("wine_club", activity.wineClub);
                    intent.putExtra("mixed_case", activity.mixedCase);
                    intent.putExtra("price_tier", activity.priceTier);
                    activity.startActivity(intent);
                    activity.supportFinishAfterTransition();
                    Analytics.getInstance()
                            .track(activity.getTrackingEvent(), "Club ID", activity.wineClubId, "Type", "Signup", "Page", "Preview", "Action", "Continue");
                }

                break;
            }

            // Starts the mixed case checkout with GOOGLE_PAY as the payment method.
            case 1: {

                ((MixedCaseActivity) target).startCheckout(PaymentMethod.GOOGLE_PAY, true);

                break;
            }

            case 2: {

                ((PreferenceProfileDetailBaseActivity) target).saveProfile(true);

                break;
            }

            // Switches the referral screen to email entry, then logs a Different email action on
            // the referral band.
            case 3: {

                ((ReferralCodeActivity) target).showEmailEntry();
                Analytics.getInstance().track(bandEvent, "Band type", "Referral program", "Action", "Different email");

                break;
            }

            case 4: {

                TasteProfileSearchSignalBaseActivity activity = (TasteProfileSearchSignalBaseActivity) target;
                // Submits the activity's own selected items and signal type, so whatever is
                // selected at click time is what gets sent.
                activity.submitSignal(activity.selectedItems, activity.signalType);

                break;
            }

            case 5: {

                UserPreferenceActivity activity = (UserPreferenceActivity) target;
                // Selects the grapes section, shows the grape options and relabels the add button
                // to match, keeping the three in step.
                activity.selectSection(R$id.grapes);
                activity.showOptions(activity.grapeOptions);
                activity.binding.addButton.setText(R$string.add_a_grape);

                break;
            }

            case 6: {

                WineExplorerSearchFragment band = (WineExplorerSearchFragment) target;
                // Posts an ExploreEvent built with 1 on the default EventBus for its registered
                // subscribers, then logs the band position alongside the action.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ExploreEvent(1));
                Analytics.getInstance().track(bandEvent, "Band type", "WE search", "Action", "Show me", "Position of the band", band.getBandPosition());

                break;
            }

            case 7: {

                WineClubMixedCaseAdapter adapter = (WineClubMixedCaseAdapter) target;
                Analytics analytics = Analytics.getInstance();
                Analytics.Event managementEvent = Analytics.Event.WINE_CLUB_MANAGEMENT_ACTION;
                // Twelve slots hold six key and value pairs in order: club id, subscription
                // status, previous box status, next box status, type and action.
                Serializable[] properties = new Serializable[12];
                properties[0] = "Club ID";
                properties[1] = adapter.clubId;
                properties[2] = "Subscription status";
                SubscriptionStatus status = adapter.subscriptionInfo.status;
                // A missing status is logged as a null value rather than skipped, so the key and
                // value pairing stays intact.
                properties[3] = status != null ? status.getTrackingName() : null;
                properties[4] = "Previous box status";
                WineClubBox boxPrevious = adapter.subscriptionInfo.boxPrevious;
                BoxStatus previousStatus;
                String previousTrackingName;
                // Both the box and its status may be absent, and either case yields null; for
                // example, no previous box gives properties[5] = null.
                if (boxPrevious != null && (previousStatus = boxPrevious.status) != null) {
                    previousTrackingName = previousStatus.getTrackingName();
                } else {
                    previousTrackingName = null;
                }
                properties[5] = previousTrackingName;
                properties[6] = "Next box status";
                WineClubBox boxNext = adapter.subscriptionInfo.boxNext;
                String nextTrackingName = null;
                if (boxNext != null) {
                    BoxStatus nextStatus = boxNext.status;
                    if (nextStatus != null) {
                        nextTrackingName = nextStatus.getTrackingName();
                    }
                }
                properties[7] = nextTrackingName;
                properties[8] = "Type";
                properties[9] = "Subscription management";
                properties[10] = "Action";
                properties[11] = "Box content";
                analytics.track(managementEvent, properties);

                // Only after logging does it open the mixed case screen from the adapter's
                // activity, passing the adapter's mixed case.
                Intent intent = new Intent(adapter.activity, MixedCaseActivity.class);
                intent.putExtra("mixed_case", adapter.mixedCase);
                adapter.activity.startActivity(intent);

                break;
            }

            case 8: {

                StyleItemHolder holder = (StyleItemHolder) target;
                // Opens the style detail page, passing the held style's id under object_id.
                Intent intent = new Intent(holder.context, StylePageDetailActivity.class);
                intent.putExtra("object_id", holder.style.getId());
                holder.context.startActivity(intent);

                break;
            }

            case 9: {

                ReferralBannerHolder holder = (ReferralBannerHolder) target;
                // Logs the banner tap with the REFERRAL_BANNER entry point, opens the referral
                // code screen, then logs the band's Open action.
                ReferralEvents.Action.LETS_DO_IT_BUTTON_TAPPED.track(EntryPoint.REFERRAL_BANNER);
                holder.context.startActivity(new Intent(holder.context, ReferralCodeActivity.class));
                Analytics.getInstance().track(bandEvent, "Band type", "Referral program", "Action", "Open");

                break;
            }

            // Hands the click to the fragment's listener; this branch does nothing else.
            case 10: {

                ((OnboardingMessageFragment) target).listener.onPrimaryButtonClicked();

                break;
            }

            case 11: {

                Fragment fragment = (TasteProfileQuestionnaireCompleteFragment) target;
                // The two pairs mark this as the taste profile success page before user
                // preferences are opened from the fragment.
                Serializable[] properties = {"Action", "Taste profile", "Type", "Success page"};
                Analytics.getInstance().track(Analytics.Event.MARKET_ONBOARDING_ACTION, properties);
                fragment.startActivity(new Intent(fragment.getActivity(), UserPreferenceActivity.class));

                break;
            }

            case 12: {

                // Here the target is the clicked view itself, and its context must be an Activity
                // for the cast to succeed; the helper gets a null first argument and a fresh
                // DialogCallback.
                DialogHelper.showWithCallback(null, (Activity) ((View) target).getContext(), new DialogCallback());

                break;
            }

            // Treats the click as a back press on the merchandising screen.
            case 13: {

                ((MerchandizingFlurpActivity) target).onBackPressed();

                break;
            }

            case 14: {

                WineActionsFragment fragment = (WineActionsFragment) target;
                fragment.dismiss();
                // The fragment manager comes from the actions fragment, so the note dialog is
                // shown in the same manager that fragment belonged to.
                FragmentManager fragmentManager = fragment.getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Replace any note dialog that is still showing
                Fragment previous = fragment.getFragmentManager().findFragmentByTag("AddEditPersonalNoteDialog");
                if (previous != null) {
                    transaction.remove(previous);
                }
                // Adding the transaction to the back stack lets back navigation undo the dialog
                // being shown.
                transaction.addToBackStack(null);
                Vintage vintage = fragment.vintage;
                // Each id is null when its source object is missing; for example, no label scan
                // gives a null labelScanLocalId, and the note text likewise falls back to null
                // without a user vintage.
                Long vintageId = vintage != null ? Long.valueOf(vintage.getId()) : null;
                UserVintage userVintage = fragment.userVintage;
                Long userVintageLocalId = userVintage == null ? null : userVintage.getLocal_id();
                LabelScan labelScan = fragment.labelScan;
                Long labelScanLocalId = labelScan != null ? labelScan.getLocal_id() : null;
                UserVintage currentUserVintage = fragment.userVintage;
                // Showing under the same tag is what lets the next click's lookup find and remove
                // this dialog.
                AddEditPersonalNoteDialogFragmentSupport.newInstance(vintageId, userVintageLocalId, labelScanLocalId, currentUserVintage != null ? currentUserVintage.getPersonal_note() : null)
                        .show(transaction, "AddEditPersonalNoteDialog");
                Analytics.getInstance().track(Analytics.Event.WINE_BUTTON_ADD_PERSONAL_NOTE);
                fragment.dismiss();

                break;
            }

            default: {

                // Reached for any action type outside 0 to 14.
                SearchEntryFragment searchEntry = (SearchEntryFragment) target;
                Intent intent = new Intent();
                // Targets the search activity by class name inside the host's own package rather
                // than by a class reference.
                intent.setClassName(searchEntry.activity.getPackageName(), "com.soltator.activities.SearchWineActivity");
                intent.putExtra("from", "WineExplorerFragment");
                // The clicked view becomes the shared element named search_transition, so the
                // search screen can animate from it.
                androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(searchEntry.activity, view, "search_transition");
                searchEntry.activity.startActivity(intent, options.toBundle());

                break;
            }
        }
    }
}

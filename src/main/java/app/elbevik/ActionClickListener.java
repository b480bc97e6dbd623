/*
 * Dispatches a click to one of nine actions, chosen by the integer given to the constructor. Each
 * action casts owner to the type it needs, so a code that does not match its owner fails with
 * ClassCastException only when the view is clicked. The actions clear a list selection, log
 * analytics and open checkout, answer a questionnaire step, finish a flurp screen, open the
 * add-wine screen, or refresh vintage details. Codes 0 to 7 pick named cases, and every other
 * value falls through to the default branch.
 */
package app.elbevik;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.adventure.ChallengeFragment;
import analytics.Analytics;
import app.content.PaymentActions;
import app.enums.Frequency;
import app.enums.WineColor;
import app.helpers.AnalyticsTracker;
import items.SelectableItem;
import app.profile.SelectableItemAdapter;
import app.screens.SubscriptionPresenter;
import app.screens.WineClubManagementFragment;
import app.vintage.FriendsListModel;

import com.soltator.activities.AddWineActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;
import com.soltator.winedetails.WineActionsFragment;

import java.io.Serializable;
import java.util.List;

/* One click listener shared by several screens; actionType selects the action. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 7 select named cases; any other value, negatives included, runs the default
     * branch, which expects owner to be a FriendsListModel whose view is a VintageDetailsActivity.
     */
    public final int actionType;
    public final Object owner;

    public ActionClickListener(Object obj, int i) {
        this.actionType = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                // Clear the selection of every item
                final ExploreResultsAdapter resultsAdapter = (ExploreResultsAdapter) this.owner;
                final SelectableItemAdapter selectableItemAdapter = resultsAdapter.selectableItemAdapter;
                List<SelectableItem> items;
                // With no adapter or no list there is nothing to clear, so the selection listener
                // is not called either.
                if (selectableItemAdapter == null || (items = selectableItemAdapter.items) == null) {
                    return;
                }
                for (SelectableItem selectableItem : items) {
                    if (selectableItem.selected) {
                        selectableItem.selected = false;
                    }
                }
                // The listener gets the full list even if no item was selected, and
                // notifyDataSetChanged then rebinds every row so the unchecked state is drawn.
                selectableItemAdapter.selectionListener.onSelectionChanged(selectableItemAdapter.items);
                selectableItemAdapter.notifyDataSetChanged();
                return;
            case 1:
                WineClubManagementFragment wineClubManagementFragment = (WineClubManagementFragment) this.owner;
                AnalyticsTracker.track(wineClubManagementFragment.activity, wineClubManagementFragment.wineClub, "Subscription management", false);
                return;
            case 2:
                WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = (WineClubSubscriptionManagementActivity) ((SubscriptionPresenter) this.owner).view;
                Analytics analytics = Analytics.getInstance();
                Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
                // Twelve slots hold six key/value pairs: keys at even indexes and values at the
                // odd index after each key.
                Serializable[] serializableArr = new Serializable[12];
                serializableArr[0] = "Club ID";
                serializableArr[1] = wineClubSubscriptionManagementActivity.club.id;
                serializableArr[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus = wineClubSubscriptionManagementActivity.subscription.status;
                String str = null;
                // A missing subscription status is tracked as a null value rather than being left
                // out, so the pair layout stays fixed.
                serializableArr[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
                serializableArr[4] = "Previous box status";
                WineClubBox previousBox = wineClubSubscriptionManagementActivity.subscription.boxPrevious;
                BoxStatus previousStatus;
                String previousTrackingName;
                // Both the box and its status may be absent; either case gives null.
                if (previousBox != null && (previousStatus = previousBox.status) != null) {
                    previousTrackingName = previousStatus.getTrackingName();
                } else {
                    previousTrackingName = null;
                }
                serializableArr[5] = previousTrackingName;
                serializableArr[6] = "Next box status";
                WineClubBox wineClubBox = wineClubSubscriptionManagementActivity.subscription.boxNext;
                if (wineClubBox != null && wineClubBox.status != null) {
                    str = wineClubBox.status.getTrackingName();
                }
                serializableArr[7] = str;
                serializableArr[8] = "Type";
                serializableArr[9] = "Subscription management";
                serializableArr[10] = "Action";
                serializableArr[11] = "Contact Soltator";
                // The event is logged before checkout opens, so it is recorded even if the
                // checkout screen cannot start.
                analytics.track(event, serializableArr);
                PaymentActions.openCheckout(wineClubSubscriptionManagementActivity);
                return;
            case 3:
                ((TasteProfileQuestionnaireAlternativeStyleFragment) this.owner).selectFrequency(view, Frequency.RARELY);
                return;
            case 4:
                ((TasteProfileQuestionnairePreferredStyleFragment) this.owner).selectStyle(view, WineColor.SPARKLING);
                return;
            case 5:
                FragmentActivity activity = ((FlurpFragment) this.owner).getActivity();
                if (activity instanceof FlurpActivity) {
                    FlurpActivity flurpActivity = (FlurpActivity) activity;
                    // -1 is Activity.RESULT_OK, which tells the caller the flow ended normally
                    // before the activity closes with its exit transition.
                    flurpActivity.setResult(-1);
                    flurpActivity.supportFinishAfterTransition();
                    return;
                }
                // If the fragment is hosted by some other activity, the click does nothing.
                return;
            case 6:
                ((ChallengeFragment) this.owner).itemClickListener.onItemClick(Adventure.ItemType.FOOTER_CHALLENGE_INFO);
                return;
            case 7:
                WineActionsFragment wineActionsFragment = (WineActionsFragment) this.owner;
                Intent intent = new Intent(wineActionsFragment.getActivity(), AddWineActivity.class);
                // The add-wine screen finds the wine by its local id and is told it was opened
                // from the action sheet.
                intent.putExtra("local_wine_id", wineActionsFragment.wine.getLocal_id());
                intent.putExtra("ARG_IS_FROM_ACTION_SHEET", true);
                if (wineActionsFragment.getActivity() != null) {
                    // Request code 2005 is what the host activity's onActivityResult must match to
                    // handle the result.
                    wineActionsFragment.getActivity().startActivityForResult(intent, 2005);
                }
                // The sheet is dismissed whether or not the activity was started.
                wineActionsFragment.dismiss();
                return;
            default:
                ((VintageDetailsActivity) ((FriendsListModel) this.owner).view).update(null, false, false, false);
                return;
        }
    }
}

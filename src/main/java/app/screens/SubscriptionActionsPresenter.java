/*
 * Wires the subscription screen's action buttons to listener objects that report back through this
 * presenter. Each listener also gets a number that picks its action. Payment and club details both
 * use 4, and skip and revoke skip both use 5. Those pairs differ only in listener class, so the
 * class and the number together pick the action.
 */
package app.screens;

import android.view.View;

import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import app.ui.actions2.ActionClickListener;
import app.ui.actions2.ActionClickListener2;
import app.ui.actions2.WineClubActionListener;

import soltator.web.app.R;

// The subscription's actions: payment, skipping the next box or taking that back, the club, contact
public class SubscriptionActionsPresenter extends SubscriptionPresenter {

    public SubscriptionActionsPresenter(WineClubSubscriptionManagementActivity activity, View root) {
        super(activity);
        root.findViewById(R.id.payment_option).setOnClickListener(new ActionClickListener(this, 4));
        root.findViewById(R.id.skip).setOnClickListener(new WineClubActionListener(this, 5));
        root.findViewById(R.id.revoke_skip).setOnClickListener(new ActionClickListener2(this, 5));
        root.findViewById(R.id.club_details).setOnClickListener(new WineClubActionListener(this, 4));
        root.findViewById(R.id.contact).setOnClickListener(new app.elbevik.ActionClickListener(this, 2));
    }
}

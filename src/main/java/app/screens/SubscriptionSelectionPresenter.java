/*
 * Sets ClickDispatcher listeners on the see-selection and reload buttons, each tied to this
 * presenter. The numbers 10 and 11 tell the two actions apart.
 */
package app.screens;

import android.view.View;

import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import app.ui.actions2.ClickDispatcher;

import soltator.web.app.R;

// The next box's selection: see it, or reload it
public class SubscriptionSelectionPresenter extends SubscriptionPresenter {

    public SubscriptionSelectionPresenter(WineClubSubscriptionManagementActivity activity, View root) {
        super(activity);
        root.findViewById(R.id.see_selection).setOnClickListener(new ClickDispatcher(this, 10));
        root.findViewById(R.id.reload).setOnClickListener(new ClickDispatcher(this, 11));
    }
}

/*
 * Builds the club settings view and ties it to the hosting WineClubSubscriptionManagementActivity.
 * The activity, its club and its subscription info are copied into fields. Each button then gets a
 * listener bound to this fragment, with a number that picks its action.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import app.content.ViewClickListener;
import app.ui.actions2.ClickDispatcher;
import app.ui.actions2.WineClubActionListener;

import soltator.web.app.R;

// The management screen's club settings: the maximum price, the club's FAQ and page, cancelling.
public class WineClubManagementFragment extends Fragment {
    public FragmentActivity activity, host;
    public WineClubSubscriptionManagementActivity listener;
    public WineClub club, wineClub;
    public WineClubSubscriptionInfo subscriptionInfo;
    public String subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wine_club_management, container, false);
        // requireActivity throws if the fragment is not attached, and the cast fails unless the
        // host is that activity.
        listener = (WineClubSubscriptionManagementActivity) requireActivity();
        activity = host = listener;
        // The club is read again each time the view is created, and both names hold the same
        // object.
        club = wineClub = listener.club;
        // Runs before the listeners are set, so the first tap already sees the current
        // subscription.
        bind(listener.subscriptionInfo);
        view.findViewById(R.id.max_price).setOnClickListener(new ViewClickListener(this, 10));
        view.findViewById(R.id.faq).setOnClickListener(new ClickDispatcher(this, 9));
        view.findViewById(R.id.club_page).setOnClickListener(new app.elbevik.ActionClickListener(this, 1));
        view.findViewById(R.id.cancel_subscription).setOnClickListener(new WineClubActionListener(this, 3));
        return view;
    }

    public void bind(WineClubSubscriptionInfo info) {
        subscriptionInfo = info;
        // A null info clears both fields, so with no subscription the subscription id is null too.
        subscription = info == null ? null : info.id;
    }
}

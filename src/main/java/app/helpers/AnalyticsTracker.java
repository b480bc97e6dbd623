/*
 * Each public entry first logs a wine club management action through the private track, with the
 * club, subscription, source and action name. It then opens the club screen or shows the FAQ
 * dialog. Logging runs before navigation, so the event is sent before any screen starts.
 */
package app.helpers;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

import analytics.Analytics;
import app.faq.FaqQuestion;

// Opens a wine club's page or FAQ from the subscription screens, tracking where from.
public class AnalyticsTracker {

    /**
     * The subscription id comes from details when details is given, and is null otherwise. The
     * club id goes to the screen as an extra.
     */
    public static void openClub(Context context, long clubId, WineClubSubscriptionInfo details, String source) {
        track(clubId, details != null ? details.id : null, source, "Club page");
        context.startActivity(new Intent(context, WineClubMainActivity.class).putExtra("wine_club_id", clubId));
    }

    /**
     * Passes the whole club and the presentation flag along with the club's id. The club must not
     * be null, because its id is read first.
     */
    public static void track(FragmentActivity activity, WineClub club, String source, boolean showPresentation) {
        track(club.id, null, source, "Club page");
        activity.startActivity(new Intent(activity, WineClubMainActivity.class).putExtra("wine_club_id", club.id)
                .putExtra("wine_club", club).putExtra("show_usp_campaign", showPresentation));
    }

    // The FAQ: a list of questions, each opening its answer.
    public static void track(FragmentActivity host, long clubId, String subscriptionId, String source) {
        track(clubId, subscriptionId, source, "FAQ");
        FaqQuestion[] faqs = FaqQuestion.values();
        CharSequence[] titles = new CharSequence[faqs.length];
        // There is one title per FAQ constant, in declaration order, so which in the click handler
        // indexes the same constant.
        for (int i = 0; i < faqs.length; i++) {
            titles[i] = host.getString(faqs[i].titleResId);
        }
        // Tapping a title opens a second dialog showing that question's title and its answer.
        new AlertDialog.Builder(host).setItems(titles, (dialog, which) -> new AlertDialog.Builder(host)
                .setTitle(faqs[which].titleResId).setMessage(faqs[which].descriptionResId).show()).show();
    }

    private static void track(long clubId, String subscriptionId, String source, String action) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", clubId,
                "Subscription ID", subscriptionId, "Type", source, "Action", action);
    }
}

/*
 * Handles a tap on the top list's promotion banner: opens the landing screen, logs the banner
 * action, records that the landing page was visited and redraws the banner row.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.vclandingpage.VCLandingActivity;

public class VcBannerClickListener implements View.OnClickListener {
    public final TopListAdapter adapter;
    public final TopListAdapter.TopListViewHolder holder;

    public VcBannerClickListener(TopListAdapter adapter, TopListAdapter.TopListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startActivity(new Intent(adapter.activity, VCLandingActivity.class));
        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.App_Banner_Action,
                "Screen", "Top List",
                "Type", "VC Promotion banner",
                "Action", "Tell me more");
        // The flag is written before the row is refreshed, so the rebind that follows already sees
        // the visit.
        androidx.appcompat.widget.AppPrefs.putBoolean(CoreApplication.instance, "pref_vc_landing_visited", true);
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}

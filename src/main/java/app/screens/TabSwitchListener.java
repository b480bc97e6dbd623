/*
 * Handles chip changes in a taste profile section. It moves the section's tab indicator to the
 * checked chip, swaps the list between the holder's likes and dislikes adapters, and tracks the
 * switch as a wine club signup action.
 */
package app.screens;

import android.view.ViewGroup;

import com.google.android.material.chip.ChipGroup;
import soltator.web.app.R;

import analytics.Analytics;

import java.util.Objects;

public final class TabSwitchListener implements ChipGroup.OnCheckedChangeListener {
    public final TasteProfileHolder.Section section;
    public final TasteProfileHolder holder;
    public final ViewGroup container;

    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        TasteProfileHolder tasteProfileHolder = this.holder;
        TasteProfileHolder.Section section = this.section;
        ViewGroup viewGroup = this.container;
        Objects.requireNonNull(tasteProfileHolder);
        // ChipGroup reports -1 when no chip is checked, and then nothing is updated or tracked.
        if (-1 != group.getCheckedChipId()) {
            tasteProfileHolder.updateTabIndicator(section.tabIndicator, viewGroup.findViewById(group.getCheckedChipId()));
            // Any checked chip other than R.id.like shows the dislikes adapter.
            section.recyclerView.setAdapter(group.getCheckedChipId() == R.id.like ? tasteProfileHolder.likesAdapter : tasteProfileHolder.dislikesAdapter);
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", tasteProfileHolder.clubId, "Type", "Signup", "Page", tasteProfileHolder.getPageName(), "Action", "Switch tab");
        }
    }

    public TabSwitchListener(TasteProfileHolder tasteProfileHolder, TasteProfileHolder.Section section, ViewGroup viewGroup) {
        this.holder = tasteProfileHolder;
        this.section = section;
        this.container = viewGroup;
    }
}

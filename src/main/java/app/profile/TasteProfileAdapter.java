/*
 * Shows a user's taste profile as a single card with chips for styles, regions and grapes above a
 * list area. The three lists load from AccountStatsHelper when the adapter is built, and
 * getItemCount reports one card only when at least one list has entries. On bind each chip appears
 * only if its list is non-empty, the first visible chip is picked once after the medium animation
 * delay, and the show-all button appears when the picked list has more than three entries. Click
 * and check listeners are attached once in createViewHolder.
 */
package app.profile;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseAdapter2;
import adapters.WrapperAdapter;
import analytics.Analytics;
import app.compat.ActivityTransitions;
import app.stats.AccountStatsHelper;
import models.RegionDisplay;
import actions.ActionRunnable;
import app.ui.chips.ChipCheckedListener;
import app.ui.click.ActionClickListener;
import app.ui.click.DispatchingClickListener;
import decorations.DividerDecoration;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.StardustTextureView;

import soltator.dispatch.TaskRunnable;
import soltator.web.app.R;

import java.util.List;

public class TasteProfileAdapter extends BaseAdapter2 {

    public List<RegionDisplay> grapeList;
    public final FragmentActivity activity;
    /**
     * Holds the view id of the chosen chip, or -1 while none has been chosen; once set, later
     * binds leave it alone.
     */
    public int selectedChip = -1;
    public List<RegionDisplay> regionList;
    public boolean tasteTracked; // whether the taste profile show event was tracked
    public List<RegionDisplay> styleList;
    public final User user;

    public static class TasteViewHolder extends RecyclerView.ViewHolder {

        public final StardustTextureView texture;
        public final ChipGroup chipGroup;
        public final Chip stylesChip;
        public final Chip grapesChip;
        public final Chip regionsChip;
        public final View showAllButton;
        public final RecyclerView recyclerView;
        public final TextView heading;
        public final TextView triedLabel;

        public TasteViewHolder(View itemView) {
            super(itemView);
            texture = itemView.findViewById(R.id.stardust);
            chipGroup = itemView.findViewById(R.id.chip_group);
            stylesChip = itemView.findViewById(R.id.styles);
            grapesChip = itemView.findViewById(R.id.grapes);
            regionsChip = itemView.findViewById(R.id.regions);
            heading = itemView.findViewById(R.id.heading);
            triedLabel = itemView.findViewById(R.id.tried);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            // Added in the holder's constructor so each RecyclerView gets one divider; adding it
            // during bind would stack another decoration on every rebind.
            DividerDecoration drawableItemDecoration = new DividerDecoration(itemView.getContext(), LinearLayout.VERTICAL);
            drawableItemDecoration.setDrawable(ActivityTransitions.DrawableLoader.getDrawable(
                    itemView.getContext(), R.drawable.glass_backdrop_divider));
            recyclerView.addItemDecoration(drawableItemDecoration);
            showAllButton = itemView.findViewById(R.id.show_all);
        }
    }

    public TasteProfileAdapter(User user, WrapperAdapter o, FragmentActivity activity) {
        super(o);
        this.user = user;
        this.activity = activity;
        // The lists load in the constructor, so getItemCount already has data before the
        // first bind.
        loadTasteLists();
    }

    /**
     * The button is hidden first, so any id other than the three chips, including -1, leaves it
     * gone. Example: 4 regions with R.id.regions checked shows it; exactly 3 keeps it hidden.
     */
    public final void updateChipVisibility(int checkedId, TasteViewHolder holder) {
        holder.showAllButton.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.styles:
                if (styleList != null && styleList.size() > 3) {
                    holder.showAllButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.regions:
                if (regionList != null && regionList.size() > 3) {
                    holder.showAllButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.grapes:
                if (grapeList != null && grapeList.size() > 3) {
                    holder.showAllButton.setVisibility(View.VISIBLE);
                }
                break;
            default:
        }
    }

    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TasteViewHolder stylesHolder = (TasteViewHolder) holder;
        // getItemCount is 0 or 1, so this tracks the screen-show event on the first bind of the
        // card and at most once per adapter.
        if (!tasteTracked && getItemCount() == 1) {
            // show taste tab
            Analytics.getInstance().track(Analytics.AnalyticsEvent.ANOTHER_PROFILE_SCREEN_SHOW, "Band type", "Taste Profile");
            tasteTracked = true;
        }
        // A null list and an empty list both hide their chip.
        stylesHolder.stylesChip.setVisibility(styleList != null && !styleList.isEmpty() ? View.VISIBLE : View.GONE);
        stylesHolder.regionsChip.setVisibility(regionList != null && !regionList.isEmpty() ? View.VISIBLE : View.GONE);
        stylesHolder.grapesChip.setVisibility(grapeList != null && !grapeList.isEmpty() ? View.VISIBLE : View.GONE);
        if (selectedChip == -1) {
            // Select the first visible chip once the animation time has passed.
            if (stylesHolder.stylesChip.getVisibility() == View.VISIBLE) {
                // Set right away, before the delayed action runs, so a rebind during the delay
                // does not post a second selection. Priority is styles, then regions, then grapes.
                selectedChip = R.id.styles;
                stylesHolder.stylesChip.postDelayed(new ActionRunnable(stylesHolder.stylesChip, 11), activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            } else if (stylesHolder.regionsChip.getVisibility() == View.VISIBLE) {
                selectedChip = R.id.regions;
                stylesHolder.regionsChip.postDelayed(new androidx.core.widget.DelayedUiStep(stylesHolder.regionsChip, 13), activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            } else if (stylesHolder.grapesChip.getVisibility() == View.VISIBLE) {
                selectedChip = R.id.grapes;
                stylesHolder.grapesChip.postDelayed(new app.tasks.ActionRunnable(stylesHolder.grapesChip, 12), activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        }
        // Runs on every bind; when all three lists were empty, selectedChip stays -1 and the
        // button stays hidden.
        updateChipVisibility(selectedChip, stylesHolder);
    }

    @Override
    public int getItemCount() {
        // Example: styles null, regions empty and grapes with 2 entries gives 1; all three null or
        // empty gives 0, which hides the whole card.
        return (styleList == null || styleList.isEmpty())
               && (regionList == null || regionList.isEmpty())
               && (grapeList == null || grapeList.isEmpty())
               ? 0
               : 1;
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {

        View v = com.google.android.gms.internal.mlkit_common.SmallHelpers.inflate(parent, R.layout.taste_profile, parent, false);
        final TasteViewHolder tasteViewHolder = new TasteViewHolder(v);
        // The heading reads as the viewer's own profile when the signed-in user's id matches this
        // user's id, and as someone else's otherwise.
        tasteViewHolder.heading.setText(CoreApplication.getUserId() == user.getId() ? R.string.your_taste_profile : R.string.taste_profile);
        tasteViewHolder.heading.setOnClickListener(
                new ActionClickListener(new TasteProfileHeader(activity, user.getId()), 12));
        tasteViewHolder.stylesChip.setEnabled(true);
        tasteViewHolder.regionsChip.setEnabled(true);
        tasteViewHolder.grapesChip.setEnabled(true);
        // These listeners get this adapter and the holder, so they act on the card they were
        // created with; they are set once per holder, not per bind.
        tasteViewHolder.stylesChip.setOnClickListener(new com.stripe.android.view.ListRowClickListener(this, tasteViewHolder, 7));
        tasteViewHolder.regionsChip.setOnClickListener(new com.stripe.android.paymentsheet.FeedClickListener(this, tasteViewHolder, 3));
        tasteViewHolder.grapesChip.setOnClickListener(new DispatchingClickListener(this, tasteViewHolder, 8));
        tasteViewHolder.showAllButton.setOnClickListener(new com.stripe.android.paymentsheet.SelectionClickListener(this, 16));
        tasteViewHolder.chipGroup.setOnCheckedChangeListener(new ChipCheckedListener(this, 9));
        return tasteViewHolder;
    }


    public final void animateTexture(StardustTextureView stardustTextureView, View view) {
        // Runs after the medium animation time.
        Resources res = CoreApplication.instance.getResources();
        // Reads the delay from the application's resources rather than the activity's, then posts
        // the step on the given view.
        view.postDelayed(new TaskRunnable(view, stardustTextureView, 10), res.getInteger(android.R.integer.config_mediumAnimTime));
    }

    /**
     * Replaces all three lists by user id; nothing here notifies the adapter, so a caller
     * refreshing them must do that to update the count and chips.
     */
    public void loadTasteLists() {
        styleList = AccountStatsHelper.getStyles(user.getId());
        regionList = AccountStatsHelper.getRegions(user.getId());
        grapeList = AccountStatsHelper.getGrapes(user.getId());
    }
}

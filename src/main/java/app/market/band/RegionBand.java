package app.market.band;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.elbevik.MerchFeedAdapter;
import feed.MarketCardType;

public class RegionBand extends CardModels {
    public final FragmentActivity activity;

    public RegionBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    // Listens to the region chips; its callback redraws the band when the chosen region's wines are in.
    public class ChipListener {
        public final RegionBand outer = RegionBand.this;

        public class Callback {
            public final ChipListener middle = ChipListener.this;
        }
    }

    // One chip per region of the band; the first is checked when asked.
    public static void updateChips(RegionBand band, ChipGroup group, boolean checkFirst) {
        group.removeAllViews();
        for (Object region : band.items) {
            Chip chip = new Chip(group.getContext());
            chip.setId(View.generateViewId());
            chip.setText(String.valueOf(region));
            chip.setCheckable(true);
            group.addView(chip);
        }
        if (checkFirst && group.getChildCount() > 0) {
            group.check(group.getChildAt(0).getId());
        }
    }

    @Override
    public MarketCardType getSectionType() {
        return MarketCardType.REGION_TASTE_PREFERENCE;
    }
}

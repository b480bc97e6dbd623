/*
 * Builds its bottom-sheet view in code: one label and one 5-star rating bar per StructureType
 * constant, in enum order, then a Submit button. The bars list and StructureType.values() share
 * that order, and that is how a bar's index maps back to its trait. vintageId must be set before
 * Submit is tapped, because the tap loads the vintage with it.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.fragments.TasteFragment;

import java.util.ArrayList;
import java.util.List;

import app.database.DaoSession;
import app.listeners2.ClickActionListener;
import soltator.web.app.R;

/**
 * Asks how the wine's structure tasted: one rating per trait; Submit hands the rated traits to
 * ClickActionListener 1, which stores and sends them.
 */
public class TasteCharacteristicsStructureFeedbackFragment extends BottomSheetDialogFragment {
    public boolean isStructureFeedback;
    public Listener listener;
    public Long localUserVintageId;
    public long vintageId;

    // The screen that shows the wine's taste; it takes the stored feedback.
    public interface Listener {
    }

    /**
     * One rated trait: the trait and its star count as a Float.
     */
    public static class StructureItem {
        public final TasteFragment.StructureType type;
        public final Float value;

        public StructureItem(TasteFragment.StructureType type, Float value) {
            this.type = type;
            this.value = value;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        List<RatingBar> bars = new ArrayList<>();
        for (TasteFragment.StructureType type : TasteFragment.StructureType.values()) {
            TextView label = new TextView(inflater.getContext());
            // The first letter stays as declared and the rest is lower-cased, so a constant named
            // FOO_BAR shows as "Foo_bar".
            label.setText(type.name().charAt(0) + type.name().substring(1).toLowerCase());
            layout.addView(label);
            RatingBar bar = new RatingBar(inflater.getContext());
            bar.setNumStars(5);
            // Whole stars only, so a rating is 0 to 5, and 0 counts as not rated.
            bar.setStepSize(1f);
            bars.add(bar);
            layout.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Button submit = new Button(inflater.getContext());
        submit.setText(R.string.structure_feedback_submit);
        // Only the rated traits are sent; the list is read when Submit is tapped.
        List<StructureItem> ratings = new ArrayList<>();
        submit.setOnClickListener(v -> {
            // Cleared on each tap so repeated taps don't add the same traits twice.
            ratings.clear();
            for (int i = 0; i < bars.size(); i++) {
                if (bars.get(i).getRating() > 0) {
                    ratings.add(new StructureItem(TasteFragment.StructureType.values()[i], bars.get(i).getRating()));
                }
            }
            // The vintage is loaded at tap time, so it is whatever the database holds for
            // vintageId then.
            new ClickActionListener(this, ratings, DaoSession.getVintageDao().load(vintageId), 1).onClick(v);
        });
        layout.addView(submit);
        return layout;
    }
}

/*
 * Whenever the checked chip changes, stores the group's checked chip id on the taste profile
 * adapter and has the adapter refresh.
 */
package app.ui.chips;

import com.google.android.material.chip.ChipGroup;

import app.profile.TasteProfileAdapter;

// Keeps the chosen taste chip and redraws the row for it
public class ChipCheckedListener implements ChipGroup.OnCheckedChangeListener {

    public final TasteProfileAdapter adapter;
    public final int kind;

    public ChipCheckedListener(TasteProfileAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // When the group clears its selection, checkedId is View.NO_ID, and that value is stored
        // as is.
        adapter.selectedChip = checkedId;
        adapter.refresh();
    }
}

package app.chips;

import com.google.android.material.chip.ChipGroup;

/** A view binding that holds a chip group. */
public class ChipGroupHolder {
    public final ChipGroup chipGroup;

    public ChipGroupHolder(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }
}

package app.sections;

import app.chips.ChipGroupHolder;

/** The chip row of the review screen. */
public final class ChipsSectionBinding {
    public final ChipGroupHolder chipsHolder;

    public ChipsSectionBinding(ChipGroupHolder chipsHolder) {
        this.chipsHolder = chipsHolder;
    }
}

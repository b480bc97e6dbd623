/*
 * Runnable that calls schedulePreview on the preview activity with the stored start and end + 1;
 * for example, start 2 and end 4 call schedulePreview(2, 5).
 */
package app.ui.actions2;

import com.soltator.elbevik.activities.WineClubPreviewBaseActivity;

public final class WineClubPreviewPageRunnable implements Runnable {
    public final WineClubPreviewBaseActivity activity;
    public final int start;
    public final int end;

    public WineClubPreviewPageRunnable(WineClubPreviewBaseActivity wineClubPreviewBaseActivity, int i, int i1) {
        this.activity = wineClubPreviewBaseActivity;
        this.start = i;
        this.end = i1;
    }

    @Override
    public final void run() {
        WineClubPreviewBaseActivity activity = this.activity;
        int start = this.start;
        int end = this.end;
        activity.schedulePreview(start, end + 1);
    }
}

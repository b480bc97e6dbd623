/*
 * A Runnable that swaps the preview image of a wine club preview screen and, when asked, its text,
 * using animated changes on the activity's binding.
 */
package app.ui.actions2;

import com.soltator.elbevik.activities.WineClubPreviewBaseActivity;
import com.soltator.views.AnimationUtils;

public final class WineClubPreviewUpdater implements Runnable {
    public final WineClubPreviewBaseActivity activity;
    public final int imageResId;
    public final boolean showText;
    public final String text;

    @Override // java.lang.Runnable
    public final void run() {
        AnimationUtils.changeImage(this.activity.binding.previewImage, this.imageResId);
        // When showText is false, the current text stays as it is, whatever text holds.
        if (this.showText) {
            AnimationUtils.changeText(this.activity.binding.previewText, this.text);
        }
    }

    public WineClubPreviewUpdater(WineClubPreviewBaseActivity wineClubPreviewBaseActivity, int i, boolean z, String str) {
        this.activity = wineClubPreviewBaseActivity;
        this.imageResId = i;
        this.showText = z;
        this.text = str;
    }
}

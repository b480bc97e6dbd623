/*
 * Holds a page's region and a row holder that keeps the row's more button.
 */
package pagemodels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.RegionBackend;

// The region section of a page; the page redraws it through onChanged
public class RegionModel {
    public RegionBackend region;
    public Runnable onChanged;

    public void notifyChanged() {
        // With no runnable set, the change is dropped and nothing is queued for later.
        if (onChanged != null) {
            onChanged.run();
        }
    }

    public static class RegionHolder extends RecyclerView.ViewHolder {
        public final View moreButton;

        /**
         * The more button comes in with the row view, so the holder never looks it up itself.
         */
        public RegionHolder(View itemView, View moreButton) {
            super(itemView);
            this.moreButton = moreButton;
        }
    }
}

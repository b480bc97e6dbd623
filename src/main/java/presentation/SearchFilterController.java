/*
 * Declares what a search screen's host supplies: the three presentation switcher images, a
 * progress view and the query, plus switcher setup and selection.
 */
package presentation;

import android.view.View;
import android.widget.ImageView;

public final class SearchFilterController {

    public interface Host {
        void selectPresentationView(ImageView imageView, boolean isTriggeredByUser);

        void initPresentationSwitcher();

        ImageView getBasicSwitcher();

        ImageView getCollapsedSwitcher();

        ImageView getFullSwitcher();

        View getProgressBar();

        String getSearchQuery();
    }
}

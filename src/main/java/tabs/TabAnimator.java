package tabs;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

// Marks the tabs' content while challenge cards are about to come up over the screen: it dims
// and brightens back once.
public class TabAnimator {

    public TabAnimator(FragmentActivity activity, ViewGroup rootView, View content, ArrayList items) {
        if (content == null || items == null || items.isEmpty()) {
            return;
        }
        long duration = activity.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        content.animate().alpha(0.4f).setDuration(duration)
                .withEndAction(() -> content.animate().alpha(1f).setDuration(duration));
    }
}

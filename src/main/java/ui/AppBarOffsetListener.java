package ui;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.TopListsDetailsActivity;

// The toolbar names the list only once the header has scrolled away
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final TopListsDetailsActivity activity;

    public AppBarOffsetListener(TopListsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
        boolean collapsed = -verticalOffset >= appBar.getTotalScrollRange();
        String title = collapsed && activity.topList != null ? activity.topList.getName() : "";
        // Only a change is set: setting the title lays the bar out again, which calls this again.
        if (!android.text.TextUtils.equals(title, activity.binding.toolbar.getTitle())) activity.binding.toolbar.setTitle(title);
    }
}

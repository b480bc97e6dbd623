package dispatch;

import com.soltator.activities.BaseWineListActivity;

import app.content.SearchQueryHandler;

public final class SearchCallback implements SearchQueryHandler.Callback {
    public final Object target;
    public final int type;

    public SearchCallback(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    // The list loads again with the activity's searchQuery, which the search view has already set.
    @Override
    public void onQuery(String query, boolean submitted) {
        if (type == 3) {
            ((BaseWineListActivity) target).listFragment.reloadList();
        }
    }
}

package dispatch;

import android.text.TextUtils;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.views.PaginatedRecyclerView;

// Load-more of the friend search results: the next page of the current text search is asked for.
public final class MultiActionHandler implements PaginatedRecyclerView.OnLoadMoreListener {
    public final FindFriendsFragment fragment;
    public final int kind;

    public MultiActionHandler(FindFriendsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onLoadMore() {
        if (!TextUtils.isEmpty(fragment.searchQuery)) {
            fragment.searchUsers(fragment.searchQuery);
        }
    }
}

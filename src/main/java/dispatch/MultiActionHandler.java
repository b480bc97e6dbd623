package dispatch;

import android.text.TextUtils;

import com.soltator.fragments.FindFriendsFragment;

// Load-more of the friend search results: the next page of the current text search is asked for.
public final class MultiActionHandler {
    public final FindFriendsFragment fragment;
    public final int kind;

    public MultiActionHandler(FindFriendsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public void onLoadMore() {
        if (!TextUtils.isEmpty(fragment.searchQuery)) {
            fragment.searchUsers(fragment.searchQuery);
        }
    }
}

/*
 * Handles the user list returned by a friend search and drops results once the fragment has no
 * live activity. A non-empty list goes to handleUsersLoaded with true, and a null or empty list
 * shows the empty state. An error status calls onFailure with a null throwable, which shows a
 * generic error toast and the empty state.
 */
package app.listeners2;

import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

import soltator.web.app.R;

public class FriendsSearchCallback implements Callback<List<UserBackend>> {
    public final FindFriendsFragment friendsFragment;

    public FriendsSearchCallback(FindFriendsFragment friendsFragment) {
        this.friendsFragment = friendsFragment;
    }

    @Override
    public void onResponse(Call<List<UserBackend>> apiCall, Response<List<UserBackend>> apiResponse) {
        if (this.friendsFragment.getActivity() != null && !this.friendsFragment.getActivity().isFinishing()) {
            if (apiResponse.isSuccessful()) {
                List<UserBackend> list = apiResponse.body();
                if (list == null || list.isEmpty()) {
                    FindFriendsFragment.showEmptyState(this.friendsFragment);
                } else {
                    FindFriendsFragment.handleUsersLoaded(this.friendsFragment, list, true);
                }
            } else {
                // Passing null works because onFailure never reads the throwable.
                onFailure(apiCall, null);
            }
        }
    }

    @Override
    public void onFailure(Call<List<UserBackend>> apiCall, Throwable throwable) {
        if (this.friendsFragment.getActivity() != null && !this.friendsFragment.getActivity().isFinishing()) {
            CoreApplication.showToast(R.string.error);
            FindFriendsFragment.showEmptyState(this.friendsFragment);
        }
    }
}

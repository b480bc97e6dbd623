/*
 * Receives the list of users loaded for the find-friends screen. Each handler first checks that
 * the fragment still has an activity that is not finishing, so results arriving after the screen
 * closes are dropped. A non-empty list goes to handleUsersLoaded with true, and a null or empty
 * body shows the empty state. An error status is routed into onFailure, which shows a generic
 * error toast and the empty state.
 */
package app.listeners2;

import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ResponseUtils;

import java.util.List;

import soltator.web.app.R;

public class FriendsLoadCallback implements Callback<List<UserBackend>> {
    public final FindFriendsFragment friendsFragment;

    public FriendsLoadCallback(FindFriendsFragment findFriendsFragment) {
        this.friendsFragment = findFriendsFragment;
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
                ErrorResponse errorResponse = ResponseUtils.parseError(apiResponse);
                int i = FindFriendsFragment.INITIAL_OFFSET;
                String string = (errorResponse == null || errorResponse.getError() == null) ? this.friendsFragment.getString(R.string.oops_error) : errorResponse.getError().getMessage();
                // Error statuses end in the same toast and empty state as a transport failure, by
                // going through onFailure.
                onFailure(apiCall, new Throwable());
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

/*
 * Appends users from a Retrofit response to the list section of the find-friends results. Each
 * UserBackend is converted with AuthorMapper.fromUserBackend, the results are added to the
 * UserAdapter held by the ListAdapter, and both adapters are refreshed. When a launch extra is
 * present, the list section is then hidden. Nothing runs if the fragment's activity is gone or
 * finishing; otherwise finishLoad ends every path.
 */
package app.listeners2;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.account.AuthorMapper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.profile.ProfileAdapterGroup;
import app.profile.UserAdapter;
import app.sections.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FriendsUsersCallback implements Callback<List<UserBackend>> {
    public final FindFriendsFragment fragment;

    public FriendsUsersCallback(FindFriendsFragment findFriendsFragment) {
        this.fragment = findFriendsFragment;
    }

    @Override
    public void onResponse(Call<List<UserBackend>> apiCall, Response<List<UserBackend>> apiResponse) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (apiResponse.isSuccessful()) {
                List<UserBackend> list = apiResponse.body();
                if (list != null && !list.isEmpty()) {
                    // The list is sized to the response so the conversion loop never needs to grow
                    // it.
                    ArrayList arrayList = new ArrayList(list.size());
                    for (UserBackend userBackend : list) {
                        arrayList.add(AuthorMapper.fromUserBackend(userBackend));
                    }
                    ProfileAdapterGroup adapterGroup = this.fragment.resultsAdapter;
                    ListAdapter listAdapter = adapterGroup.listAdapter;
                    Objects.requireNonNull(listAdapter);
                    UserAdapter userAdapter = listAdapter.userAdapter;
                    Objects.requireNonNull(userAdapter);
                    // addAll appends rather than replaces, so existing users stay; for example, 20
                    // existing users plus 10 new ones gives 30.
                    userAdapter.users.addAll(arrayList);
                    userAdapter.notifyDataSetChanged();
                    // notifyDataSetChanged redraws the user rows, and update refreshes the section
                    // that wraps them.
                    adapterGroup.listAdapter.update();
                    if (this.fragment.hasLaunchExtra()) {
                        this.fragment.resultsAdapter.setListVisible(false);
                    }
                }
            }
            FindFriendsFragment.finishLoad(this.fragment);
        }
    }

    @Override
    public void onFailure(Call<List<UserBackend>> apiCall, Throwable throwable) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            FindFriendsFragment.finishLoad(this.fragment);
        }
    }
}

/*
 * Fills the level section of the find-friends results with rankings for a search query. On a
 * successful, non-empty response, each ranked user is passed to AuthorMapper.fromUserBackend. The
 * rankings and the query are then set on the LevelAdapter and update is called; when a launch
 * extra is present, the level section is hidden afterwards. Whether the response succeeds, fails
 * or is empty, finishLoad runs once the fragment's activity is confirmed alive.
 */
package app.listeners2;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;

import app.account.AuthorMapper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.profile.ProfileAdapterGroup;
import app.sections.LevelAdapter;

import java.util.List;

public class FriendsRanksCallback implements Callback<Ranks> {
    public final FindFriendsFragment fragment;
    public final String query;

    public FriendsRanksCallback(FindFriendsFragment findFriendsFragment, String query) {
        this.fragment = findFriendsFragment;
        this.query = query;
    }

    @Override
    public void onResponse(Call<Ranks> apiCall, Response<Ranks> apiResponse) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (apiResponse.isSuccessful()) {
                Ranks ranks = apiResponse.body();
                if (!(ranks == null || ranks.getRankings() == null || ranks.getRankings().isEmpty())) {
                    for (Rank rank : ranks.getRankings()) {
                        // Ranks without a user are skipped, and the mapping result is not kept
                        // here.
                        if (rank.user != null) {
                            AuthorMapper.fromUserBackend(rank.user);
                        }
                    }
                    ProfileAdapterGroup adapterGroup = this.fragment.resultsAdapter;
                    List<Rank> rankings = ranks.getRankings();
                    String query = this.query;
                    LevelAdapter levelAdapter = adapterGroup.levelAdapter;
                    // The query and the rankings are both set before update, so the adapter
                    // redraws with the matching pair.
                    levelAdapter.query = query;
                    levelAdapter.rankings = rankings;
                    levelAdapter.update();
                    if (this.fragment.hasLaunchExtra()) {
                        this.fragment.resultsAdapter.setLevelVisible(false);
                    }
                }
            }
            // Reached for success, error status and empty body alike, so the loading state ends
            // whenever the activity is still alive.
            FindFriendsFragment.finishLoad(this.fragment);
        }
    }

    @Override
    public void onFailure(Call<Ranks> apiCall, Throwable throwable) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            FindFriendsFragment.finishLoad(this.fragment);
        }
    }
}

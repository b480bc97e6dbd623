/*
 * Builds positional data sources over the local user table. The initial load and later range loads
 * both go through load. load queries with an offset and a limit and posts the state to
 * networkState before and after the query. Despite the name, that state follows database reads,
 * not network calls.
 */
package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import app.database.DaoSession;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.List;

// Pages through the stored users; networkState follows each load
public class UsersDataSourceFactory extends DataSource.Factory<Integer, User> {
    public final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();

    @NonNull
    @Override
    public DataSource<Integer, User> create() {
        return new PositionalDataSource<User>() {
            @Override
            public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<User> callback) {
                List<User> users = load(params.requestedStartPosition, params.requestedLoadSize);
                // No total count is passed, so the list is not sized ahead; the page is placed at
                // the requested start position.
                callback.onResult(users, params.requestedStartPosition);
            }

            @Override
            public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<User> callback) {
                callback.onResult(load(params.startPosition, params.loadSize));
            }
        };
    }

    List<User> load(int offset, int limit) {
        // postValue is used instead of setValue because paging loads run off the main thread;
        // several quick posts may collapse into the last one.
        networkState.postValue(NetworkState.RUNNING);
        try {
            List<User> users = DaoSession.getUserDao().queryBuilder().offset(offset).limit(limit).list();
            networkState.postValue(NetworkState.SUCCESSFUL);
            return users;
        } catch (RuntimeException e) {
            networkState.postValue(NetworkState.FAILED);
            // The failure is posted first, then the exception is rethrown so the paging library
            // sees it.
            throw e;
        }
    }
}

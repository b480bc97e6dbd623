/*
 * Exposes a paged list of users built from UsersDataSourceFactory, with page loads run on a
 * five-thread pool. loadState is derived from the factory's networkState through StateSelector.
 * Pages hold 10 items, prefetch starts 10 items from the end, the initial load hint is 10, and
 * there are no placeholders and no size cap.
 */
package app.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.functions.StateSelector;
import app.paging.NetworkState;
import app.paging.UsersDataSourceFactory;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UsersViewModel
        extends ViewModel
{
    public final LiveData<NetworkState> loadState;

    public final LiveData<androidx.paging.PagedList<User>> users;

    private final ExecutorService fetchExecutor;

    public UsersViewModel()
    {
        ExecutorService localExecutor = Executors.newFixedThreadPool(5);
        fetchExecutor = localExecutor;
        UsersDataSourceFactory factory = new UsersDataSourceFactory();
        loadState = Transformations.map(factory.networkState, StateSelector.INSTANCE);
        androidx.paging.PagedList.Config config = new androidx.paging.PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(10).setEnablePlaceholders(false).setInitialLoadSizeHint(10).setMaxSize(Integer.MAX_VALUE).build();
        Executor localExecutor1 = androidx.arch.core.executor.ArchTaskExecutor.getMainThreadExecutor();
        users = new androidx.paging.LivePagedListBuilder<>(factory, config).setFetchExecutor(localExecutor).build();
    }

    @Override
    protected void onCleared()
    {
        super.onCleared();
        // shutdown lets running fetches finish but refuses new ones once the view model is
        // cleared.
        fetchExecutor.shutdown();
    }
}

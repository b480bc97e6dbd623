package app.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.t0_2;

import app.functions.StateSelector;
import app.paging.NetworkState;
import app.paging.UsersDataSourceFactory;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UsersViewModel
        extends t0_2
{
    public final LiveData<NetworkState> loadState;

    public final LiveData<j3.i_2<User>> users;

    /**
     * Builds the paged user list. The five-thread pool is passed for both executor arguments, and
     * loadState is mapped from the factory's network state through StateSelector.
     */
    public UsersViewModel()
    {
        ExecutorService localExecutor = Executors.newFixedThreadPool(5);
        UsersDataSourceFactory factory = new UsersDataSourceFactory();
        loadState = s0_2.b(factory.networkState, StateSelector.INSTANCE);
        j3.i_2.b_2 config = new j3.i_2.b_2(10, 10, false, 10, Integer.MAX_VALUE);
        Executor localExecutor1 = k.a_2.i;
        users = (LiveData<j3.i_2<User>>) new j3.f_2(localExecutor, null, factory, config, localExecutor1, localExecutor).b;
    }
}

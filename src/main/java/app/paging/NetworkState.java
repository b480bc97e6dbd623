package app.paging;

/**
 * The load states that UsersDataSourceFactory posts: RUNNING before a query, then SUCCESSFUL or
 * FAILED.
 */
public enum NetworkState {
    RUNNING,
    SUCCESSFUL,
    FAILED
}

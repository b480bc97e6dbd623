/*
 * QueryCallback state holding a page listener with the current query and its items.
 */
package app.background;

import java.util.List;

import app.paging.QueryCallback;

public final class QueryState implements QueryCallback {
    public Paging.PageListener listener;
    public String query;
    public List<Object> items;
}

/*
 * DataSourceCallback whose page listener receives pages from the kind 0 runnables.
 */
package app.background;

import app.paging.DataSourceCallback;

public final class PagedSource implements DataSourceCallback {
    public Paging.PageListener listener;
}

/*
 * Mutable ListCallback exposing a list of items as a public field.
 */
package app.background;

import java.util.List;

import app.paging.ListCallback;

public final class ListHolder implements ListCallback {
    public List<Object> items;
}

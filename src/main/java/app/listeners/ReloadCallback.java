/*
 * Single-method callback; implementers handle a reload request in onRefresh.
 */
package app.listeners;

public interface ReloadCallback {
    void onRefresh();
}

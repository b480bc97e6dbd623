/*
 * Holds one process-wide syncing flag. Being volatile makes each write visible to other threads at
 * once.
 */
package app.sync;

public class SyncState {

    public static volatile boolean syncing;
}

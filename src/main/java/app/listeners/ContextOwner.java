/*
 * A contract with one no-argument method, initialize, for implementers to run.
 */
package app.listeners;

public interface ContextOwner {
    void initialize();
}

/*
 * A contract with one no-argument method, inject, for implementers to run.
 */
package app.listeners;

public interface SplashHost {
    void inject();
}

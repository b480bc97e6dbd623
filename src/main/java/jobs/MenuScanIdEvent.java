/*
 * Carries the processing id the server gave an uploaded menu scan, posted before its results are
 * fetched.
 */
package jobs;

public class MenuScanIdEvent {
    public final int menuScanId;

    public MenuScanIdEvent(int menuScanId) {
        this.menuScanId = menuScanId;
    }
}

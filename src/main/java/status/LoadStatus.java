/*
 * The three states a load can report.
 */
package status;

public enum LoadStatus {
    RUNNING, SUCCESS, FAILED
}

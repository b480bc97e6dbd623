/*
 * Enumerates the wine colours the code distinguishes, four in all.
 */
package app.enums;

public enum WineColor {
    RED, WHITE, ROSE, SPARKLING
}

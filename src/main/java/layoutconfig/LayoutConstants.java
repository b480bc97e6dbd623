/*
 * One constant: the default layout, numbered zero.
 */
package layoutconfig;

public final class LayoutConstants {
    public static final int DEFAULT_LAYOUT = 0;
}

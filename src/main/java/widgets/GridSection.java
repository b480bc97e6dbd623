/*
 * Declares a single-method source that reports a count.
 */
package widgets;

public class GridSection {

    public interface CountSource {
        int getCount();
    }
}

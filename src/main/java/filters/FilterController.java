/*
 * Only holds the Listener callbacks for expanding and collapsing the filter bar.
 */
package filters;

public final class FilterController {

    public interface Listener {
        void expandFilterBar();

        void collapseFilterBar();
    }
}

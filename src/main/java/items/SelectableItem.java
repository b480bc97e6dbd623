package items;

import filters.FilterKey;

// One filter choice: what it filters on, the value, and whether it is on
public class SelectableItem {
    public final FilterKey key;
    public final Object value;
    public boolean selected;

    public SelectableItem(FilterKey key, Object value, boolean selected) {
        this.key = key;
        this.value = value;
        this.selected = selected;
    }
}

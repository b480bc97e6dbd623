package app.profile;

// One choice of a filter section.
public class SortAndFilterItem {
    public Object value;
    public boolean selected;
}

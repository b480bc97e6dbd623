package app.sortfilter.types;

import filters.FilterKey;

// The sort and filter screen's name for the wine list's filter keys
public final class FilterType {
    public static final FilterKey SORT = FilterKey.SORT;
    public static final FilterKey GRAPE = FilterKey.GRAPE;
}

package app.filters;

import app.profile.SortAndFilterItem;

// The choice behind one filter tab
public class FilterItem extends SortAndFilterItem {
}

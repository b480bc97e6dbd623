package app.sortfilter.sections;

import java.util.ArrayList;
import java.util.List;

import app.profile.SortAndFilterItem;
import app.sortfilter.BaseAdapter2;
import filters.FilterKey;

// A filter section: the choices of one filter type.
public class SortAndFilterModel extends BaseAdapter2 {
    public FilterKey type;
    public final List<SortAndFilterItem> items = new ArrayList<>();
}

package app.sortfilter;

import java.util.ArrayList;
import java.util.List;

// The sections of the sort and filter screen, in order.
public class SortAndFilterController {
    public final List<BaseAdapter2> items = new ArrayList<>();
}

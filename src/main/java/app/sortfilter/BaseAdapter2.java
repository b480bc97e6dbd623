package app.sortfilter;

// One section of the sort and filter screen.
public abstract class BaseAdapter2 {
}

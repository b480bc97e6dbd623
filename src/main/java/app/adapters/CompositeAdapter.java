package app.adapters;

import java.util.List;

import adapters.BaseAdapter2;
import adapters.WrapperAdapter;

// A list made of sections shown one after another; subclasses add theirs to adapters.
public class CompositeAdapter extends WrapperAdapter {
    public final List<BaseAdapter2> adapters = sections;

    public void reload() {
        notifyDataSetChanged();
    }
}

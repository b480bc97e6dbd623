/*
 * Keeps the selection map from the sort and filter screen and republishes every value but the sort
 * as selected filter items through filterItems for the screen to observe. getSortType takes the
 * sort from that map when it holds one, else from the saved preference for this list's key.
 * getFilters keeps only the items whose selected flag is still set; setSelection creates all of
 * them selected.
 */
package viewmodels;

import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import filters.FilterKey;
import items.SelectableItem;
import winelist.SortType;
import winelist.WineListType;

// The sort and filters chosen for one wine list, and the list's loading state
public class WineListViewModel extends ViewModel {
    public final Resources resources;
    public final Object wineSelection;
    public final String listKey;
    public final WineListType listType;
    public boolean blended = true;
    public HashMap<Object, Object> selection = new HashMap<>();
    /**
     * Starts with an empty list, so getFilters has a list to read before the first setSelection.
     */
    public final MutableLiveData<List<SelectableItem>> filterItems = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<Object> listState = new MutableLiveData<>();

    public WineListViewModel(Resources resources, Object wineSelection, String listKey, WineListType listType) {
        this.resources = resources;
        this.wineSelection = wineSelection;
        this.listKey = listKey;
        this.listType = listType;
    }

    public SortType getSortType() {
        Object sort = selection.get(FilterKey.SORT);
        // The sort and filter screen hands each section back as a list
        if (sort instanceof List && !((List<?>) sort).isEmpty()) {
            // Only the first element counts; an empty list falls through to the saved preference.
            sort = ((List<?>) sort).get(0);
        }
        if (sort instanceof SortType) {
            return (SortType) sort;
        }
        // The key is the prefix plus listKey, so each list keeps its own sort, stored as an
        // ordinal; it therefore depends on SortType's constant order, with 0, DATE, when nothing
        // is saved.
        return SortType.values()[CoreApplication.instance.getPreferences().getInt("wine_list_sort_type" + listKey, 0)];
    }

    // Each selected value but the sort becomes a filter bubble
    public void setSelection(HashMap selection) {
        // The map is kept as given, so getSortType reads this same map.
        this.selection = selection;
        List<SelectableItem> items = new ArrayList<>();
        // HashMap iteration order is unspecified, so the bubbles need not follow the order in
        // which the values were chosen.
        for (Map.Entry<Object, Object> entry : this.selection.entrySet()) {
            // Identity comparison suffices for an enum constant; keys that are not FilterKey get
            // no bubble.
            if (entry.getKey() == FilterKey.SORT || !(entry.getKey() instanceof FilterKey)) {
                continue;
            }
            Object value = entry.getValue();
            // A collection gives one item per element and any other value, null included, gives
            // one item; a key mapped to a two-element list plus another mapped to a single value
            // yield three items.
            for (Object v : value instanceof Collection ? (Collection<?>) value : Collections.singleton(value)) {
                items.add(new SelectableItem((FilterKey) entry.getKey(), v, true));
            }
        }
        // setValue has to run on the main thread; observers then get the new list.
        filterItems.setValue(items);
    }

    public List<SelectableItem> getFilters() {
        List<SelectableItem> filters = new ArrayList<>();
        for (SelectableItem item : filterItems.getValue()) {
            if (item.selected) {
                filters.add(item);
            }
        }
        return filters;
    }
}

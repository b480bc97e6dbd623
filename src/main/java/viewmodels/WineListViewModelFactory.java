/*
 * Lets a ViewModelProvider build WineListViewModel with constructor arguments, which the
 * provider's default factory cannot pass. It returns a WineListViewModel whatever class is asked
 * for, so the unchecked cast holds only when modelClass is WineListViewModel or one of its
 * supertypes.
 */
package viewmodels;

import android.content.res.Resources;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import winelist.WineListType;

public class WineListViewModelFactory implements ViewModelProvider.Factory {
    final Resources resources;
    final Object wineSelection;
    final String listKey;
    final WineListType listType;

    public WineListViewModelFactory(Resources resources, Object wineSelection, String listKey, WineListType listType) {
        this.resources = resources;
        this.wineSelection = wineSelection;
        this.listKey = listKey;
        this.listType = listType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new WineListViewModel(resources, wineSelection, listKey, listType);
    }
}

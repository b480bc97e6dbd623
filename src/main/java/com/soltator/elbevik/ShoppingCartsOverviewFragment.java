/*
 * Builds one plain text row per cart in CartManager.carts and shows the rows in a ListView. The
 * rows are made once, when the view is created.
 */
package com.soltator.elbevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.List;

import app.content.CartManager;
import soltator.web.app.R;

// One row per merchant's cart: its bottles and total.
public class ShoppingCartsOverviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> rows = new ArrayList<>();
        // Reads the carts while holding the CartManager class lock, so other code that locks the
        // same class cannot change them while this loop runs.
        synchronized (CartManager.class) {
            for (CartBackend cart : CartManager.carts) {
                // A cart with no item list counts as 0 bottles.
                int bottles = cart.items == null ? 0 : cart.items.size();
                // The bottle count chooses the plural form and is also put into it, so 1 and 3 can
                // read differently. The total follows " · " only when it is present.
                rows.add(getResources().getQuantityString(R.plurals.num_bottles, bottles, bottles)
                        + (cart.total_amount == null ? "" : " · " + cart.total_amount));
            }
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        return list;
    }
}

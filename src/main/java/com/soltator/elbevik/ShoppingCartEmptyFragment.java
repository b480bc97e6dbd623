/*
 * Inflates the shared text page layout and fills its title and text with the empty-cart strings.
 */
package com.soltator.elbevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import soltator.web.app.R;

public class ShoppingCartEmptyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The text page layout must contain the title and text views. Otherwise the lookups return
        // null and setText fails.
        View view = inflater.inflate(R.layout.fragment_text_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.shopping_cart_empty);
        ((TextView) view.findViewById(R.id.text)).setText(R.string.shopping_cart_empty_message);
        return view;
    }
}

/*
 * Inflates the flavour fragment layout and looks up its recycler view once, so callers reach it
 * through a field.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/** layout fragment_flavour. */
public final class FragmentFlavourBinding {
    private final View root;
    public final RecyclerView flavourRecyclerView;

    private FragmentFlavourBinding(View root) {
        this.root = root;
        flavourRecyclerView = root.findViewById(R.id.flavour_recycler_view);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentFlavourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflater returns the parent, so getRoot gives the parent
        // and the lookup searches it.
        return new FragmentFlavourBinding(inflater.inflate(R.layout.fragment_flavour, parent, attachToParent));
    }
}

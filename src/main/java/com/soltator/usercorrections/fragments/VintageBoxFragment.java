package com.soltator.usercorrections.fragments;

import androidx.fragment.app.Fragment;

import corrections.VintageResultsAdapter;

// A list of vintages to pick the right one from while correcting a wine
public class VintageBoxFragment extends Fragment {
    public VintageResultsAdapter adapter;
}

package com.soltator.fragments;

import androidx.fragment.app.Fragment;

import com.soltator.retrofit.SoltatorGoRestInterface;

import app.network.ApiManager;

// A tab or page of a screen: it has a title and may filter by the screen's search text.
public class BaseFragment extends Fragment {

    public SoltatorGoRestInterface getGoSoltatorRestInterface() {
        return ApiManager.getInstance().getService();
    }

    public String getTitle() {
        return null;
    }

    public String getSearchQuery() {
        return null;
    }
}

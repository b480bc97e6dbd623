package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Google Maps' map fragment. Maps can't be drawn here: its view holds only the layer
 * of the map's five controls, the first two with the ids 1 and 2 that the real map gives them.
 */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RelativeLayout controls = new RelativeLayout(context);
        for (int i = 1; i <= 5; i++) {
            View control = new View(context);
            control.setId(i);
            controls.addView(control, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout root = new FrameLayout(context);
        root.addView(controls, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    // Once the fragment has its view; the callback runs right away.
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap(requireView());
        }
        callback.onMapReady(map);
    }
}

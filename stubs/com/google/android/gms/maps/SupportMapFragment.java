package com.google.android.gms.maps;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Google Maps' map fragment. Maps can't be drawn here: it shows nothing.
 */
public class SupportMapFragment extends Fragment {
}

/*
 * Shows a titled message with a "Show me" button, whose tap goes to a ClickActionDispatcher with
 * action 6. newInstance stores the band position in the fragment's arguments, and getBandPosition
 * reads it back.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.actions2.ClickActionDispatcher;
import soltator.web.app.R;

// The market's wine explorer band: "Show me" switches to the explorer ("band_position" tells the band apart).
public class WineExplorerSearchFragment extends Fragment {

    public static WineExplorerSearchFragment newInstance(int bandPosition) {
        WineExplorerSearchFragment fragment = new WineExplorerSearchFragment();
        Bundle args = new Bundle();
        args.putInt("band_position", bandPosition);
        fragment.setArguments(args);
        return fragment;
    }

    public int getBandPosition() {
        // Returns -1 when the fragment has no arguments or no such key, for example when it was
        // created without newInstance.
        return getArguments() != null ? getArguments().getInt("band_position", -1) : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses a generic message layout, so the title text and the button text are both set
        // here.
        View view = inflater.inflate(R.layout.message_with_button, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.find_your_next_favorite_wine);
        Button showMe = view.findViewById(R.id.done);
        showMe.setText(R.string.show_me);
        showMe.setOnClickListener(new ClickActionDispatcher(this, 6));
        return view;
    }
}

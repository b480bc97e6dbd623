/*
 * Builds a vertical column with a label and a range slider for each StructureType, in enum order.
 * Each slider reports tracking to its own TasteSliderListener, which gets a fresh SliderState and
 * the slider's trait. All five listeners get the fragment's single WineExplorerSearch, so every
 * slider works on the same search object.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import io.apptik.widget.MultiSlider;

// The explorer's taste filter: one range slider per structure trait.
public class TasteFragment extends Fragment {
    public final WineExplorerSearch search = new WineExplorerSearch();

    public enum StructureType {
        ACIDITY, FIZZINESS, INTENSITY, SWEETNESS, TANNIN
    }

    public static class SliderState {
    }

    public static class TasteSliderListenerOwner {
        public final StructureType structureType;

        public TasteSliderListenerOwner(StructureType structureType) {
            this.structureType = structureType;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (StructureType type : StructureType.values()) {
            TextView label = new TextView(inflater.getContext());
            // The label is the constant's name in sentence case, e.g. SWEETNESS becomes
            // "Sweetness".
            label.setText(type.name().charAt(0) + type.name().substring(1).toLowerCase());
            layout.addView(label);
            MultiSlider slider = new MultiSlider(inflater.getContext(), null);
            slider.setOnTrackingChangeListener(new TasteSliderListener(new SliderState(), new TasteSliderListenerOwner(type), search));
            // Height 96 is in pixels, not dp.
            layout.addView(slider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
        }
        return layout;
    }
}

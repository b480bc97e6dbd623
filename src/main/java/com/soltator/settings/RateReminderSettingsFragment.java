/*
 * Builds a single-choice ListView in code with one row per RatingReminderInterval constant, in
 * declaration order. The checked row's position is stored as an int under
 * "pref_key_rating_reminder" in the "wine_list" preferences. When nothing is stored yet, the
 * TWENTYFOUR_HOURS row is checked.
 */
package com.soltator.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.settings.RatingReminderInterval;

// Picks how long after a scan the app reminds the user to rate the wine.
public class RateReminderSettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RatingReminderInterval[] intervals = RatingReminderInterval.values();
        String[] labels = new String[intervals.length];
        for (int i = 0; i < intervals.length; i++) {
            labels[i] = getString(intervals[i].labelResId);
        }
        ListView list = new ListView(inflater.getContext());
        // Opaque white, since alpha 0xFF is the top byte.
        list.setBackgroundColor(0xFFFFFFFF);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, labels));
        SharedPreferences preferences = inflater.getContext().getSharedPreferences("wine_list", Context.MODE_PRIVATE);
        // Row positions match enum ordinals because the labels were built from values() in order.
        // For example, if TWENTYFOUR_HOURS is the third constant, both the default and its row are
        // 2.
        list.setItemChecked(preferences.getInt("pref_key_rating_reminder", RatingReminderInterval.TWENTYFOUR_HOURS.ordinal()), true);
        // Each tap writes at once with apply(), which saves in the background, so there is no
        // confirm step.
        list.setOnItemClickListener((parent, view, position, id) -> preferences.edit().putInt("pref_key_rating_reminder", position).apply());
        return list;
    }
}

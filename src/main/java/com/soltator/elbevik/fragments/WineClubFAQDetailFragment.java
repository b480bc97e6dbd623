/*
 * Displays a single wine club FAQ entry, a serialized question passed under
 * "SELECTED_WINE_CLUB_FAQ", as a title and a body text.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.faq.FaqQuestion;
import soltator.web.app.R;

// One question of the wine club FAQ with its answer.
public class WineClubFAQDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_page, container, false);
        // The question carries string resource ids, which are set straight on the views, so no
        // text lives in the arguments.
        FaqQuestion faq = (FaqQuestion) requireArguments().getSerializable("SELECTED_WINE_CLUB_FAQ");
        ((TextView) view.findViewById(R.id.title)).setText(faq.titleResId);
        ((TextView) view.findViewById(R.id.text)).setText(faq.descriptionResId);
        return view;
    }
}

/*
 * Loads the vintage named in the arguments, shows its wine name and year, and starts two
 * background threads. A BackgroundTask receives the reviews list and its spinner, and a
 * DispatchRunnable receives the curator text view. The reviews list starts hidden, with the
 * spinner visible above it.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.SpannableTextView;

import app.background.BackgroundTask;
import app.database.DaoSession;
import app.dispatch.DispatchRunnable;

// Promotes the vintage "VINTAGE_ID" with its most helpful community review and the country's wine curator.
public class WinePromoFragment extends Fragment {
    public Vintage vintage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The vintage's fields are read right away, so a vintage with this id must exist; a
        // missing argument reads as 0L.
        vintage = DaoSession.getVintageDao().load(requireArguments().getLong("VINTAGE_ID"));
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(inflater.getContext());
        // With no local wine only the year is shown; otherwise the name, a space and the year.
        name.setText(vintage.getLocal_wine() == null ? vintage.getYear() : vintage.getLocal_wine().getName() + " " + vintage.getYear());
        SpannableTextView curator = new SpannableTextView(inflater.getContext(), null);
        LinearLayout reviews = new LinearLayout(inflater.getContext());
        reviews.setOrientation(LinearLayout.VERTICAL);
        reviews.setVisibility(View.GONE);
        ProgressBar loading = new ProgressBar(inflater.getContext());
        root.addView(name);
        root.addView(curator);
        root.addView(loading);
        root.addView(reviews);
        // The threads are started directly, not tied to the fragment's lifecycle, and each
        // receives the fragment with the views it works on.
        new Thread(new BackgroundTask(this, reviews, loading, 3)).start();
        new Thread(new DispatchRunnable(this, curator, 13)).start();
        return root;
    }
}

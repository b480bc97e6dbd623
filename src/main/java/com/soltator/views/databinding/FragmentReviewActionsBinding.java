/*
 * Inflates its fragment layout and resolves a progress bar, a plain view and a recycler view once
 * into fields; an id missing from the layout leaves that field null.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/** layout fragment_review_actions. */
public final class FragmentReviewActionsBinding {
    private final View root;
    public final ProgressBar loadingProgressBar;
    public final View placeLocalPics;
    public final RecyclerView recyclerView;

    private FragmentReviewActionsBinding(View root) {
        this.root = root;
        loadingProgressBar = root.findViewById(R.id.loading_progress_bar);
        placeLocalPics = root.findViewById(R.id.place_local_pics);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentReviewActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attaching, the returned root is the parent, since the inflater hands back the
        // parent in that case.
        return new FragmentReviewActionsBinding(inflater.inflate(R.layout.fragment_review_actions, parent, attachToParent));
    }
}

package com.soltator.activities;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

// The reviews of a vintage that mention one taste.
public class ReviewsByTasteActivity extends InfoScreenActivity {
    public ReviewBackend selectedReview;

    public static class ReviewAdapter {
        public final ReviewsByTasteActivity activity;
        public final Context context;

        public ReviewAdapter(ReviewsByTasteActivity activity) {
            this.activity = activity;
            this.context = activity;
        }
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {
        public final ReviewsByTasteActivity activity;
        public final Context context;

        public ReviewHolder(ReviewsByTasteActivity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            this.context = itemView.getContext();
        }

        public static class ItemHolder {
        }
    }
}

/*
 * Loads a vintage by the VINTAGE_ID extra and reads a keyword extra. It then fetches helpful
 * community reviews for the vintage's wine and year and keeps those whose note contains the
 * keyword, ignoring case. ReviewAdapter builds each row in code and binds the like, comments and
 * translate controls to listeners that receive the holder or adapter and the review. If the
 * vintage or keyword is missing nothing is fetched, and a failed call leaves the list empty.
 */
package com.soltator.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.database.DaoSession;
import app.listeners.ActivityActionClickListener;
import app.listeners.AppBaseActivity;
import app.listeners.ReviewsByTasteClickListener;
import app.network.ApiManager;
import app.ui.click.DispatchingClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

// The reviews of a vintage that mention one taste: each with its like, comments and translate.
public class ReviewsByTasteActivity extends AppBaseActivity {
    public ReviewBackend selectedReview;
    public ReviewAdapter adapter;
    public RecyclerView list;

    public static class ReviewAdapter extends RecyclerView.Adapter<ReviewHolder> {
        public final ReviewsByTasteActivity activity;
        public final Context context;
        /**
         * Only the response handler in onCreate fills this list; the adapter never clears it.
         */
        public final List<ReviewBackend> reviews = new ArrayList<>();

        public ReviewAdapter(ReviewsByTasteActivity activity) {
            this.activity = activity;
            // The activity also serves as the context for building rows.
            this.context = activity;
        }

        @Override
        public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // setPadding takes raw pixels, not dp.
            row.setPadding(32, 16, 32, 16);
            return new ReviewHolder(activity, row);
        }

        @Override
        public void onBindViewHolder(ReviewHolder holder, int position) {
            ReviewBackend review = reviews.get(position);
            holder.note.setText(review.getNote());
            // Each bind creates new listeners, because recycled rows would otherwise keep those of
            // their previous review.
            holder.like.setOnClickListener(new ReviewsByTasteClickListener(holder, new ReviewHolder.ItemHolder(), review, 0));
            // The comments button is shown only for reviews that carry an activity object.
            holder.comments.setVisibility(review.activity == null ? View.GONE : View.VISIBLE);
            holder.comments.setOnClickListener(new ActivityActionClickListener(holder, review, new ArrayList<>(), 0));
            // Translate goes through a DispatchingClickListener that gets the adapter, the review
            // and action 3.
            holder.translate.setOnClickListener(new DispatchingClickListener(this, review, 3));
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {
        public final ReviewsByTasteActivity activity;
        public final Context context;
        public final TextView note;
        public final CheckBox like;
        public final Button comments;
        public final Button translate;

        /**
         * Children are added in a fixed order: note, like, comments, translate.
         */
        public ReviewHolder(ReviewsByTasteActivity activity, LinearLayout itemView) {
            super(itemView);
            this.activity = activity;
            this.context = itemView.getContext();
            itemView.addView(note = new TextView(context));
            itemView.addView(like = new CheckBox(context));
            like.setText(R.string.like);
            itemView.addView(comments = new Button(context));
            comments.setText(R.string.comments);
            itemView.addView(translate = new Button(context));
            translate.setText(R.string.translate);
        }

        public static class ItemHolder {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter = new ReviewAdapter(this));
        setContentView(list);
        Vintage vintage = DaoSession.getVintageDao().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        String keyword = getIntent().getStringExtra("keyword");
        // If either one is missing, setup ends with an empty list and the request is never made.
        if (vintage == null || keyword == null) return;
        // The year is sent only when it is all digits: "2015" gives 2015, while null or "NV" sends
        // null.
        Integer year = vintage.getYear() != null && vintage.getYear().matches("\\d+") ? Integer.valueOf(vintage.getYear()) : null;
        // Only the reviews returned by this single call are filtered; no further requests are
        // made.
        ApiManager.getInstance().getApi().getHelpfulCommunityWineReviews(vintage.getWine_id(), year, 1).enqueue(new Callback<List<ReviewBackend>>() {
            @Override
            public void onResponse(Call<List<ReviewBackend>> call, Response<List<ReviewBackend>> response) {
                // Error responses and null bodies leave the list unchanged.
                if (!response.isSuccessful() || response.body() == null) return;
                // Both sides are lowercased with Locale.ROOT, so the keyword "Cherry" matches a
                // note containing "cherry". Reviews with a null note are skipped.
                for (ReviewBackend review : response.body())
                    if (review.getNote() != null && review.getNote().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))
                        adapter.reviews.add(review);
                // A single full refresh is signalled after every match has been added.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<ReviewBackend>> call, Throwable t) {
            }
        });
    }
}

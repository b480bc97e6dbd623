/*
 * Reads reviews from the local database whose vintage id equals the "VINTAGE_ID" extra, newest
 * creation time first. Each review becomes one line in a plain ListView; no network call is made.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;

import java.util.ArrayList;
import java.util.List;

import app.database.DaoSession;
import app.listeners.InjectableAllReviewActivity;

// Every stored review of the vintage ("VINTAGE_ID"), newest first: its rating and note.
public class AllReviewActivity extends InjectableAllReviewActivity {
    public ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> reviews = new ArrayList<>();
        // A missing extra queries vintage id 0.
        for (Review review : DaoSession.getReviewDao().queryBuilder()
                .where(ReviewDao.Properties.VintageId.eq(getIntent().getLongExtra("VINTAGE_ID", 0L)))
                .orderDesc(ReviewDao.Properties.Created_at).list()) {
            // Example: rating 4.5 with note "Great" gives "4.5  Great"; a null rating gives only
            // the note, and if both are null the line is empty.
            reviews.add((review.getRating() != null ? review.getRating() + "  " : "") + (review.getNote() != null ? review.getNote() : ""));
        }
        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, reviews));
        setContentView(list);
    }
}

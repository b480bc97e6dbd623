/*
 * Shows a bottom sheet listing reasons to skip a delivery, to cancel, or to pick a sub-reason.
 * onCreate reads the reason type from the intent. SKIP and CANCEL get a title, a subtitle and a
 * network call; SUB_REASONS reads a serialized list from the intent instead. A missing or unknown
 * type, or an empty sub-reason list, finishes the screen at once. The recycler view itself is the
 * sheet, and hiding it closes the activity. Sub-reasons are shown straight away, while the other
 * types wait for the enqueued call and show the progress bar meanwhile.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.WineClubReason;
import soltator.web.app.R;

import app.network.ApiManager;

import app.elbevik.ReasonsAdapter;

import java.util.ArrayList;
import java.util.List;

import compat.ActivityTransitions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReasonActivityWithBottomSheetBehaviour extends BaseActivity implements ReasonsAdapter.ReasonSelectedListener {

    public RecyclerView recyclerView;
    /**
     * Assigned only for SKIP and CANCEL; SUB_REASONS returns before the enqueue, so it stays null
     * there.
     */
    public Call<List<WineClubReason>> reasonsCall = null;
    public View progressBar;
    public ReasonType reasonType;
    /**
     * title and subtitle are left null in SUB_REASONS mode, so that adapter receives nulls for
     * both.
     */
    public String title = null;
    public String subtitle = null;
    public List<WineClubReason> subReasons;

    public enum ReasonType {
        SKIP, CANCEL, SUB_REASONS
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_with_bottom_sheet_behaviour);
        // A missing extra gives null; every check below calls equals on the enum constant, so null
        // reaches the final else and finishes.
        reasonType = (ReasonType) getIntent().getSerializableExtra("WINE_CLUB_REASON_TYPE");
        if (ReasonType.SKIP.equals(reasonType)) {
            title = getString(R.string.skip_this_delivery);
            subtitle = getString(R.string.is_there_a_specific_reason_you_want_to_skip_this_box);
            reasonsCall = ApiManager.getInstance().getService().getSkipReasons();
        } else if (ReasonType.CANCEL.equals(reasonType)) {
            title = getString(R.string.we_are_sad_to_see_you_go);
            subtitle = getString(R.string.help_us_improve_the_club_by_letting_us_know_why_you_are_leaving);
            reasonsCall = ApiManager.getInstance().getService().getUnsubscribeReasons();
        } else if (ReasonType.SUB_REASONS.equals(reasonType)) {
            if (getIntent().hasExtra("WINE_CLUB_SUB_REASONS")) {
                subReasons = (ArrayList<WineClubReason>) getIntent().getSerializableExtra("WINE_CLUB_SUB_REASONS");
            }
            // A missing extra and an empty list both end the screen, since there would be nothing
            // to choose.
            if (subReasons == null || subReasons.isEmpty()) {
                // The return stops layout setup on an activity that is already finishing.
                supportFinishAfterTransition();
                return;
            }
        } else {
            supportFinishAfterTransition();
            return;
        }
        getWindow().setStatusBarColor(ActivityTransitions.ColorHelper.getColor(getBaseContext(), android.R.color.transparent));

        progressBar = findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the layout gives the
        // recycler view a bottom sheet behavior.
        BottomSheetBehavior<RecyclerView> bottomSheetBehavior = BottomSheetBehavior.from(recyclerView);
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging the sheet fully away finishes the activity, so hiding acts as dismiss.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        };
        // registers the callback only once
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        // The sub-reason list is already in memory, so no loading state is needed on that path.
        progressBar.setVisibility(View.GONE);
        if (ReasonType.SUB_REASONS.equals(reasonType)) {
            // The two trailing booleans are the reverse of those passed for network-loaded
            // reasons.
            recyclerView.setAdapter(new ReasonsAdapter(this, title, subtitle, subReasons,
                    this, false, true));
            return;
        }
        // Visible only while the request is in flight; both callbacks hide it again.
        progressBar.setVisibility(View.VISIBLE);
        reasonsCall.enqueue(new Callback<List<WineClubReason>>() {
            @Override
            public void onResponse(Call<List<WineClubReason>> call, Response<List<WineClubReason>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    List<WineClubReason> reasons = response.body();
                    // An error status, a null body or an empty list sets no adapter, so the sheet
                    // stays empty and the screen stays open.
                    if (reasons != null && !reasons.isEmpty()) {
                        recyclerView.setAdapter(new ReasonsAdapter(ReasonActivityWithBottomSheetBehaviour.this,
                                title, subtitle, reasons, ReasonActivityWithBottomSheetBehaviour.this,
                                true, false));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<WineClubReason>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes with the same transition as hiding the sheet.
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

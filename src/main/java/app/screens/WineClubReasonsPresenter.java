/*
 * Keeps the activity, the list of reasons, and the adapter that shows them, exactly as they were
 * passed in. The list is held by reference, so later changes to it show up here. ReasonViewHolder
 * is a plain holder around one reason's row.
 */
package app.screens;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.WineClubReason;

import java.util.List;

import app.elbevik.ReasonsAdapter;

// The reasons of the reason sheet; the tapped one is the sheet's result.
public class WineClubReasonsPresenter {
    public final Activity activity;
    public final List<WineClubReason> reasons;
    public final ReasonsAdapter adapter;

    public WineClubReasonsPresenter(Activity activity, List<WineClubReason> reasons, ReasonsAdapter adapter) {
        this.activity = activity;
        this.reasons = reasons;
        this.adapter = adapter;
    }

    public static class ReasonViewHolder extends RecyclerView.ViewHolder {
        public ReasonViewHolder(View view) {
            super(view);
        }
    }
}

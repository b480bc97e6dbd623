/*
 * Holds only a holder type for percentile rows: each ViewHolder keeps its row view and the
 * EditText that takes the value.
 */
package com.soltator.activities;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

// Developer screen: overrides of the rating percentiles, one input per row.
public class OverridePercentileActivity extends InfoScreenActivity {

    public static class PercentileAdapter {
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final EditText input;

            /**
             * The input is passed in rather than looked up in itemView.
             */
            public ViewHolder(View itemView, EditText input) {
                super(itemView);
                this.input = input;
            }
        }
    }
}

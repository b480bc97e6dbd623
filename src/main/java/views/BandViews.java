/*
 * A holder that keeps only the item view given to it, with no extra fields.
 */
package views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BandViews {

    public static class BandHolder extends RecyclerView.ViewHolder {
        public BandHolder(View itemView) {
            super(itemView);
        }
    }
}

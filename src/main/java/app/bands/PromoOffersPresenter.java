/*
 * Keeps a context and a view holder type for offer rows; the holder only wraps the view it is
 * given.
 */
package app.bands;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// The market band of promotional offers.
public class PromoOffersPresenter {
    public Context context;

    public static class OfferHolder extends RecyclerView.ViewHolder {
        public OfferHolder(View view) {
            super(view);
        }
    }
}

/*
 * A card adapter that inflates the no-winery card layout and always hides that layout's add
 * control. Nothing is bound per position, so every holder it builds looks the same.
 */
package app.wine.cards;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WrapperAdapter;

import soltator.web.app.R;

public class NoWineryAdapter extends CardAdapter {
    public NoWineryAdapter(WrapperAdapter wrapped, FragmentActivity activity, long wineId, Long wineryId) {
        super(wrapped);
    }

    /**
     * The layout is inflated against the parent but not attached; the list attaches it when the
     * holder is shown.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NoWineryViewHolder(com.google.android.gms.internal.mlkit_common.SmallHelpers.inflate(parent,
                R.layout.no_winery_card_layout, parent, false));
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        NoWineryAdapter.NoWineryViewHolder vh = (NoWineryAdapter.NoWineryViewHolder) holder;
    }

    public class NoWineryViewHolder extends RecyclerView.ViewHolder {

        public NoWineryViewHolder(View v) {
            super(v);
            // The add control is hidden once, when the holder is built. Recycled holders keep it
            // hidden because no bind step shows it again.
            v.findViewById(R.id.no_winery_add).setVisibility(View.GONE);
        }

    }
}

/*
 * Builds the share card's view as a single button created in code rather than inflated from a
 * layout. A click hands this card and the action code 14 to an ActionClickListener. The host,
 * vintage and wine are kept in public final fields.
 */
package app.wine.cards;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import adapters.WrapperAdapter;
import app.ui.click.ActionClickListener;
import soltator.web.app.R;

// The wine page's share card: its button shares the wine.
public class WineShareCard extends CardAdapter {
    public interface Host {
        Activity getHostActivity();
    }

    public final Host wineFragment;
    public final Vintage vintage;
    public final Wine wine;

    public WineShareCard(WrapperAdapter adapter, Host wineFragment, Vintage vintage, Wine wine) {
        super(adapter);
        this.wineFragment = wineFragment;
        this.vintage = vintage;
        this.wine = wine;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Button share = new Button(parent.getContext());
        share.setText(R.string.share);
        // The listener receives this card and the code 14. What the click does is decided there,
        // not in this class.
        share.setOnClickListener(new ActionClickListener(this, 14));
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. It adds
        // nothing beyond wrapping the button.
        return new RecyclerView.ViewHolder(share) {};
    }
}

package app.wine.cards;

import android.view.View;

// A card of the vintage page that the user can close.
public class VintageCard {
    public final View view;

    public VintageCard(View view) {
        this.view = view;
    }

    public void close() {
        view.setVisibility(View.GONE);
    }
}

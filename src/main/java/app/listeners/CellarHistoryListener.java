/*
 * A click listener that opens the cellar transactions screen; it keeps the controller, user
 * vintage, vintage and kind as public fields.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.wine.cards.VintageDetailController;

import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

// A tap on the vintage card's cellar history row opens the cellar's transactions.
public class CellarHistoryListener implements View.OnClickListener {
    public final VintageDetailController controller;
    public final UserVintage userVintage;
    public final Vintage vintage;
    public final int kind;

    public CellarHistoryListener(VintageDetailController controller, UserVintage userVintage, Vintage vintage, int kind) {
        this.controller = controller;
        this.userVintage = userVintage;
        this.vintage = vintage;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the tapped view's own context and carries no extras, so the
        // screen opens the same way from every card.
        v.getContext().startActivity(new Intent(v.getContext(), MyCellarTransactionsActivity.class));
    }
}

/*
 * Dispatches a view click to a screen action chosen by the integer type given at construction. The
 * target is cast to the controller or adapter that owns the action, and the payload to the item
 * acted on. Each case returns after its action, and any other type does nothing.
 */
package com.stripe.android.view;

import android.content.Intent;
import android.view.View;

import activityfeed.CommentAdapter;

import app.elbevik.OrderHistoryAdapter;
import app.wine.cards.VintageDetailController;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.CommentBasic;

/**
 * The app's own click handlers: the step chosen by type runs against target and payload.
 */
public final class VintageLogClickListener implements View.OnClickListener {
    public final Object target;

    public final Object payload;

    /**
     * Selects the case in onClick. Only 10, 11, 17 and 22 do anything.
     */
    public final int type;

    public VintageLogClickListener(Object target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 10:
                ((VintageDetailController) target).openCellar((UserVintage) payload);
                return;
            case 11:
                ((VintageDetailController) target).openOtherUserVintages((Vintage) payload);
                return;
            case 17: {
                CommentAdapter adapter = (CommentAdapter) target;
                ((CommentFeedActivity) adapter.actions).reportComment((CommentBasic) payload);
                return;
            }
            case 22: {
                OrderHistoryAdapter adapter = (OrderHistoryAdapter) target;
                Intent intent = new Intent();
                // The details screen is named by a class-name string, resolved in the package of
                // the adapter's activity when the activity starts.
                intent.setClassName(adapter.activity, "com.soltator.activities.OrderDetailsActivity");
                // The payload must be Serializable to go into the extra, or the cast throws.
                intent.putExtra("purchase_order", (java.io.Serializable) payload);
                adapter.activity.startActivity(intent);
                return;
            }
            default:
        }
    }
}

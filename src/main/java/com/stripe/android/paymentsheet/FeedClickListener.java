/*
 * Handles clicks in feed, comment and taste-profile lists by dispatching on type: showing the
 * regions chip, removing a wishlist entry, opening a feed item's comments, or opening a
 * commenter's profile. Target is the adapter or model the step acts on, and payload is the view
 * holder or comment the click belongs to; both are cast according to type. Codes with no case are
 * ignored.
 */
package com.stripe.android.paymentsheet;

import android.content.Intent;
import android.view.View;

import activityfeed.CommentAdapter;
import activityfeed.FeedAdapter;

import app.content.WishlistAction;
import app.elbevik.ItemList;
import app.profile.TasteProfileAdapter;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.jsonModels.CommentBasic;

import soltator.web.app.R;

/**
 * The app's own click handlers: the step chosen by type runs against target and payload.
 */
public final class FeedClickListener implements View.OnClickListener {
    public final Object target;

    public final Object payload;

    public final int type;

    public FeedClickListener(Object target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 3: {
                // As the grapes chip does, with the regions.
                TasteProfileAdapter adapter = (TasteProfileAdapter) target;
                TasteProfileAdapter.TasteViewHolder holder = (TasteProfileAdapter.TasteViewHolder) payload;
                // The texture animation runs first, then the preview list is swapped, and last the
                // chip state is updated for the regions chip.
                adapter.animateTexture(holder.texture, holder.regionsChip);
                // With no region list the recycler keeps whatever adapter it had, but the chip
                // visibility is still updated below.
                if (adapter.regionList != null) {
                    // At most three regions are shown: with 5 regions subList(0, min(5, 3)) takes
                    // indices 0 to 2, with 2 regions it takes both, and an empty list gives an
                    // empty adapter instead of an out-of-range error.
                    ItemList itemList = new ItemList(adapter.activity, adapter.regionList.subList(0, Math.min(adapter.regionList.size(), 3)), adapter.user.getId().longValue());
                    // The object type is set on the new list before it is attached to the
                    // recycler.
                    itemList.type = ObjectTypeId.REGION;
                    holder.recyclerView.setAdapter(itemList);
                }
                adapter.updateChipVisibility(R.id.regions, holder);
                return;
            }
            case 7:
                // Removes the wishlist entry.
                new WishlistAction((UserVintage) target).execute();
                return;
            case 12: {
                FeedAdapter adapter = (FeedAdapter) target;
                FeedAdapter.FeedViewHolder holder = (FeedAdapter.FeedViewHolder) payload;
                // The holder's current binding position is converted by toItemIndex before
                // getItem, so the lookup uses the adapter's item index for the row that was
                // clicked now, not at bind time.
                adapter.openComments(adapter.activity, adapter.getItem(adapter.toItemIndex(holder.getBindingAdapterPosition())).id);
                return;
            }
            case 13: {
                CommentAdapter adapter = (CommentAdapter) target;
                Intent intent = new Intent();
                intent.setClassName(adapter.activity, "com.soltator.profile.UserProfileActivity");
                // The commenter's id is sent under the "arg_user_id" key.
                intent.putExtra("arg_user_id", ((CommentBasic) payload).user.getId());
                adapter.activity.startActivity(intent);
                return;
            }
            default:
        }
    }
}

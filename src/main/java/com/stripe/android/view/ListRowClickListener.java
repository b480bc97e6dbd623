/*
 * Handles row and chip clicks across several lists by type: selecting a social-network pill,
 * showing styles on the taste profile, returning a pickup location, opening comments, opening a
 * commenter's profile, forwarding a preference, opening vintage details, and opening a merchant's
 * wines. Target is the adapter, band or fragment; payload is the view holder or row item. Several
 * cases repeat steps of FeedClickListener, whose cases 12 and 13 match cases 23 and 24 here. Codes
 * with no case are ignored.
 */
package com.stripe.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import activityfeed.CommentAdapter;
import activityfeed.FeedAdapter;

import app.elbevik.ItemList;
import app.elbevik.PreferenceItemAdapter;
import app.elbevik.UserVintageAdapter;
import app.market.band.MerchantCartBand;
import app.profile.SocialNetworkPillAdapter;
import app.profile.TasteProfileAdapter;

import com.soltator.checkout.fragments.PickupLocationFragment;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import soltator.web.app.R;

/**
 * The app's own click handlers: the step chosen by type runs against target and payload.
 */
public final class ListRowClickListener implements View.OnClickListener {
    public final Object target;

    public final Object payload;

    public final int type;

    public ListRowClickListener(Object target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 6: {
                SocialNetworkPillAdapter adapter = (SocialNetworkPillAdapter) target;
                SocialNetworkPillAdapter.PillViewHolder holder = (SocialNetworkPillAdapter.PillViewHolder) payload;
                // The holder's position indexes SocialNetwork2.values() directly, so pills must
                // appear in the declaration order of the constants: position 2 selects the third
                // constant, and there can be no more pills than constants.
                adapter.selected = SocialNetworkPillAdapter.SocialNetwork2.values()[holder.getBindingAdapterPosition()];
                // A full refresh redraws both the newly selected pill and the one that lost
                // selection; only then does the filter callback get the new choice.
                adapter.notifyDataSetChanged();
                adapter.selectionState.onFilterSelected(adapter.selected);
                return;
            }
            case 7: {
                // As the grapes chip does, with the styles.
                TasteProfileAdapter adapter = (TasteProfileAdapter) target;
                TasteProfileAdapter.TasteViewHolder holder = (TasteProfileAdapter.TasteViewHolder) payload;
                adapter.animateTexture(holder.texture, holder.stylesChip);
                // With no style list the recycler keeps its previous adapter, but the chip
                // visibility is still updated.
                if (adapter.styleList != null) {
                    // At most three styles are shown: 7 styles give indices 0 to 2, 1 style gives
                    // just that one, and an empty list gives an empty adapter.
                    ItemList itemList = new ItemList(adapter.activity, adapter.styleList.subList(0, Math.min(adapter.styleList.size(), 3)), adapter.user.getId().longValue());
                    itemList.type = ObjectTypeId.STYLE;
                    holder.recyclerView.setAdapter(itemList);
                }
                adapter.updateChipVisibility(R.id.styles, holder);
                return;
            }
            case 20: {
                // The chosen pickup point goes back to the screen that asked for it.
                PickupLocationFragment fragment = (PickupLocationFragment) target;
                Activity activity = fragment.requireActivity();
                // The payload must be Serializable. It is returned under "pickup_location" with
                // RESULT_OK, and the activity then finishes so the screen that started it receives
                // the result.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("pickup_location", (java.io.Serializable) payload));
                activity.finish();
                return;
            }
            case 23: {
                FeedAdapter adapter = (FeedAdapter) target;
                FeedAdapter.FeedViewHolder holder = (FeedAdapter.FeedViewHolder) payload;
                // The binding position goes through toItemIndex before getItem, as in
                // FeedClickListener's type 12.
                adapter.openComments(adapter.activity, adapter.getItem(adapter.toItemIndex(holder.getBindingAdapterPosition())).id);
                return;
            }
            case 24: {
                CommentAdapter adapter = (CommentAdapter) target;
                Intent intent = new Intent();
                intent.setClassName(adapter.activity, "com.soltator.profile.UserProfileActivity");
                intent.putExtra("arg_user_id", ((CommentBasic) payload).user.getId());
                adapter.activity.startActivity(intent);
                return;
            }
            case 25: {
                PreferenceItemAdapter adapter = (PreferenceItemAdapter) target;
                // Handling is passed to the adapter's click handler together with the row's
                // preference.
                adapter.clickHandler.onPreferenceClicked((UserWinePreferenceBackend) payload);
                return;
            }
            case 26: {
                UserVintageAdapter adapter = (UserVintageAdapter) target;
                UserVintageAdapter.VintageViewHolder holder = (UserVintageAdapter.VintageViewHolder) payload;
                Intent intent = new Intent();
                intent.setClassName(adapter.activity, "com.soltator.activities.VintageDetailsActivity");
                // The vintage list is indexed by the binding position directly, without the
                // toItemIndex step the feed adapters use.
                intent.putExtra("VINTAGE_ID", adapter.vintages.get(holder.getBindingAdapterPosition()).getVintage_id());
                adapter.activity.startActivity(intent);
                return;
            }
            case 29: {
                // The merchant's wines.
                MerchantCartBand band = (MerchantCartBand) target;
                Intent intent = new Intent();
                intent.setClassName(band.activity, "com.soltator.activities.ExploreResultsActivity");
                // The band's merchant id is sent under "merchant_id".
                intent.putExtra("merchant_id", band.merchantId);
                band.activity.startActivity(intent);
                return;
            }
            default:
        }
    }
}

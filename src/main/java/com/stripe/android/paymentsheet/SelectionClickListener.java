/*
 * Handles clicks by type: switching the search presentation, retaking the unmatched photo, opening
 * the full list for the selected taste-profile chip, and confirming the quantity picker. The last
 * step either hands the chosen price and count to a host callback and closes the sheet, or adds
 * the item to the cart itself. Target is cast to the class each code expects, and other codes do
 * nothing.
 */
package com.stripe.android.paymentsheet;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.account.AuthorMapper;
import app.profile.TasteProfileAdapter;
import app.elbevik.ItemList;
import app.elbevik.RegionBrowserClickListener;
import app.elbevik.StyleBrowserClickListener;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.activities.GrapeBrowserActivity;
import soltator.web.app.R;

import com.soltator.activities.SearchWineActivity;
import presentation.SearchPresentation;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

/**
 * The app's own click handlers: the step chosen by type runs against target.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final Object target;

    public final int type;

    public SelectionClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 13:
                ((SearchWineActivity) target).switchPresentation((ImageView) view, (SearchPresentation.Type) view.getTag());
                return;
            case 15:
                ((UnmatchedPreviewActivity) target).retakePhoto();
                return;
            case 16:
            {
                // The whole list of the chosen category, in its browser.
                TasteProfileAdapter adapter = (TasteProfileAdapter) target;
                // The grapes chip opens its own browser activity with the GRAPE object type; the
                // other chips go through an ItemList and a browser click listener.
                if (adapter.selectedChip == R.id.grapes) {
                    adapter.activity.startActivity(new Intent(adapter.activity, GrapeBrowserActivity.class).putExtra("object_type", ObjectTypeId.GRAPE));
                    return;
                }
                // Any selected chip other than grapes and regions falls to the styles branch.
                boolean regions = adapter.selectedChip == R.id.regions;
                // The full list is passed here, unlike the three-item preview shown under the
                // chip.
                ItemList items = new ItemList(adapter.activity, regions ? adapter.regionList : adapter.styleList, adapter.user.getId());
                items.type = regions ? ObjectTypeId.REGION : ObjectTypeId.STYLE;
                (regions ? new RegionBrowserClickListener(items) : new StyleBrowserClickListener(items)).onClick(view);
                return;
            }
            case 27:
            {
                // The host takes the chosen price and quantity; without one they go into the cart.
                QuantityPickerBottomSheetDialogFragment fragment = (QuantityPickerBottomSheetDialogFragment) target;
                // When a host callback is set, it receives the backend item, price and bottle
                // count and the sheet closes; the cart is not touched on this path.
                if (fragment.callbacks != null) {
                    fragment.callbacks.onItemSelected(fragment.cartItemBackend, fragment.checkoutPrice, fragment.bottleCount);
                    fragment.dismiss();
                    return;
                }
                // Without a callback the add goes through addToCart with the fragment's root view
                // and add-to-cart button; the third CartSelection argument is null, and the sheet
                // is not dismissed here.
                QuantityPickerBottomSheetDialogFragment.addToCart((androidx.appcompat.app.AppCompatActivity) fragment.getActivity(), fragment, fragment.binding.getRoot(),
                        fragment.binding.addToCart, new QuantityPickerBottomSheetDialogFragment.CartSelection(fragment.cartBackend, fragment.vintageId, null,
                        fragment.checkoutPrice, fragment.bottleCount, fragment.shippingCountry, fragment.shippingState,
                        AuthorMapper.getAuthor(), fragment.sourceString, fragment.merchantId, fragment.merchandizingBandViewType));
                return;
            }
            default:
        }
    }
}

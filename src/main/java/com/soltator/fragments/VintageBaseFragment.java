/*
 * Base for vintage detail fragments: it reads the "model" argument and shows a wish-list toggle
 * tied to the stored vintage. It shows a checkout price only for certain price types.
 * onViewCreated sets imageModel and wishListToggle, and onResume runs refreshWishListToggle again
 * so the toggle matches the stored wish-list state after returning to the screen.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.soltator.activities.ShowImageActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.FancyPriceView;

import app.listeners2.WishlistToggleListener;

import app.database.DaoSession;

import soltator.web.app.R;

import app.content.UserVintageCache;

abstract public class VintageBaseFragment extends Fragment {

    /**
     * Set in onViewCreated from the "model" argument; subclasses read it after calling super.
     */
    public ShowImageActivity.PurchaseInfo imageModel;
    public ToggleButton wishListToggle;

    public VintageBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Requires wishListToggle to be set; the toggle is hidden when there is no vintage id.
     */
    public final void refreshWishListToggle() {
        if ((imageModel == null) || (imageModel.vintageId == null)) {
            wishListToggle.setVisibility(View.GONE);
        } else {

            UserVintage userVintage = DaoSession.getUserVintageDao().load(imageModel.userVintageId);
            Vintage vintage = DaoSession.getVintageDao().load(imageModel.vintageId);
            wishListToggle.setVisibility(View.VISIBLE);
            // The listener is removed before setChecked and added back afterwards, so showing the
            // stored state does not fire WishlistToggleListener as if the user had tapped.
            wishListToggle.setOnCheckedChangeListener(null);

            boolean checked = UserVintageCache.isWishlisted(UserVintageCache.findByVintageId(vintage.getId()), vintage);

            wishListToggle.setChecked(checked);

            wishListToggle.setOnCheckedChangeListener(new WishlistToggleListener(this, vintage, userVintage));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both checks skip resumes where onViewCreated found no model.
        if (imageModel != null && wishListToggle != null ) {
            refreshWishListToggle();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must not be null here; a missing model returns before any view is
        // touched.
        imageModel = (ShowImageActivity.PurchaseInfo) getArguments().getSerializable("model");
        if (imageModel == null) {
            return;
        }

        wishListToggle = view.findViewById(R.id.wish_list);
        refreshWishListToggle();

        FancyPriceView checkout = view.findViewById(R.id.checkout);

        // Checkout shows only with a price value, a vintage id and a price whose type is vc or
        // xdo; any other case hides it.
        if (imageModel == null
                || imageModel.priceValue == null
                || imageModel.vintageId == null
                || imageModel.priceAvailability == null
                || imageModel.priceAvailability.price == null
                || !(PriceAvailabilityType.vc.equals(imageModel.priceAvailability.price.type) || PriceAvailabilityType.xdo.equals(imageModel.priceAvailability.price.type))
        ) {
            checkout.setVisibility(View.GONE);
        } else {
            checkout.setPrice(imageModel.priceValue);
            checkout.setVisibility(View.VISIBLE);
            checkout.setOnClickListener(new com.stripe.android.stripe3ds2.views.FriendsClickListener(this, 25));
        }
    }
}

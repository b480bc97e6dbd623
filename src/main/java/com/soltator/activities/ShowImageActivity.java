/*
 * Hosts one UserScanFragment in a container built in code and passes it the intent's extras as
 * arguments. PurchaseInfo is a serializable holder for purchase fields.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.soltator.fragments.UserScanFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.io.Serializable;

import app.listeners.AppBaseActivity;

// A scanned label's picture with its wine, wishlist toggle and price, from the model it is handed.
public class ShowImageActivity extends AppBaseActivity {
    public static final int screenCode = 5;

    public static class PurchaseInfo implements Serializable {
        public Long vintageId;
        public Long userVintageId;
        public Long reviewId;
        public PriceAvailabilityBackend priceAvailability;
        public Object priceValue;
        public Object price;
        public Object source;
        public Integer quantity;
        public Integer maxQuantity;
        /**
         * Transient, so it is not serialized and is null after the object is serialized and read
         * back.
         */
        public transient Object listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // generateViewId gives a unique id, so the fragment transaction can find this container.
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        // When the activity is recreated, the fragment manager restores the fragment itself, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            UserScanFragment fragment = new UserScanFragment();
            Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            // A picture handed in by its address (the story screen's) is shown as the label
            if (args.containsKey("image_url")) args.putParcelable("user_labeL_uri", Uri.parse(args.getString("image_url")));
            // With no extras, the fragment gets an empty Bundle instead of null.
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}

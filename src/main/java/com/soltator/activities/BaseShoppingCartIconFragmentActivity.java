/*
 * Adds a shopping cart action to the app bar; the item is inflated only when the market is enabled
 * or the cart already holds items. Clicking it tracks an analytics event and opens the cart
 * screen. Its badge shows the cart count, set plainly when the menu is created and on each resume,
 * and animated when a CartCountEvent arrives on the main thread; that event path also expands the
 * app bar when one is present.
 */
package com.soltator.activities;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.elbevik.activities.ShoppingCartActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

import analytics.Analytics;
import content.BadgeHelper;
import app.content.CartManager;
import app.content.CountryStore;
import sources.SourceNames;
import events.CartCountEvent;

/**
 * Extends BaseFragmentActivity with a shopping cart icon.
 */
public abstract class BaseShoppingCartIconFragmentActivity extends BaseFragmentActivity {

	/**
	 * Stays null until onCreateOptionsMenu inflates the cart item, and every badge update checks
	 * it, so nothing is drawn when the item was skipped.
	 */
	public View shoppingCartIcon;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (CountryStore.isMarketEnabled() || CartManager.getItemCount() > 0) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.shopping_cart, menu);
			shoppingCartIcon = menu.findItem(R.id.action_menu_shopping_cart).getActionView();
			shoppingCartIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Analytics.getInstance()
							.track(Analytics.AnalyticsEvent.APP_NAVBAR_SHOPPING_CART, "Source", SourceNames.nameOf(getAnalyticsSource()));

					Intent i = new Intent(getBaseContext(), ShoppingCartActivity.class);
					// CLEAR_TOP brings back a cart screen already in the task instead of stacking
					// another copy on top of it.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			});
			if (shoppingCartIcon != null) {
				BadgeHelper.show(CartManager.getItemCount(), shoppingCartIcon, false);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Subclasses return the source id that is sent with the cart click event.
	 */
	public abstract int getAnalyticsSource();

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CartCountEvent event) {
		if (shoppingCartIcon != null) {
			BadgeHelper.show(event.count, shoppingCartIcon, true);
			AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
			if (appBarLayout != null) {
				appBarLayout.setExpanded(true, true);
			}
		}
	}

	@Override
	public void handleFacebookUser(JSONObject object, boolean fromCache) {
		// Nothing to do here.
	}

	@Override
	public void onResume() {
		super.onResume();

		if (shoppingCartIcon != null) {
			BadgeHelper.show(CartManager.getItemCount(), shoppingCartIcon, false);
		}
	}
}

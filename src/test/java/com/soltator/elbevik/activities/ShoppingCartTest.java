package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.soltator.CoreApplication;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.content.CartManager;
import app.network.ApiManager;
import backend.BackendServer;
import soltator.web.app.R;

/** A41: the carts screen loads the user's carts with the countries each merchant ships to, and shows the one cart. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    @Test
    public void cartsScreenShowsTheOneCartAndLearnsWhereItShips() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            ApiManager.loginWithEmail("ann@example.com", "secret1");
            CartBackend cart = ApiManager.getInstance().getService().addItemToCart(new PostCartBody(1L, null, 11, 2), "us", null, null, null).execute().body();

            ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
            for (int i = 0; i < 100 && activity.findViewById(R.id.progress).getVisibility() == View.VISIBLE; i++, Thread.sleep(50))
                shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.textView.getText().toString().contains(cart.id));
            assertEquals(Arrays.asList("us", "dk"), CartManager.countriesByMerchant.get(cart.id));
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    // The cart's zip sheet sends the new zip code to each cart that ships to the user's country (the one it was made for).
    @Test
    public void theZipSheetSendsTheZipCodeToTheCart() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            ApiManager.loginWithEmail("ann@example.com", "secret1");
            CartBackend cart = ApiManager.getInstance().getService().addItemToCart(new PostCartBody(1L, null, 11, 2), "us", null, null, null).execute().body();
            CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "us").commit();

            ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
            InputZipCodeBottomSheetDialogFragment sheet = InputZipCodeBottomSheetDialogFragment.newInstance(null, "Cart", null, false, true);
            sheet.show(activity.getSupportFragmentManager(), null);
            activity.getSupportFragmentManager().executePendingTransactions();
            ViewGroup root = (ViewGroup) sheet.getView();
            ((EditText) root.getChildAt(0)).setText("10001");
            root.getChildAt(1).performClick();
            for (int i = 0; i < 100 && !server.find("carts", cart.id).has("shipping_zip"); i++, Thread.sleep(50))
                shadowOf(Looper.getMainLooper()).idle();
            assertEquals("10001", server.find("carts", cart.id).get("shipping_zip").getAsString());
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}

/*
 * Shows a bottom sheet with a zip-code field prefilled from the arguments and a done button. On
 * done, the trimmed text is checked, saved to the app preferences, and sent on a new thread
 * through a CartUpdateTask for the country stored in preferences, which defaults to "us". The
 * sheet closes at once, without waiting for the update to finish.
 */
package com.soltator.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.ShoppingCartActivity;

import java.util.Map;

import app.content.CartManager;
import app.content.CartUpdateTask;
import app.content.MessageUtil;

import soltator.web.app.R;

// Asks for the zip code the cart delivers to; a required one can't be left empty.
public class InputZipCodeBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * The arguments hold source, zip_code and required, which the platform restores when the
     * fragment is recreated.
     */
    public static InputZipCodeBottomSheetDialogFragment newInstance(Object listener, String source, String zipCode, boolean autoFocus, boolean required) {
        InputZipCodeBottomSheetDialogFragment fragment = new InputZipCodeBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putString("zip_code", zipCode);
        args.putBoolean("required", required);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText zip = new EditText(inflater.getContext());
        zip.setText(requireArguments().getString("zip_code"));
        Button done = new Button(inflater.getContext());
        done.setText(R.string.done);
        done.setOnClickListener(v -> {
            // Trimmed, so spaces alone count as empty: "  " becomes "" and is rejected when the
            // code is required. When it is not required, an empty code is saved and sent.
            String value = zip.getText().toString().trim();
            if (value.isEmpty() && requireArguments().getBoolean("required")) {
                zip.setError(getString(R.string.zip_code_required));
                return;
            }
            CoreApplication.instance.getPreferences().edit().putString("pref_key_zip_code", value).apply();
            // The carts shipping to the user's country are sent again with the new zip code.
            Activity activity = requireActivity();
            // The activity is captured before the thread starts, because requireActivity throws
            // once the dismissed fragment is detached.
            new Thread(new CartUpdateTask(CoreApplication.instance.getPreferences().getString("pref_key_country", "us"), "zip", value, activity, new CartManager.Callback() {
                @Override
                public void onCachedResponse(Map params) {
                    // The cart is redrawn only when the sheet sits over the shopping cart screen;
                    // from any other activity the cached response is ignored.
                    if (activity instanceof ShoppingCartActivity)
                        ((ShoppingCartActivity) activity).showCart(CartManager.getCart(((ShoppingCartActivity) activity).cart.id), false);
                }

                @Override
                public void onResponse(Map params, String errorTitle, String errorMessage) {
                    // Shows only the error message; the title is not displayed.
                    MessageUtil.showMessage(activity, errorMessage);
                }
            })).start();
            dismiss();
        });
        root.addView(zip);
        root.addView(done);
        return root;
    }
}

/*
 * newInstance stores the merchant id. onCreateView inflates the banner, copies that id and the
 * activity into public fields, and routes the button's clicks through a ClickDispatcher built with
 * this fragment.
 */
package com.soltator.elbevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.actions2.ClickDispatcher;
import app.upselling.UpsellingBanner;

import soltator.web.app.R;

// The upsell banner under a cart change: more wines from the same merchant.
public class UpsellingFragment extends Fragment implements UpsellingBanner.Callback {
    /**
     * Null until onCreateView runs, and then holds the merchant id from the arguments.
     */
    public Long upsellTarget;
    public FragmentActivity upsellSource;

    /**
     * The id is stored as a primitive long, so the argument is always present.
     */
    public static UpsellingFragment newInstance(long merchantId) {
        UpsellingFragment fragment = new UpsellingFragment();
        Bundle args = new Bundle();
        args.putLong("merchant_id", merchantId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upselling, container, false);
        upsellTarget = requireArguments().getLong("merchant_id");
        upsellSource = requireActivity();
        // The fields above are set before the click listener is attached, so a click always finds
        // them filled.
        view.findViewById(R.id.button).setOnClickListener(new ClickDispatcher(this, 13));
        return view;
    }
}

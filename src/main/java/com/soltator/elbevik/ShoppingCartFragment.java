package com.soltator.elbevik;

import androidx.fragment.app.Fragment;

// A shopping cart page whose button sends the user back to shopping.
public class ShoppingCartFragment extends Fragment {

    public void handleButtonClick() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}

/*
 * Turns a touch on an address field into opening AddressFinderActivity. When the finger lifts, it
 * launches that screen through the fragment's intentLauncher, passing the current country code,
 * the address format's autocomplete finder setting and a flag asking for an address back, and then
 * turns off the transition animation.
 */
package checkout2;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.jsonModels.address.AddressFormat;

import location.CountryProvider;

public final class AddressFinderTouchListener implements View.OnTouchListener {
    public final LocationPickerFragment fragment;
    public final AddressFormat addressFormat;

    public AddressFinderTouchListener(LocationPickerFragment fragment, AddressFormat addressFormat) {
        this.fragment = fragment;
        this.addressFormat = addressFormat;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // Only ACTION_UP launches the finder, so one tap opens it once rather than on both down
        // and up.
        if (actionMasked == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(fragment.getActivity(), AddressFinderActivity.class);
            intent.putExtra("countryCode", CountryProvider.getCountryCode());
            intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", addressFormat.autocomplete_finder);
            intent.putExtra("return_address", true);
            fragment.intentLauncher.launch(intent, null);
            fragment.getActivity().overridePendingTransition(0, 0);
        }
        // Returning true for every event consumes the touch, so the view's own touch handling,
        // such as taking focus, never runs.
        return true;
    }
}

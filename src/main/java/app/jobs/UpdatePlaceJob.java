/*
 * Uploads a locally stored place to the server as either an online shop or a physical location.
 * For a location it first settles the street and country code. With a stored address it takes them
 * from there, turning a country display name into an ISO code and saving it back; with no stored
 * address it reverse-geocodes the coordinates. It also maps the displayed category back to its
 * constant. On a successful response the returned place is given the local id and handed to
 * PlaceEventPoster, and the local entity is refreshed; a failed response is ignored.
 */
package app.jobs;

import android.location.Geocoder;

import app.content.PlaceEventPoster;
import app.database.DatabaseHelper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.requestbodies.AddPlaceBody;
import soltator.web.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UpdatePlaceJob extends QueuedApiJob {

    public final AddPlaceBody.Type placeType;
    public final long placeId;

    public UpdatePlaceJob(long placeId, AddPlaceBody.Type placeType) {
        super("queue1", 2);
        this.placeId = placeId;
        this.placeType = placeType;
    }

    @Override
    public void onRun() throws Throwable {
        Place place = DatabaseHelper.getPlaceDao().load(placeId);

        boolean isOnlineShop = false;
        final AddPlaceBody addPlaceBody;
        switch(placeType) {
            case onlineshop:
                addPlaceBody = AddPlaceBody
                        .newOnlineShop(place.getLat(), place.getLng(), place.getCategory(), place.getWebsite(), place.getName());
                isOnlineShop = true;
                break;
            default:

                // Defaults in case a new Place gets created here and the address is null
                String address = null;
                // When neither the stored address nor the geocoder supplies a country, it falls
                // back to the "pref_key_country" preference, or "us" if that is unset.
                String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");

                if(place.getAddress() != null) {
                    address = place.getAddress().street;
                    countryCode = place.getAddress().country;

                    // Convert to constant if necessary, otherwise use as is.
                    if(countryCode.length() > 2) {
                        Map<String, String> countries = new HashMap<>();
                        for(String country : Locale.getISOCountries()) {
                            countries.put(new Locale(CoreApplication.locale.getLanguage(), country).getDisplayCountry(), country);
                        }

                        countryCode = countries.get(countryCode); //e.g. United States -> us, Deutschland -> de
                        // An unmatched name leaves countryCode null, and null is then sent as is,
                        // while the stored address keeps the name.
                        if(countryCode != null) {
                            countryCode = countryCode.toLowerCase(Locale.ENGLISH);
                            Address addressObject = place.getAddress();
                            addressObject.country = countryCode;
                            place.setAddress(addressObject);
                        }
                        // Saving the converted code means later runs take the two-letter path and
                        // skip this lookup.
                        DatabaseHelper.getPlaceDao().update(place);
                    }
                } else if(Geocoder.isPresent()) {
                    Geocoder geocoder = new Geocoder(getApplicationContext());
                    List<android.location.Address> addresses = geocoder.getFromLocation(place.getLat(), place.getLng(), 1);
                    if(addresses != null && !addresses.isEmpty()) {
                        android.location.Address details = addresses.get(0);
                        countryCode = details.getCountryCode();
                        // An index of -1 means the geocoder result has no address lines, so the
                        // street stays null.
                        if(details.getMaxAddressLineIndex() != -1) {
                            address = details.getAddressLine(0);
                        }
                    }
                }

                // Map back from pretty to constant
                String category = place.getCategory();
                // Constants and display names are joined in the same private-then-public order, so
                // an index into the display list picks the matching constant; a category that is
                // not found keeps its display text.
                List<String> constants = new ArrayList<>();
                constants.addAll(Arrays.asList(getAppResources().getStringArray(R.array.category_private_list_constants)));
                constants.addAll(Arrays.asList(getAppResources().getStringArray(R.array.category_public_list_constants)));
                List<String> allPossibleCategories = new ArrayList<>();
                allPossibleCategories.addAll(Arrays.asList(getAppResources().getStringArray(R.array.category_private_list)));
                allPossibleCategories.addAll(Arrays.asList(getAppResources().getStringArray(R.array.category_public_list)));
                int index = Collections.binarySearch(allPossibleCategories, place.getCategory());
                if(index >= 0) {
                    category = constants.get(index);
                }
                addPlaceBody = AddPlaceBody.newLocation(place.getLat(), place.getLng(), category, address, countryCode, place.getWebsite(), place
                        .getName());
                // A Foursquare id, when present, travels with the request as an external
                // reference.
                if(place.getFoursquare() != null) {
                    addPlaceBody.external_reference_type = "foursquare";
                    addPlaceBody.external_reference_id = place.getFoursquare();
                }
                break;
        }

        retrofit2.Response response = getApi().addPlace(CoreApplication.getCurrentUserId(), addPlaceBody).execute();
        if(response.isSuccessful()) {
            PlaceBackend placeBackend = (PlaceBackend) response.body();
            placeBackend.setLocal_id(placeId);
            PlaceEventPoster.post(placeBackend, isOnlineShop);
            place.refresh();
        }
    }
}

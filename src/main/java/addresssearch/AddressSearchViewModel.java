package addresssearch;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.address.ValidShippingLocations;

public class AddressSearchViewModel extends ViewModel {
    // The merchant's shipping locations in the searched country; null when the search failed.
    public final MutableLiveData<ValidShippingLocations> results = new MutableLiveData<>();
}

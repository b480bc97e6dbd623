package pickup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.List;

// The pickup points near the map's centre and the country's address format
public class PickupViewModel extends ViewModel {
    public final MutableLiveData<List<PickupLocation>> pickupLocations = new MutableLiveData<>();
    public final MutableLiveData<AddressFormat> addressFormat = new MutableLiveData<>();
}

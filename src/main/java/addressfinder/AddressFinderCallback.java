package addressfinder;

import com.soltator.checkout.activities.AddressFinderActivity;

// Receives the address the finder looked up for its activity.
public class AddressFinderCallback {
    public final AddressFinderActivity activity;
    public boolean completed;

    public AddressFinderCallback(AddressFinderActivity activity) {
        this.activity = activity;
    }

    public void complete() {
        completed = true;
    }
}

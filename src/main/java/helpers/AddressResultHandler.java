package helpers;

import addressfinder.AddressFinderCallback;

// Takes the address found for the finder's callback
public class AddressResultHandler {
    public final AddressFinderCallback callback;

    public AddressResultHandler(AddressFinderCallback callback) {
        this.callback = callback;
    }
}

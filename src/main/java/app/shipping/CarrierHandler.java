package app.shipping;

import com.soltator.databasemanager.othermodels.CarrierService;

// The carrier services to choose from; a tap hands the chosen one to listener.
public class CarrierHandler {
    public interface Listener {
        void onCarrierServiceSelected(CarrierService service);
    }

    public final Listener listener;

    public CarrierHandler(Listener listener) {
        this.listener = listener;
    }
}

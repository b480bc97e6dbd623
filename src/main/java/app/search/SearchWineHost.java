package app.search;

import app.actions.WineRowAction;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

// A wine row of the search results
public interface SearchWineHost {

    // Told whether a fetched vintage arrived
    interface ResultCallback {
        void onResult(boolean found);
    }

    Long getId();

    CheckoutPriceBackend getCheckoutPrice();

    void perform(WineRowAction action);
}

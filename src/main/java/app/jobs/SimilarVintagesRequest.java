/*
 * execute makes one blocking call for count vintages similar to the given one, passing
 * ApiManager's country code and state, and keeps the body as vintages. When prices were asked for
 * and the result is not empty, it passes the result's ids to PriceAvailabilityTypes.update. An
 * error status throws IOException carrying the code.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.content.PriceAvailabilityTypes;
import app.network.ApiManager;
import retrofit2.Response;

// Blocking: vintages of the same style as the given one, with their prices in the user's market when asked.
public class SimilarVintagesRequest {
    public final long vintageId;
    public final int count;
    public final boolean withPrices;
    /**
     * Empty until execute succeeds; a failed call leaves the previous list in place.
     */
    public List<Vintage> vintages = new ArrayList<>();

    /**
     * vintageId is unboxed into a long field, so a null id throws NullPointerException here.
     */
    public SimilarVintagesRequest(Long vintageId, int count, boolean withPrices) {
        this.vintageId = vintageId;
        this.count = count;
        this.withPrices = withPrices;
    }

    public void execute() throws IOException {
        Response<List<VintageBackend>> response = ApiManager.getInstance().getService()
                .getSimilarVintages(vintageId, count, withPrices, ApiManager.getCountryCode(), ApiManager.getState()).execute();
        if (!response.isSuccessful()) {
            throw new IOException("Similar vintages " + response.code());
        }
        // Copied into a new ArrayList, so later changes to vintages do not touch the response's
        // own list.
        vintages = new ArrayList<>(response.body());
        if (withPrices && !vintages.isEmpty()) {
            ArrayList<Long> ids = new ArrayList<>();
            for (Vintage vintage : vintages) {
                ids.add(vintage.getId());
            }
            PriceAvailabilityTypes.update(ids);
        }
    }
}

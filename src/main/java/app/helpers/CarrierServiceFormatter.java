/*
 * Turns a carrier service's type into a display title held in a Description.
 */
package app.helpers;

import com.soltator.databasemanager.othermodels.CarrierService;

// Shows a carrier service type as a heading: "express_delivery" reads "Express delivery"
public class CarrierServiceFormatter {

    public static Description describe(CarrierService service) {
        // A null type becomes empty and stays empty, which skips charAt(0). The trim runs after
        // the replace, so "_air_" becomes " air ", then "air", and finally "Air".
        String type = service.service_type == null ? "" : service.service_type.replace('_', ' ').trim();
        return new Description(type.isEmpty() ? type : Character.toUpperCase(type.charAt(0)) + type.substring(1));
    }

    public static class Description {
        public final String title;

        Description(String title) {
            this.title = title;
        }
    }
}

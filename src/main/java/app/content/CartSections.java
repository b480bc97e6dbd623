/*
 * Holds the view holder for the zip code row. The holder keeps the code that was entered and
 * whether one is required, and the section reads both through the holder's getters.
 */
package app.content;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CartSections {

    // The cart row that asks for the delivery zip code.
    public static class ZipCodeSection {
        public Activity activity;

        public static class ZipHolder extends RecyclerView.ViewHolder {
            public String zipCode;
            public boolean zipRequired;

            /**
             * Both fields start as null and false until something sets them.
             */
            public ZipHolder(View view) {
                super(view);
            }

            public String getZipCode() {
                return zipCode;
            }

            public boolean isZipRequired() {
                return zipRequired;
            }
        }
    }
}

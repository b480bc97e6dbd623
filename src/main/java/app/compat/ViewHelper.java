/*
 * Sets a view's elevation and transition name straight on the View; both of these View methods
 * need API 21 or later.
 */
package app.compat;

import android.view.View;

public final class ViewHelper {

    public static final class Impl {
        public static void setElevation(View view, float elevation) {
            view.setElevation(elevation);
        }

        public static void setTransitionName(View view, String name) {
            view.setTransitionName(name);
        }
    }
}

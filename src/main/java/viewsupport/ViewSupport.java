/*
 * Sets a view's elevation through ViewCompat, which does nothing on platform versions without
 * elevation.
 */
package viewsupport;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewSupport {

    public static final class Impl {

        public static void setElevation(View view, float elevation) {
            ViewCompat.setElevation(view, elevation);
        }
    }
}

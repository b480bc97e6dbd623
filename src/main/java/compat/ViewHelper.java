/*
 * Sets a view's shared-element transition name through ViewCompat, via a static nested helper.
 */
package compat;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewHelper {

    public static final class Impl {

        public static void setTransitionName(View view, String name) {
            ViewCompat.setTransitionName(view, name);
        }
    }
}

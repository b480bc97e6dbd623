package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for an image that a Google map draws, such as a pin's icon.
 */
public final class BitmapDescriptor {
    public final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

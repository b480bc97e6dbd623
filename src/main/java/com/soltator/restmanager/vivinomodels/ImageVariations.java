/*
 * Holds five android.net.Uri fields; WineImageBackend.getBottle_large returns large from it.
 */
package com.soltator.restmanager.vivinomodels;

import android.net.Uri;

public class ImageVariations {
    public Uri large;
    public Uri medium;
    public Uri medium_square;
    public Uri small_square;
    public Uri placeholder;
}

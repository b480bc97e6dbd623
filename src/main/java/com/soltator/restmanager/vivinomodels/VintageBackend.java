/*
 * Vintage reply adding its image and WineBackend to Vintage.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Vintage;

public class VintageBackend extends Vintage {
    public WineImageBackend image;
    public WineBackend wine;
}

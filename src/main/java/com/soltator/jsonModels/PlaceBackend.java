/*
 * Place subtype that adds nothing, used for places from the backend.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Place;

public class PlaceBackend extends Place {

}

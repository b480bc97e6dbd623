/*
 * User vintage reply adding a nullable label_id and DrinkingWindow to UserVintage.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public class UserVintageBackend extends UserVintage {
    public Long label_id;
    public DrinkingWindow drinking_window;
}

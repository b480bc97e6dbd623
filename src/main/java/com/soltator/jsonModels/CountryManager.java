/*
 * Holds the user record of a country manager.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

public class CountryManager {
    public UserBackend user;
}

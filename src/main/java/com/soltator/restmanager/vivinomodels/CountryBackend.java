/*
 * Adds nothing to Country; getCountries parses its array reply into it.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Country;

public class CountryBackend extends Country {

}

/*
 * Merchant reply of getMerchant and getMerchants, adding a Boolean hidden flag, an image, an int
 * status that stays 0 when absent, a country and tos_url.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Merchant;

public class MerchantBackend extends Merchant {
    public Boolean hidden;
    public WineImageBackend image;
    public int status;
    public String country;
    public String tos_url;

    public int getStatus() {
        return status;
    }

    public String getCountry() {
        return country;
    }
}

/*
 * Token reply of the oauth2/token calls; the getters return access_token and refresh_token
 * unchanged.
 */
package com.soltator.restmanager.jsonModels;

public class OAuth {
    public String access_token;
    public String refresh_token;

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }
}

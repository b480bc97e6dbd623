/*
 * Holds an ErrorResponse.Error and a share_link string, returned unchanged by the getters; both
 * may be null.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.jsonModels.ErrorResponse;

public class WishlistShareLink {
    public ErrorResponse.Error error;
    public String share_link;

    public ErrorResponse.Error getError() {
        return error;
    }

    public String getShareLink() {
        return share_link;
    }
}

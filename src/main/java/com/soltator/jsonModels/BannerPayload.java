/*
 * Serializable extra data for a banner, holding only an email address.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class BannerPayload implements Serializable {
    public String email;
}

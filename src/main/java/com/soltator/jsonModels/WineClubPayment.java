/*
 * Holds the client secret returned for a club payment.
 */
package com.soltator.jsonModels;

public class WineClubPayment {
    public String clientSecret;
}

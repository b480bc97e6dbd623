/*
 * Prefill values for the billing and shipping addresses.
 */
package com.soltator.jsonModels.address;

public class Prefill {
    public PrefillBase billing;
    public PrefillBase shipping;
}

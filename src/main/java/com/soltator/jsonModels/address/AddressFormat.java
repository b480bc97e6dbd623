/*
 * Address form setup: an autocomplete finder, prefill values and shipping targets.
 */
package com.soltator.jsonModels.address;

import com.soltator.jsonModels.ShipTo;

public class AddressFormat {
    public String autocomplete_finder;
    public Prefill prefill;
    public ShipTo ship_to;
}

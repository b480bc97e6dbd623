/*
 * One prefill: an address map of strings and a customer string.
 */
package com.soltator.jsonModels.address;

import java.util.HashMap;

public class PrefillBase {
    public HashMap<String, String> address;
    public String customer;
}

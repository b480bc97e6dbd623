/*
 * Wraps one java.util.Currency, which Gson's built-in adapter reads from a code string such as
 * EUR.
 */
package com.soltator.restmanager.jsonModels;

import java.util.Currency;

public class MarketBackend {
    public Currency currency;
}

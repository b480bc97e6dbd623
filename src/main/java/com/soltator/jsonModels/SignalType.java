/*
 * A signal type's name; Name lists positive, negative and price signals for wines, regions, grapes
 * and styles.
 */
package com.soltator.jsonModels;

public class SignalType {
    public Name name;

    public enum Name {
        UWP_WINE_POS, UWP_WINE_NEG, UWP_WINE_PRICE, UWP_REGION_POS, UWP_REGION_NEG, UWP_GRAPE_POS, UWP_GRAPE_NEG,
        UWP_STYLE_POS, UWP_STYLE_NEG
    }
}

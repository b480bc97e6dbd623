/*
 * Extends Analytics only to add the constant DEFAULT_VALUE, which is 0.
 */
package checkout;

import analytics.Analytics;

public class CheckoutDefaults extends Analytics {

    public static final int DEFAULT_VALUE = 0;
}

/*
 * A screen that inherits everything from InfoScreenActivity and adds nothing.
 */
package com.soltator.checkout.activities;

import com.soltator.activities.InfoScreenActivity;

public class BillingAddressActivity extends InfoScreenActivity {
}

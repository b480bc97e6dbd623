/*
 * An empty subclass whose behavior comes entirely from InfoScreenActivity.
 */
package com.soltator.activities;

public class ActivityProjectOrange extends InfoScreenActivity {
}

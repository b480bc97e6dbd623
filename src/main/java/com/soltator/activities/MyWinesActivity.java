/*
 * Only the inherited listing of the intent's extras and data.
 */
package com.soltator.activities;

public class MyWinesActivity extends InfoScreenActivity {
}

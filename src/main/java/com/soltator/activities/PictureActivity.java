/*
 * Adds nothing of its own; all behaviour comes from InfoScreenActivity.
 */
package com.soltator.activities;

public class PictureActivity extends InfoScreenActivity {
}

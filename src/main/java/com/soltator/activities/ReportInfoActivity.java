/*
 * Adds nothing of its own; all behaviour is inherited from InfoScreenActivity.
 */
package com.soltator.activities;

public class ReportInfoActivity extends InfoScreenActivity {
}

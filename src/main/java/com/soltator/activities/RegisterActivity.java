/*
 * Adds nothing of its own; InfoScreenActivity supplies its behaviour.
 */
package com.soltator.activities;

public class RegisterActivity extends InfoScreenActivity {
}

package com.soltator.activities;

// Adds a wine that is missing from the library.
public class AddWineActivity extends InfoScreenActivity {
}

package com.soltator.activities;

public class ScannedAtActivity extends InfoScreenActivity {
}

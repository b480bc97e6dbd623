package com.soltator.activities;

public class CompareWinesActivity extends InfoScreenActivity {
}

package com.soltator.activities;

public class VintageComparisonActivity extends InfoScreenActivity {
}

package com.soltator.activities;

public class AddPriceActivity extends InfoScreenActivity {
}

package com.soltator.activities;

public class RedirectActivity extends InfoScreenActivity {
}

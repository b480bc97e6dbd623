package com.soltator.activities;

public class SendgridActivity extends InfoScreenActivity {
}

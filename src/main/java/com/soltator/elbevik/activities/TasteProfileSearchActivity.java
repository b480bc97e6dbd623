package com.soltator.elbevik.activities;

// The taste profile search opened from the shop's taste profile row, with sticky type headers.
public class TasteProfileSearchActivity extends TasteProfileSearchBaseActivity {
}

package com.soltator.elbevik.activities;

// The taste profile search for one "object_type", opened to add preferences: a picked item is
// liked or disliked through the signal screen.
public class UserPreferenceStyleSearchActivity extends TasteProfileSearchBaseActivity {
}

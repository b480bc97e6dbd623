package com.soltator.profile;

import com.soltator.activities.InfoScreenActivity;

// A user's whole taste list ("arg_user_id") for the chosen chip ("selected").
public class TasteProfileActivity extends InfoScreenActivity {
}

package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

// The first screen of a signed-out user; after a sign-out it opens the sign-in on top of itself.
public class OOTB extends SignInActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getIntent().getBooleanExtra("start_sign_in", false))
            startActivity(new Intent(this, VerifyAccountActivity.class));
    }
}

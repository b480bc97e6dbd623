package com.yalantis.ucrop;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for uCrop's crop screen; the app hosts UCropFragment instead and only names this class.
 */
public class UCropActivity extends AppCompatActivity {
}

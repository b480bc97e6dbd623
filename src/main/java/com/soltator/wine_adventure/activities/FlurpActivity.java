package com.soltator.wine_adventure.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ScrollView;

import com.soltator.activities.InfoScreenActivity;

// The celebration after a finished adventure: the data it is handed.
public class FlurpActivity extends InfoScreenActivity {
    public static Bitmap cachedBitmap;
    public static Bitmap sharedBitmap;
    public ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scrollView = (ScrollView) textView.getParent();
    }
}

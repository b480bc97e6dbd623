/*
 * Builds a pager from four intent extras, the adventure, challenge and type lists plus a fab flag
 * that defaults to false, and hands the close button and a posted container task to handlers
 * picked by numeric codes. The two bitmaps are static, so they outlive any one instance.
 */
package com.soltator.wine_adventure.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import app.adventure.FlurpPagerAdapter;
import app.dispatch.DispatchRunnable2;
import app.listeners.AppBaseActivity;
import app.ui.actions2.WineClubActionListener;

import java.util.ArrayList;

import soltator.web.app.R;

// The celebration after finished adventures or challenges: a page for each, shown once the screen
// has scrolled to its top; close goes back.
public class FlurpActivity extends AppBaseActivity {
    public static Bitmap cachedBitmap;
    public static Bitmap sharedBitmap;
    public ScrollView scrollView;
    public ViewPager pager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flurp);
        scrollView = findViewById(R.id.scroll_view);
        pager = findViewById(R.id.pager);
        // Raw casts: a missing extra arrives as null, and element types are not checked here.
        pager.setAdapter(new FlurpPagerAdapter(getSupportFragmentManager(),
                (ArrayList) getIntent().getSerializableExtra("adventures"), (ArrayList) getIntent().getSerializableExtra("challenges"),
                (ArrayList) getIntent().getSerializableExtra("flurp types"), getIntent().getBooleanExtra("fab", false)));
        findViewById(R.id.close).setOnClickListener(new WineClubActionListener(this, 11));
        // Posted to the scroll view so it runs after onCreate returns and the hierarchy is
        // attached.
        scrollView.post(new DispatchRunnable2(this, findViewById(R.id.container), 21));
    }
}

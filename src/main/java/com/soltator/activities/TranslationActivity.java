/*
 * Shows a translation overlay positioned next to an anchor whose left, top and height come from
 * intent extras, each 0 when absent. Display metrics are read first so that the delayed
 * positioning runnable can place the anchor and scroll view against the screen size. Taps on the
 * root and on the cross view get their own listeners, and a background thread is started with
 * DispatchRunnable.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.click.ActionClickListener;

import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;

import ui.OverlayActivity;
import app.listeners.DispatchRunnable;
import ui.AnchorPositionRunnable;

import soltator.web.app.R;

public class TranslationActivity extends OverlayActivity {

    /**
     * Looked up in onCreate after setContentView; any code that writes to them must run after
     * that.
     */
    public TextView translatedText, translatedFrom;
    public SoltatorTranslateTokenRestInterface tokenRestInterface;
    public SoltatorTranslateRestInterface translateRestInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translation_activity);

        translatedText = (TextView) findViewById(R.id.translated_text);
        translatedFrom = (TextView) findViewById(R.id.translated_from);

        // The metrics are filled here and handed to the positioning runnable below together with
        // the anchor extras.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        final int anchorLeft = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_LEFT", 0);
        final int anchorTop = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_TOP", 0);
        final int anchorHeight = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_HEIGHT", 0);

        final ImageView anchor = (ImageView) findViewById(R.id.anchor);
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);

        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Positioning is posted with a 200 ms delay on the scroll view instead of running inline
        // in onCreate.
        scrollView.postDelayed(new AnchorPositionRunnable(this, anchorTop, displaymetrics, anchor, scrollView, layoutParams, anchorLeft, anchorHeight), 200);

        findViewById(R.id.root).setOnClickListener(new com.stripe.android.stripe3ds2.views.FriendsClickListener(this,7));

        findViewById(R.id.cross).setOnClickListener(new ActionClickListener(this, 7));

        // DispatchRunnable runs on a new thread, not on the UI thread.
        new Thread(new DispatchRunnable(this,6)).start();
    }
}

/*
 * Reads a campaign from the intent and fills headline, pitch and an optional button label; with no
 * campaign it finishes before wiring anything. Whether the app bar is fully open is tracked in
 * expanded and saved across recreation; on restore, or on a result for request 667, a deferred
 * task is posted to the app bar with a flag that differs between the two.
 */
package com.soltator.wine_adventure.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.listeners.AppBaseActivity;
import app.listeners2.DeferredUiTask;
import app.ui.actions2.ActionClickListener2;
import app.ui.actions2.ClickActionDispatcher;

import soltator.web.app.R;

// A campaign's teaser over the shop: its headline and pitch; reading it opens the article, after which the teaser closes.
public class MerchandizingFlurpActivity extends AppBaseActivity {
    // The card image the teaser grows from
    public static Bitmap placeholderImage;
    public Binding binding;
    public MerchandizingCampaign campaign;
    public boolean expanded = true;

    /**
     * Must be built after setContentView, since findViewById finds nothing before it.
     */
    public static class Binding {
        public final AppBarLayout appBar;

        Binding(MerchandizingFlurpActivity a) {
            appBar = a.findViewById(R.id.app_bar);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchandizing_flurp);
        binding = new Binding(this);
        campaign = (MerchandizingCampaign) getIntent().getSerializableExtra("merchandizing campaign");
        if (campaign == null) {
            finish();
            return;
        }
        // The static image is used only when one was stored before launch; otherwise the layout's
        // image stays.
        if (placeholderImage != null) ((ImageView) findViewById(R.id.image)).setImageBitmap(placeholderImage);
        ((TextView) findViewById(R.id.title)).setText(campaign.headline);
        ((TextView) findViewById(R.id.text)).setText(campaign.pitch);
        // Without a custom label the read button keeps its layout text.
        if (campaign.actionButton != null) ((TextView) findViewById(R.id.read)).setText(campaign.actionButton);
        findViewById(R.id.read).setOnClickListener(new ActionClickListener2(this, 8));
        findViewById(R.id.close).setOnClickListener(new ClickActionDispatcher(this, 13));
        // The cast picks one of the listener overloads, which a bare lambda would leave ambiguous;
        // offset 0 means fully open, and any scroll makes it false.
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (bar, offset) -> expanded = offset == 0);
        if (savedInstanceState != null) {
            expanded = savedInstanceState.getBoolean("expanded", true);
            // Posted so it runs after the restored layout is in place, with false where the result
            // path passes true.
            binding.appBar.post(new DeferredUiTask(this, false, 1));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("expanded", expanded);
    }

    // Back from the article: the teaser has done its work.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 667) binding.appBar.post(new DeferredUiTask(this, true, 1));
    }
}

/*
 * Displays a campaign from CmsContentViewModel as an article. The observer writes the headline,
 * plus the pitch on a new line when present, into the text view, keeps the campaign in article,
 * and runs ActionRunnable with code 3. A null campaign instead runs EditorialArticleRunnable with
 * 0 and closes the screen.
 */
package com.soltator.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.listeners.AppBaseActivity;
import app.viewmodels.CmsContentViewModel;

import soltator.web.app.R;

// An editorial article: its title and text; opening it is tracked with where it came from.
public class EditorialArticleActivity extends AppBaseActivity {
    public static final int screenCode = 6;
    public Binding binding;
    public Object article;
    public Object origin;

    public static class Binding {
        public final Toolbar toolbar;
        public final ImageView headerImage;

        public Binding(Activity a) {
            toolbar = a.findViewById(R.id.toolbar);
            headerImage = a.findViewById(R.id.header_image);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        binding = new Binding(this);
        setSupportActionBar(binding.toolbar);
        origin = getIntent().getSerializableExtra("origin");
        // The campaign handed in comes through the content model, which reads the screen's extras
        new ViewModelProvider(this).get(CmsContentViewModel.class).campaignLive.observe(this, campaign -> {
            if (campaign == null) {
                new app.listeners.EditorialArticleRunnable(0).run();
                finish();
                // finish() does not stop the lambda, so the return keeps a null campaign from
                // being shown.
                return;
            }
            article = campaign;
            ((TextView) findViewById(R.id.text)).setText(campaign.headline + (campaign.pitch == null ? "" : "\n" + campaign.pitch));
            new app.tasks.ActionRunnable(this, 3).run();
        });
    }
}

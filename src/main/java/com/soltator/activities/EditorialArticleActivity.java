package com.soltator.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.listeners.AppBaseActivity;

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
        article = getIntent().getSerializableExtra("article");
        origin = getIntent().getSerializableExtra("origin");
        if (article == null) {
            new app.listeners.EditorialArticleRunnable(0).run();
            finish();
            return;
        }
        ((TextView) findViewById(R.id.text)).setText(String.valueOf(article));
        new app.tasks.ActionRunnable(this, 3).run();
    }
}

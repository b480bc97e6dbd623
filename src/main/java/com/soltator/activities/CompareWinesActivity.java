package com.soltator.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoSession;
import app.listeners.AppBaseActivity;
import app.profile.CompareAdapter;

// The wines being compared, a row per quick-compare scan; a tap opens its actions, or its status while unmatched
public class CompareWinesActivity extends AppBaseActivity {
    public CompareAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompareAdapter(this);
        adapter.items.addAll(DaoSession.getQuickCompareDao().loadAll());
        list.setAdapter(adapter);
        setContentView(list);
    }
}

package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import app.listeners.AppBaseActivity;
import app.listeners.EditWineListScrollRunnable;

// Picks another wine for a wine-list entry; the list shows from its top.
public class EditWineForWineListActivity extends AppBaseActivity {
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        listView.post(new EditWineListScrollRunnable(this));
    }
}

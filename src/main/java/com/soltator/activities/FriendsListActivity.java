/*
 * Shows friends' aliases in a ListView that takes the place of the ViewFlipper's child 1.
 * showFriends either replaces or extends the names, refreshes the adapter, and flips to child 3
 * when no names are left, otherwise to child 1.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import app.listeners.AppBaseActivity;

import soltator.web.app.R;

// A user's friends, page by page; more are loaded while the last page was full.
public class FriendsListActivity extends AppBaseActivity {
    public ViewFlipper viewFlipper;
    public boolean hasMore;
    public final List<String> names = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flipper_list);
        viewFlipper = findViewById(R.id.view_flipper);
        ListView list = new ListView(this);
        // Removing child 1 and adding the list at the same index keeps the other children at their
        // positions; the layout must have at least two children for this.
        viewFlipper.removeViewAt(1);
        viewFlipper.addView(list, 1);
        list.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    public static void showFriends(FriendsListActivity activity, List<UserBackend> friends, boolean append) {
        if (!append) activity.names.clear();
        for (UserBackend friend : friends) activity.names.add(friend.getAlias());
        activity.adapter.notifyDataSetChanged();
        // E.g. a first page with no friends and append false clears the names and shows child 3;
        // appending an empty page to existing names keeps child 1.
        activity.viewFlipper.setDisplayedChild(activity.names.isEmpty() ? 3 : 1);
    }
}

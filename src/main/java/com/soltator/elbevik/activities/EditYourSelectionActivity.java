/*
 * Loads the vintages of the main and extra picks from the intent in one request. It then shows a
 * summary line counting the main picks, the extra picks and the grape ids collected. The load
 * callback gets this activity, and the static updateSelection writes the summary. setLoading shows
 * the progress bar while the request runs. The done button and the done menu item both end with
 * the two lists and the grape ids handed back under RESULT_OK.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.listeners.AppBaseActivity;
import app.network.ApiManager;
import app.ui.actions2.ClickDispatcher;
import app.ui.actions2.EditYourSelectionClickListener;
import app.ui.actions2.EditYourSelectionLoadCallback;

import soltator.web.app.R;

// The wines chosen for a selection, main and extra picks, with the grapes they hold; done hands the picks back.
public class EditYourSelectionActivity extends AppBaseActivity {
    public static final int DEFAULT_ID = 0;
    public ArrayList<Long> primarySelection, secondarySelection;
    /**
     * Being a linked set, it holds each grape once and keeps the order in which grapes were added;
     * handleClick hands them back in that order.
     */
    public final Set<Long> grapeIds = new LinkedHashSet<>();
    public TextView textView;
    public View progressBar;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_your_selection);
        textView = findViewById(R.id.text);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.done).setOnClickListener(new ClickDispatcher(this, 0));
        primarySelection = (ArrayList<Long>) getIntent().getSerializableExtra("primary_selection");
        secondarySelection = (ArrayList<Long>) getIntent().getSerializableExtra("secondary_selection");
        // A missing extra becomes an empty list, so the joining and counting below never meet
        // null.
        if (primarySelection == null) primarySelection = new ArrayList<>();
        if (secondarySelection == null) secondarySelection = new ArrayList<>();
        // Primary ids come first, then secondary: [3, 5] and [7] become the query "3,5,7".
        ArrayList<Long> vintageIds = new ArrayList<>(primarySelection);
        vintageIds.addAll(secondarySelection);
        // The views must be bound before this call, because setLoading touches the progress bar.
        setLoading(true);
        ApiManager.getInstance().getApi().getVintagesById(TextUtils.join(",", vintageIds)).enqueue(new EditYourSelectionLoadCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        EditYourSelectionClickListener listener = new EditYourSelectionClickListener(this);
        // Flag 1 is SHOW_AS_ACTION_IF_ROOM. The item calls the same kind of listener with a null
        // view, so that listener must not depend on the view.
        menu.add(R.string.done).setShowAsActionFlags(1).setOnMenuItemClickListener(item -> {
            listener.onClick(null);
            return true;
        });
        return true;
    }

    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public static void updateSelection(EditYourSelectionActivity activity, ArrayList<Long> primary, ArrayList<Long> secondary, Set<Long> grapeIds) {
        // Only sizes are shown: 2 main picks, 1 extra pick and 4 grapes fill the summary with 2, 1
        // and 4.
        activity.textView.setText(activity.getString(R.string.edit_your_selection_summary, primary.size(), secondary.size(), grapeIds.size()));
    }

    public void handleClick() {
        // The grape set is copied into a list in the set's order.
        setResult(RESULT_OK, new Intent().putExtra("primary_selection", primarySelection)
                .putExtra("secondary_selection", secondarySelection).putExtra("grape_ids", new ArrayList<>(grapeIds)));
        supportFinishAfterTransition();
    }
}

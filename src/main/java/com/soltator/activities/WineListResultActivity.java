/*
 * Shows the photo of a scanned list and, in a list, the matches fetched for the scan id in the
 * "MenuScanFull" extra. Each row names its matched vintage or says there is no match. A fetched
 * scan fills matches and then hands control to an actions runner. A failed request, or a missing
 * id, shows the results overlay over an empty list. The step buttons and the action button work
 * from selectedPosition and selectedMatch rather than from the list's checked row, so those fields
 * must track the current selection.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listeners.AppBaseActivity;
import app.listeners.WineListItemClickListener;
import app.network.ApiManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

// The wines found on a scanned wine list: pick one, step through them, and open its page.
public class WineListResultActivity extends AppBaseActivity {
    /**
     * The ArrayAdapter is built over this same list, so anything added here appears only after
     * notifyDataSetChanged, which showResults calls.
     */
    public final List<MenuScanMatch> matches = new ArrayList<>();
    public final Map<Long, List<ReviewBackend>> reviewsByVintageId = new HashMap<>();
    public MenuScanMatch selectedMatch;
    /**
     * Index into matches of the current row. It starts at 0, and step searches outward from it.
     */
    public int selectedPosition;
    public View containerView, overlayView, actionButton, scanButton, previousButton, nextButton;
    public EditText searchField;
    public ListView listView;
    public ArrayAdapter<MenuScanMatch> adapter;

    public class ResultCallback {
        public final WineListResultActivity activity = WineListResultActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_list_result);
        containerView = findViewById(R.id.container);
        overlayView = findViewById(R.id.overlay);
        actionButton = findViewById(R.id.action_button);
        scanButton = findViewById(R.id.scan_button);
        previousButton = findViewById(R.id.previous_button);
        nextButton = findViewById(R.id.next_button);
        searchField = findViewById(R.id.search);
        listView = findViewById(R.id.list);
        // The photo is optional: a missing extra or a file that no longer exists leaves the image
        // view as the layout has it.
        File image = (File) getIntent().getSerializableExtra("high_res_image");
        if (image != null && image.exists())
            ((ImageView) findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
        listView.setAdapter(adapter = new ArrayAdapter<MenuScanMatch>(this, android.R.layout.simple_list_item_activated_1, matches) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the framework's text row but replaces its default text, the match's
                // toString, with the vintage name or the no-match string.
                TextView view = (TextView) super.getView(position, convertView, parent);
                VintageBackend vintage = matches.get(position).getVintage();
                view.setText(vintage == null ? getString(R.string.no_match) : name(vintage));
                return view;
            }
        });
        listView.setOnItemClickListener(new WineListItemClickListener(this));
        actionButton.setOnClickListener(v -> {
            // Does nothing until a match that has a vintage is selected, then opens that vintage
            // by its id and display name.
            if (selectedMatch != null && selectedMatch.getVintage() != null)
                openVintage(selectedMatch.getVintage().getId(), name(selectedMatch.getVintage()));
        });
        previousButton.setOnClickListener(v -> step(-1));
        nextButton.setOnClickListener(v -> step(1));
        scanButton.setOnClickListener(v -> {
            startActivity(new Intent(this, CaptureCameraActivity.class));
            finish();
        });
        // 0 is both the default for a missing extra and the value treated as no scan, so an id of
        // 0 skips the request and shows the overlay at once.
        int scanId = getIntent().getIntExtra("MenuScanFull", 0);
        if (scanId != 0) ApiManager.getInstance().getService().getMenuScan(scanId).enqueue(new Callback<MenuScanFull>() {
            @Override
            public void onResponse(Call<MenuScanFull> call, Response<MenuScanFull> response) {
                // An unsuccessful response, an empty body or a null match list adds nothing, but
                // the actions runner below still runs.
                if (response.isSuccessful() && response.body() != null && response.body().getMatches() != null)
                    matches.addAll(response.body().getMatches());
                new actions.ActionRunnable(WineListResultActivity.this, 9).run();
            }

            @Override
            public void onFailure(Call<MenuScanFull> call, Throwable t) {
                showResults(true);
            }
        });
        else showResults(true);
    }

    // Selects the nearest recognised wine before or after the selected one.
    public void step(int direction) {
        // Walks from the neighbour of selectedPosition in the given direction, skips matches
        // without a vintage, and stops at either end without wrapping. Example: with matches [A,
        // none, C] and selectedPosition 0, step(1) skips index 1 and selects 2, while step(-1)
        // finds nothing and changes nothing.
        for (int i = selectedPosition + direction; i >= 0 && i < matches.size(); i += direction)
            if (matches.get(i).getVintage() != null) {
                listView.setItemChecked(i, true);
                // Runs the list's click listener as if the row were tapped, so the same handling
                // as a real tap follows. The index also serves as the row id.
                listView.performItemClick(listView, i, i);
                return;
            }
    }

    public static String name(VintageBackend vintage) {
        // Uses the year alone when the vintage has no wine object, and otherwise the wine's name,
        // a space, then the year.
        return vintage.wine == null ? vintage.getYear() : vintage.wine.getName() + " " + vintage.getYear();
    }

    /**
     * Refreshes the list even when hiding the overlay, so it also serves to redraw rows after
     * matches changes.
     */
    public void showResults(boolean show) {
        overlayView.setVisibility(show ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    public void openVintage(long vintageId, CharSequence name) {
        // String.valueOf makes the extra a plain String; a null name becomes the text "null".
        startActivity(new Intent(this, VintageDetailsActivity.class).putExtra("VINTAGE_ID", vintageId).putExtra("WINE_NAME", String.valueOf(name)));
    }

    /**
     * This and setPreviousEnabled let other code toggle the step buttons; step itself never
     * disables them at the list ends.
     */
    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    public static void setPreviousEnabled(WineListResultActivity activity, boolean enabled) {
        activity.previousButton.setEnabled(enabled);
    }
}

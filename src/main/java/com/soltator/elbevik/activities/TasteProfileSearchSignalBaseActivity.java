/*
 * Reads the facet and object id from the intent, loads the object's name for the title and picks
 * the like and dislike signal types for that facet. Tapping an option in the single-choice list
 * records its position and type, and the positive button's ActionClickListener2 (code 1) acts on
 * that state. applySelection routes to the subclass's onLikeSelected or onDislikeSelected.
 * submitSignal enqueues one SendSignalWorker job per valid id and returns RESULT_OK; subclasses
 * supply the analytics events, the category and the preference name.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import java.util.ArrayList;
import java.util.List;

import actions.ActionRunnable;
import analytics.Analytics;
import app.database.DaoSession;
import app.ui.actions2.ActionClickListener2;
import app.ui.actions2.GrapePageClickListener;
import app.ui.actions2.StylePageClickListener;
import enums.TasteProfileSearchType;
import soltator.web.app.R;

// One taste profile item (region, grape or style) to like or dislike; the subclass sends the signal.
public abstract class TasteProfileSearchSignalBaseActivity extends AppCompatActivity {
    public static final int DEFAULT_ID = 0;
    public static final int REQUEST_CODE = 9005;
    public TasteProfileSearchType facet;
    public long signalObjectId;
    public String objectName;
    public String searchType;
    public SignalType.Name likeSignalType;
    public SignalType.Name dislikeSignalType;
    public SignalType.Name selectedOption;
    /**
     * Stays -1 until an option is tapped.
     */
    public int selectedPosition = -1;
    public SignalType.Name signalType;
    public final List<Long> selectedItems = new ArrayList<>();

    public abstract void onLikeSelected(TasteProfileSearchType facet, long typeId);

    public abstract void onDislikeSelected(TasteProfileSearchType facet, long typeId);

    public abstract Analytics.AnalyticsEvent getActionEventType();

    public abstract Analytics.AnalyticsEvent getShowEventType();

    public abstract String getSearchCategory();

    public abstract String getPreferenceName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        facet = (TasteProfileSearchType) getIntent().getSerializableExtra("taste profile search type");
        // Becomes -1 when the extra is missing; that id still goes into selectedItems, but
        // submitSignal skips negative ids.
        signalObjectId = getIntent().getLongExtra("taste profile search type id", -1L);
        // A missing facet falls back to WINE_STYLE, which the default branch below handles.
        if (facet == null) {
            facet = TasteProfileSearchType.WINE_STYLE;
        }
        searchType = facet.name();
        selectedItems.add(signalObjectId);
        TextView title = findViewById(R.id.title);
        // Any facet other than REGION or GRAPE takes the style branch; only the grape and style
        // titles get a click listener, so tapping a region title does nothing.
        switch (facet) {
            case REGION: {
                likeSignalType = SignalType.Name.UWP_REGION_POS;
                dislikeSignalType = SignalType.Name.UWP_REGION_NEG;
                Region region = DaoSession.getRegionDao().load(signalObjectId);
                // A missing record leaves objectName null, so the title is blank and analytics
                // gets a null name.
                objectName = region != null ? region.getName() : null;
                break;
            }
            case GRAPE: {
                likeSignalType = SignalType.Name.UWP_GRAPE_POS;
                dislikeSignalType = SignalType.Name.UWP_GRAPE_NEG;
                Grape grape = DaoSession.getGrapeDao().load(signalObjectId);
                objectName = grape != null ? grape.getName() : null;
                title.setOnClickListener(new GrapePageClickListener(this, signalObjectId, objectName));
                break;
            }
            default: {
                likeSignalType = SignalType.Name.UWP_STYLE_POS;
                dislikeSignalType = SignalType.Name.UWP_STYLE_NEG;
                WineStyle style = DaoSession.getWineStyleDao().load(signalObjectId);
                objectName = style != null ? style.getName() : null;
                title.setOnClickListener(new StylePageClickListener(this, signalObjectId, objectName));
            }
        }
        title.setText(objectName);
        TextView explainer = findViewById(R.id.text);
        explainer.setText(getString(R.string.why_like_or_dislike_x, facet.singular));
        // Opens the explainer (actions.ActionRunnable 19)
        explainer.setOnClickListener(v -> new ActionRunnable(this, 19).run());
        ListView options = findViewById(R.id.list);
        options.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        options.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                new String[]{getString(R.string.like), getString(R.string.dislike)}));
        options.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            // The three fields always change together: position 0 is like, 1 is dislike.
            selectedOption = position == 0 ? likeSignalType : dislikeSignalType;
            signalType = selectedOption;
        });
        findViewById(R.id.positive).setOnClickListener(new ActionClickListener2(this, 1));
        // Finishes without setResult, so the caller receives RESULT_CANCELED.
        findViewById(R.id.negative).setOnClickListener(v -> supportFinishAfterTransition());
        // Tracked once per creation, with "Search, signal" from getTrackingTypeName as the type.
        Analytics.getInstance().track(getShowEventType(), "Type", getTrackingTypeName(), "Category", facet.singular, "Name", objectName);
    }

    // Position 0 is like, 1 is dislike; nothing happens until an option is chosen.
    public void applySelection(SignalType.Name option, int position) {
        if (option == null) {
            return;
        }
        // Any position other than 0 counts as dislike.
        if (position == 0) {
            onLikeSelected(facet, signalObjectId);
        } else {
            onDislikeSelected(facet, signalObjectId);
        }
    }

    public void submitSignal(List<Long> items, SignalType.Name type) {
        // With no type nothing is sent and the screen stays open.
        if (type == null) {
            return;
        }
        for (Long id : items) {
            // Null and negative ids, such as the -1 default for a missing id, are skipped;
            // RESULT_OK is still returned even when every id was skipped.
            if (id != null && id >= 0) {
                SendSignalWorker.enqueue(new SignalInput(type, id));
            }
        }
        // The starting intent goes back as the result, so the caller gets its own facet and id
        // extras back.
        setResult(RESULT_OK, getIntent());
        supportFinishAfterTransition();
    }

    public String getItemSource() {
        return getSearchCategory();
    }

    public void onItemOpened(String source, String name) {
        Analytics.getInstance().track(getActionEventType(), "Type", source, "Action", "Open", "Name", name);
    }

    public String getShowTrackingEvent() {
        return getShowEventType().name();
    }

    public String getActionTrackingEvent() {
        return getActionEventType().name();
    }

    public String getTrackingTypeName() {
        return "Search, signal";
    }
}

/*
 * Builds the sort and filter screen in code from the "selection" and "blended" extras: a radio
 * section of every SortType, a blends checkbox, then a checkbox section of every grape name in the
 * local database. Each section's model goes into sortAndFilterController in that order (sort,
 * blended, grapes). Each control's listener writes its checked state straight into its model item,
 * so the models hold what the screen shows when Apply's listener runs.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import app.database.DaoSession;
import app.listeners.AppBaseActivity;
import app.profile.SortAndFilterItem;
import app.sortfilter.SortAndFilterController;
import app.sortfilter.sections.BlendedFilterModel;
import app.sortfilter.sections.SortAndFilterModel;
import filters.FilterKey;
import winelist.SortType;

import soltator.web.app.R;

// Sort and filter choices, shown as the list had them: the sort, blends, the grapes; Apply hands the selected values of each back.
public class SortAndFilterActivity extends AppBaseActivity {
    public final SortAndFilterController sortAndFilterController = new SortAndFilterController();
    public HashMap<?, ?> selection;
    public LinearLayout sections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_screen);
        Object extra = getIntent().getSerializableExtra("selection");
        // A missing extra, or one of another type, leaves an empty map, so every sort and grape
        // choice starts unchecked.
        selection = extra instanceof HashMap ? (HashMap<?, ?>) extra : new HashMap<>();
        // Sections go into the parent of the "text" view; each insert at index getChildCount() - 1
        // lands before that parent's last child, so the child that was last stays last.
        sections = (LinearLayout) findViewById(R.id.text).getParent();
        addSection(FilterKey.SORT, Arrays.asList(SortType.values()), new RadioGroup(this));
        BlendedFilterModel blended = new BlendedFilterModel();
        // Blends are included when the extra is absent.
        blended.blended = getIntent().getBooleanExtra("blended", true);
        sortAndFilterController.items.add(blended);
        CheckBox blends = new CheckBox(this);
        blends.setText(R.string.include_blends);
        blends.setChecked(blended.blended);
        blends.setOnCheckedChangeListener((button, checked) -> blended.blended = checked);
        sections.addView(blends, sections.getChildCount() - 1);
        List<String> grapes = new ArrayList<>();
        // Grape names come from the database sorted by name, ascending; an empty table gives a
        // grape section with only its title.
        for (Grape grape : DaoSession.getGrapeDao().queryBuilder().orderAsc(GrapeDao.Properties.Name).list()) grapes.add(grape.getName());
        addSection(FilterKey.GRAPE, grapes, new LinearLayout(this));
        Button apply = findViewById(R.id.action_button);
        apply.setText(R.string.apply);
        apply.setOnClickListener(new app.ui.click.ActionClickListener(this, 6));
    }

    // One section: its title, then a choice per value, checked when the list has it selected (the sort is a single choice)
    public void addSection(FilterKey type, List<?> values, LinearLayout group) {
        group.setOrientation(LinearLayout.VERTICAL);
        SortAndFilterModel model = new SortAndFilterModel();
        model.type = type;
        sortAndFilterController.items.add(model);
        TextView title = new TextView(this);
        // Any key other than SORT gets the grapes title.
        title.setText(type == FilterKey.SORT ? R.string.sort_by : R.string.grapes);
        sections.addView(title, sections.getChildCount() - 1);
        Object chosen = selection.get(type);
        // A single stored value is wrapped in a one-element list, so both forms are tested the
        // same way; with no entry the list holds only null and no value matches. Example: {SORT:
        // one SortType} checks just that radio button.
        Collection<?> selected = chosen instanceof Collection ? (Collection<?>) chosen : Arrays.asList(chosen);
        for (Object value : values) {
            SortAndFilterItem item = new SortAndFilterItem();
            item.value = value;
            item.selected = selected.contains(value);
            model.items.add(item);
            // A RadioGroup gets radio buttons, so the sort allows one choice; any other layout
            // gets independent checkboxes.
            CompoundButton choice = group instanceof RadioGroup ? new RadioButton(this) : new CheckBox(this);
            // SortType values show their trackingName, others their String.valueOf text.
            choice.setText(value instanceof SortType ? ((SortType) value).trackingName : String.valueOf(value));
            choice.setChecked(item.selected);
            // The item the controller holds follows every change of the box.
            choice.setOnCheckedChangeListener((button, checked) -> item.selected = checked);
            group.addView(choice);
        }
        sections.addView(group, sections.getChildCount() - 1);
    }
}

/*
 * Reports another user's content. The object type and id come from the intent, and the reasons
 * come from a string array shown as a plain list. Tapping a reason builds a JSON report, logs the
 * report event, shows the progress view and sends the report through the API. The answer is
 * handled by UgcReportCallback, which receives this activity. Only the negative button stays
 * visible.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;

import analytics.Analytics;
import app.network.ApiManager;
import app.ui.actions2.ActionClickListener2;
import app.ui.actions2.UgcReportCallback;
import soltator.web.app.R;

// Asks why a user's content ("object_type", "object_id") is reported, then sends the report.
public class UGCReportTypeWithBottomSheetBehaviour extends AppCompatActivity {
    /**
     * Public so that the callback, which gets the activity, can reach the progress view.
     */
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        UGCReportObjectType type = (UGCReportObjectType) getIntent().getSerializableExtra("object_type");
        // A missing id becomes 0.
        long objectId = getIntent().getLongExtra("object_id", 0L);
        progressView = findViewById(R.id.progress);
        ((TextView) findViewById(R.id.title)).setText(R.string.why_are_you_reporting_this);
        String[] reasons = getResources().getStringArray(R.array.ugc_report_reasons);
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, reasons));
        list.setOnItemClickListener((parent, view, position, id) -> {
            JsonObject report = new JsonObject();
            // With no type extra, the property is written as a JSON null and the tracked entity is
            // null.
            report.addProperty("object_type", type != null ? type.name() : null);
            report.addProperty("object_id", objectId);
            // The position indexes the same reasons array the adapter was built from, so the
            // reported reason is the tapped row's text.
            report.addProperty("reason", reasons[position]);
            Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Report",
                    "Entity", type != null ? type.getEntityNameForTracking() : null, "ID", objectId, "Reason", reasons[position]);
            progressView.setVisibility(View.VISIBLE);
            // The progress view is made visible before the call is queued, so it covers the whole
            // time the request is in flight.
            ApiManager.getInstance().getApi().reportUgc(report).enqueue(new UgcReportCallback(this));
        });
        findViewById(R.id.positive).setVisibility(View.GONE);
        // The negative button is handled by ActionClickListener2 with code 2.
        findViewById(R.id.negative).setOnClickListener(new ActionClickListener2(this, 2));
    }
}

/*
 * Bundles several stateless conversions behind one class: loading transport contexts that have
 * events, mapping their rows, reading a JSON object, classifying the device type and logging a
 * pull-to-refresh. Only apply reads kind. Kind 0 runs the context query and hands the cursor to
 * the kind-1 instance, and any other kind maps cursor rows; the other methods ignore kind.
 */
package app.transport.store;

import app.jobs.PullToRefreshEvent;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.CoreApplication;

import components.VersionComponent;
import json.JsonDecoders;
import priority.PriorityMapping;
import reports.JsonReports;
import runtime.TransportContext;
import runtime.TransportContextValue;

import java.io.IOException;
import java.util.ArrayList;

public final class MultiStrategy implements SQLiteEventStore.Function, VersionComponent.Extractor,
        JsonDecoders.ObjectReader, JsonReports.Entry.Reader, SwipeRefreshLayout.OnRefreshListener {
    public static final MultiStrategy deviceTypeResolver = new MultiStrategy(2);
    public static final MultiStrategy fallbackResolver = new MultiStrategy(6);
    public static final MultiStrategy filterResolver = new MultiStrategy(5);
    public static final MultiStrategy sessionIdResolver = new MultiStrategy(3);
    public static final MultiStrategy tagsResolver = new MultiStrategy(4);
    public static final MultiStrategy transportContextRowMapper = new MultiStrategy(1);
    public static final MultiStrategy transportContextsQuery = new MultiStrategy(0);
    public final int kind;

    public MultiStrategy(int i) {
        this.kind = i;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                // The join with events keeps only contexts with at least one stored event, and
                // distinct removes the repeats the join produces, one per event.
                return SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), transportContextRowMapper);
            }
            default: {
                // Builds one TransportContext per row from columns 1 to 3: backend name, priority
                // through PriorityMapping, and Base64 extras, where a null column leaves extras
                // null. Column 0, the id, is not read.
                Cursor cursor = (Cursor) obj;
                ArrayList arrayList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    TransportContext.Builder builder = TransportContext.builder();
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    byte[] extras = string == null ? null : Base64.decode(string, 0);
                    // extras are stored directly on the concrete builder
                    TransportContextValue.Builder valueBuilder = (TransportContextValue.Builder) builder;
                    valueBuilder.extras = extras;
                    arrayList.add(valueBuilder.build());
                }
                return arrayList;
            }
        }
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        return JsonDecoders.readObject(jsonReader);
    }

    /**
     * Checks features in a fixed order, so a device reporting both tv and watch is classed as tv.
     * Embedded is tested only from API 26, and a device matching none of the checks gives an empty
     * string.
     */
    @Override
    public String extract(Object obj) {
        Context context = (Context) obj;
        int sdkInt = Build.VERSION.SDK_INT;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        String result = "";
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            result = "auto";
        } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            result = "embedded";
        }
        return result;
    }

    /**
     * Queues an analytics job in the background on each pull-to-refresh.
     */
    @Override
    public void onRefresh() {
        CoreApplication.analyticsTracker.addJobInBackground(new PullToRefreshEvent());
    }
}

package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Stand-in for Crashlytics' JSON form of its reports: {"customAttributes":[{"key":..,"value":..}]}.
 */
public class CrashlyticsReportJsonTransform {

    public interface ObjectParser<T> {
        T parse(JsonReader jsonReader) throws IOException;
    }

    public String reportToJson(CrashlyticsReport report) {
        JsonArray attributes = new JsonArray();
        for (CrashlyticsReport.CustomAttribute attribute : report.customAttributes) {
            JsonObject json = new JsonObject();
            json.addProperty("key", attribute.key);
            json.addProperty("value", attribute.value);
            attributes.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("customAttributes", attributes);
        return json.toString();
    }

    public static CrashlyticsReport.CustomAttribute parseCustomAttribute(JsonReader jsonReader) throws IOException {
        String key = null;
        String value = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.equals("key")) {
                key = jsonReader.nextString();
            } else if (name.equals("value")) {
                value = jsonReader.nextString();
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // A missing key or value stays null here; the real parser's builder throws
        // IllegalStateException for missing properties.
        return new CrashlyticsReport.CustomAttribute(key, value);
    }
}

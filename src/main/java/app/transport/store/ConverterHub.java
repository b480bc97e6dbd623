/*
 * Holds five unrelated one-method conversions, each reached through one of the class's interfaces:
 * enum to serialized name, first cursor value, JSON file entry, installer name, and a continuation
 * that completes with null. The class has no fields, so all four shared instances behave
 * identically, and the field names only mark which role each caller uses.
 */
package app.transport.store;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.gson.annotations.SerializedName;

import components.VersionComponent;
import retrofit2.Converter;
import files.FileEntry;
import json.JsonDecoders;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.Objects;

public final class ConverterHub implements SQLiteEventStore.Function, VersionComponent.Extractor,
        JsonDecoders.ObjectReader, SuccessContinuation, Converter {
    public static final ConverterHub enumSerializedNameAdapter = new ConverterHub();
    public static final ConverterHub installerPackageResolver = new ConverterHub();
    public static final ConverterHub lastMetricsUploadReader = new ConverterHub();
    public static final ConverterHub taskContinuation = new ConverterHub();

    /**
     * Returns the SerializedName value on the constant's public field. An unannotated constant
     * makes value() throw, and the catch falls back on toString(). A null argument fails at both
     * steps and yields null.
     */
    @Override
    public Object convert(Object obj) {
        Enum serializedName = (Enum) obj;
        try {
            return serializedName.getClass().getField(serializedName.name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException | NullPointerException unused) {
            try {
                return serializedName.toString();
            } catch (NullPointerException unused2) {
                return null;
            }
        }
    }

    /**
     * An empty cursor gives null. Otherwise the result is column 0 of the first row as a Long, and
     * later rows are left unread.
     */
    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        if (!cursor.moveToNext()) {
            return null;
        }
        return Long.valueOf(cursor.getLong(0));
    }

    /**
     * Keys may come in any order, unknown keys are skipped, and a repeated key overwrites the
     * earlier value. The contents value is Base64 text. Any absent key ends in
     * IllegalStateException rather than a partial entry.
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            Objects.requireNonNull(nextName);
            if (nextName.equals("filename")) {
                filename = jsonReader.nextString();
                Objects.requireNonNull(filename, "Null filename");
            } else if (!nextName.equals("contents")) {
                jsonReader.skipValue();
            } else {
                contents = Base64.decode(jsonReader.nextString(), 2);
                Objects.requireNonNull(contents, "Null contents");
            }
        }
        jsonReader.endObject();
        String missing = "";
        if (filename == null) {
            missing = " filename";
        }
        if (contents == null) {
            missing = com.google.android.gms.internal.mlkit_common.SmallHelpers.concat(missing, " contents");
        }
        if (missing.isEmpty()) {
            return new FileEntry(filename, contents, null);
        }
        throw new IllegalStateException(com.google.android.gms.internal.mlkit_common.SmallHelpers.concat("Missing required properties:", missing));
    }

    /**
     * Returns an empty string when the package manager reports no installer for this package.
     * Otherwise the installer name is passed through FirebaseCommonRegistrar.a.
     */
    @Override
    public String extract(Object obj) {
        Context context = (Context) obj;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        String result = "";
        if (installerPackageName != null) {
            result = FirebaseCommonRegistrar.a(installerPackageName);
        }
        return result;
    }

    /**
     * Ignores its input and returns an already completed task with a null result.
     */
    @Override
    public Task then(Object obj) {
        return Tasks.forResult(null);
    }
}

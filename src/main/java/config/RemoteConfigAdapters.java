/*
 * Stateless adapter implementing five single-method callback interfaces, so one object can be
 * passed wherever any of them is expected. The four shared instances are interchangeable, and the
 * behaviour depends only on which interface method the caller invokes.
 */
package config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.JsonReader;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.soltator.fragments.ProfileFragment;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;

import com.google.android.datatransport.Transformer;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import rx.functions.Func1;

public final class RemoteConfigAdapters implements Func1, CrashlyticsReportJsonTransform.ObjectParser, LibraryVersionComponent.VersionExtractor, SuccessContinuation, Transformer {
  public static final RemoteConfigAdapters emptyListMapper = new RemoteConfigAdapters();

  public static final RemoteConfigAdapters bytesMapper = new RemoteConfigAdapters();

  public static final RemoteConfigAdapters jsonMapper = new RemoteConfigAdapters();

  public static final RemoteConfigAdapters minSdkMapper = new RemoteConfigAdapters();

  @Override
  public Object call(Object value) {
    // Any value that is not a Throwable fails this cast; otherwise every error maps to an empty
    // list.
    Throwable it = (Throwable) value;
    boolean seen = ProfileFragment.sharedFlagSeen;
    return Collections.emptyList();
  }

  @Override
  public Object apply(Object value) {
    CrashlyticsReport withResult = (CrashlyticsReport) value;
    // Serializes the report with the sender's shared JSON transform and encodes the text as UTF-8
    // bytes.
    return DataTransportCrashlyticsReportSender.TRANSFORM.reportToJson(withResult).getBytes(Charset.forName("UTF-8"));
  }

  @Override
  public String extract(Object obj) {
    ApplicationInfo application = ((Context) obj).getApplicationInfo();
    // Yields the minimum SDK level as a decimal string, for example 21 becomes "21", and an empty
    // string when the context has no application info.
    return application != null ? String.valueOf(application.minSdkVersion) : "";
  }

  @Override
  public Task then(Object obj) {
    com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse response =
        (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) obj;
    // The fetch response is cast but not read; the returned task is already complete with a null
    // result.
    return Tasks.forResult(null);
  }

  @Override
  public Object parse(JsonReader jsonReader) throws IOException {
    return CrashlyticsReportJsonTransform.parseCustomAttribute(jsonReader);
  }
}

package config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.JsonReader;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.soltator.fragments.ProfileFragment;

import java.nio.charset.Charset;
import java.util.Collections;

import w9.a0_2;

/**
 * Stateless: each shared instance can serve any of the implemented interfaces, and the field name
 * only marks which one its callers use.
 */
public final class RemoteConfigAdapters implements zb.f_2.a_2, x9.a_2.a_3, p5.e_2, SuccessContinuation, a00.e_2 {
  public static final RemoteConfigAdapters emptyListMapper = new RemoteConfigAdapters();

  public static final RemoteConfigAdapters bytesMapper = new RemoteConfigAdapters();

  public static final RemoteConfigAdapters jsonMapper = new RemoteConfigAdapters();

  public static final RemoteConfigAdapters minSdkMapper = new RemoteConfigAdapters();

  @Override
  public Object a(Object value) {
    // The throwable is ignored, so every failure maps to the same empty list.
    Throwable it = (Throwable) value;
    boolean seen = ProfileFragment.sharedFlagSeen;
    return Collections.emptyList();
  }

  @Override
  public Object apply(Object value) {
    a0_2 withResult = (a0_2) value;
    // Encodes with an explicit UTF-8 charset so the bytes do not depend on the platform default.
    return aa.a_2.b.h(withResult).getBytes(Charset.forName("UTF-8"));
  }

  @Override
  public String c(Object obj) {
    ApplicationInfo application = ((Context) obj).getApplicationInfo();
    // Yields an empty string rather than null when the context has no application info.
    return application != null ? String.valueOf(application.minSdkVersion) : "";
  }

  @Override
  public Task then(Object obj) {
    com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse response =
        (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) obj;
    return Tasks.forResult(null);
  }

  @Override
  public Object b(JsonReader jsonReader) {
    return x9.a_2.b(jsonReader);
  }
}

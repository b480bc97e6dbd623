package androidx.appcompat.widget;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.network.ApiManager;

import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * The app's own request and logging helpers.
 */
public final class ApiRequests {
    // Marks the request as started in state, then hands out the REST interface that sends it.
    public static <T> SoltatorGoRestInterface start(MutableLiveData<T> state, T value) {
        state.postValue(value);
        return ApiManager.getInstance().getService();
    }

    public static void logError(String message, Exception e, String tag) {
        Log.e(tag, message, e);
    }
}

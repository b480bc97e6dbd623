/*
 * A lazily created singleton that stores the user id and login method in the app's preferences and
 * forwards screen and event tracking to Analytics. The tracking adapter reads the Analytics event
 * list directly, so rows show whatever that list holds at bind time.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import java.text.DateFormat;
import java.util.Arrays;

import analytics.Analytics;
import app.network.ApiManager;

/**
 * The signed-in user's stored identity, and the screen and event tracking that goes with it.
 */
public class UserPrefs {

    private static UserPrefs instance;
    /**
     * Created once at class load, using the device's default locale at that moment.
     */
    public static DateFormat dateFormat = DateFormat.getDateTimeInstance();
    public static long photoUploadStartedAt;
    public String screenName;
    // Lists every event tracked in this session, newest last
    public static final RecyclerView.Adapter<RecyclerView.ViewHolder> trackingAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the platform one-line list item, whose root is a TextView; that is why bind can
            // cast itemView directly.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(Arrays.toString(Analytics.getInstance().events.get(position)));
        }

        @Override
        public int getItemCount() {
            // Both the count and the rows come from the Analytics events list, so the adapter must
            // be notified whenever that list grows.
            return Analytics.getInstance().events.size();
        }
    };

    /**
     * Synchronized so that concurrent first calls still produce a single instance.
     */
    public static synchronized UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    public static void setUserId(long userId) {
        CoreApplication.instance.getPreferences().edit().putLong("userId", userId).apply();
    }

    /**
     * Another name for setUserId, with the same effect.
     */
    public static void update(long userId) {
        setUserId(userId);
    }

    public static void setLoginMethod(Analytics.LoginMethod method) {
        // Stores the enum constant's name, so renaming a constant changes the saved value.
        SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit().putString("login_method", method.name());
        // An e-mail account goes by its address, as the new-profile and change-e-mail paths store it
        if (method == Analytics.LoginMethod.EMAIL) editor.putString("user_name", ApiManager.getSavedEmail());
        // Both strings are saved in one apply(). For an e-mail login with no saved user, the name
        // is null, which the editor treats as removing user_name.
        editor.apply();
    }

    public void setScreenName(String name) {
        screenName = name;
    }

    public void trackScreen(String name) {
        // The screen name is stored before the event is sent, so screenName matches the last
        // tracked screen.
        setScreenName(name);
        Analytics.getInstance().track("Screen", "name", name);
    }

    public void track(Object event, Object... properties) {
        // track and trackEvent behave the same: both pass the event and its properties unchanged
        // to Analytics.
        Analytics.getInstance().track(event, properties);
    }

    public void trackEvent(Object event, Object... properties) {
        Analytics.getInstance().track(event, properties);
    }

    public void trackScanResult(String result) {
        // Sent as the event "Scan result" with a single property pair named result.
        Analytics.getInstance().track("Scan result", "result", result);
    }
}

/*
 * Handles the takeover-message reply: the performance trace stops on success and on failure alike,
 * and a message with text is shown once in a dialog.
 */
package screens;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.models.TakeoverMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Shows the server's instruction once; until one comes, each start of the main screen asks again
public class KillSwitchCallback implements Callback<TakeoverMessage> {
    public final MainActivity activity;
    public final Trace trace;

    public KillSwitchCallback(MainActivity activity, Trace trace) {
        this.activity = activity;
        this.trace = trace;
    }

    @Override
    public void onResponse(Call<TakeoverMessage> call, Response<TakeoverMessage> response) {
        trace.stop();
        TakeoverMessage message = response.body();
        // An error status, an empty body, a message without text or a closing screen shows nothing
        // and leaves the flag untouched, so a later start asks again.
        if (!response.isSuccessful() || message == null || message.message == null || activity.isFinishing()) {
            return;
        }
        // The flag is cleared only here, when a message is about to be shown.
        CoreApplication.instance.getPreferences().edit().putBoolean("kill_switch_2022.10.1", false).apply();
        // Its button only closes the dialog and is labelled with the platform's OK text when the
        // message gives none.
        new AlertDialog.Builder(activity)
                .setTitle(message.title_message)
                .setMessage(message.message)
                .setPositiveButton(message.action_button != null ? message.action_button : activity.getString(android.R.string.ok), null)
                .show();
    }

    @Override
    public void onFailure(Call<TakeoverMessage> call, Throwable t) {
        trace.stop();
    }
}

package app.summary;

import android.content.Context;

// The summary of the user's taste preferences; a tap opens them for editing.
public class UserPreferencesSummary {
    public final Context context;

    public UserPreferencesSummary(Context context) {
        this.context = context;
    }
}

package app.profile;

import android.content.Context;

// The taste profile's header of a user's profile; a tap opens preferences or that user's achievements.
public class TasteProfileHeader {
    public final Context context;
    public final long userId;

    public TasteProfileHeader(Context context, long userId) {
        this.context = context;
        this.userId = userId;
    }
}

package editorial;

import android.content.Context;

// Binds an article's video; a tap plays it full screen.
public class VideoBinder {
    public static final int VIEW_TYPE = 7;
    public final Context context;

    public VideoBinder(Context context) {
        this.context = context;
    }
}

/*
 * Starts an activity and returns false, rather than throwing, when no activity handles the intent.
 */
package intents;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public final class SafeIntents {

    // False when nothing can handle the intent
    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

/*
 * Declares one callback that hands an Android Context to its implementer.
 */
package app.contextaware;

import android.content.Context;

public interface ContextListener {
    void onContextAvailable(Context context);
}

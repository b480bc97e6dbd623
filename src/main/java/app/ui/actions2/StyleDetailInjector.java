/*
 * Declares a single callback that takes a StyleDetailActivity instance to inject into.
 */
package app.ui.actions2;

import com.soltator.elbevik.activities.StyleDetailActivity;

public interface StyleDetailInjector {
    void inject(StyleDetailActivity styleDetailActivity);
}

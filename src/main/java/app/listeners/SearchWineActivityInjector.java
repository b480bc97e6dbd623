/*
 * A one-method contract that receives a SearchWineActivity to inject.
 */
package app.listeners;

import com.soltator.activities.SearchWineActivity;

public interface SearchWineActivityInjector {
    void injectSearchWineActivity(SearchWineActivity activity);
}

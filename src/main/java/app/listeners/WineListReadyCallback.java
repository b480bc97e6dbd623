/*
 * Single-method callback that is handed a BaseWineListActivity through onWineListReady.
 */
package app.listeners;

import com.soltator.activities.BaseWineListActivity;

public interface WineListReadyCallback {
    void onWineListReady(BaseWineListActivity activity);
}

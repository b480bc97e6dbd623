/*
 * Base class for the wine style rank screen. The constructor registers a context-available
 * listener. inject hands the screen to the generated component's onRankChosen only once, guarded
 * by the injected flag.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.WineStyleRankActivity;

public abstract class BaseWineStyleRankActivity extends BaseFragmentActivity {
    public boolean injected = false;

    public BaseWineStyleRankActivity() {
        super();
        addOnContextAvailableListener(new WineStyleRankContextListener(this));
    }

    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((WineStyleRankCallback) generatedComponent()).onRankChosen((WineStyleRankActivity) this);
        }
    }
}

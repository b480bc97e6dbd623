/*
 * Application-wide component contract: abstract getters for the purchase order store, analytics,
 * the API manager, the REST interfaces and the database session, plus injection of the application
 * object. The concrete component decides how each one is built.
 */
package app.injection;

import app.content.PurchaseOrderStore;
import analytics.Analytics;
import app.database.DaoSession;
import app.network.ApiManager;
import com.soltator.MyApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;
import java.util.Set;

public abstract class SingletonComponent {
    public abstract PurchaseOrderStore getPurchaseOrderStore();
    public abstract Analytics getAnalytics();
    public abstract ApiManager getApiManager();
    public abstract Set<Boolean> f();
    public abstract SoltatorTranslateRestInterface getTranslateRestInterface();
    public abstract SoltatorGoRestInterface getSoltatorGoRestInterface();
    public abstract DaoSession getDaoSession();
    /**
     * Takes the application object itself, which makes it the one injection target here rather
     * than a getter.
     */
    public abstract void injectMyApplication(MyApplication myApplication);
    public abstract SoltatorTranslateTokenRestInterface getTranslateTokenRestInterface();
    public abstract ApplicationComponent.ServiceComponentBuilderImpl i();
}

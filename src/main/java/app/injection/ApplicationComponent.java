/*
 * Builds and hands out the app's shared objects: a purchase-order store, a job queue manager, a
 * local database session, an API manager, analytics, an HTTP client with its Retrofit and main
 * REST interface, two translation REST interfaces and a preferences file. ApplicationComponent
 * creates each one lazily through SwitchingProvider, whose id picks a build recipe, and wraps
 * every recipe in a memoizing supplier so later requests get the same instance. Recipes can depend
 * on each other: the main REST interface asks for Retrofit, which asks for the HTTP client, so the
 * first request for the interface builds all three. The nested activity, fragment and view-model
 * components keep a reference back to this component and copy those shared instances into activity
 * and fragment fields or pass them to view model constructors.
 */
package app.injection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.activities.AddWineActivity;
import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.FacebookFriendsActivity;
import com.soltator.activities.FollowersActivity;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VerifyAccountActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.activities.WineStyleRankActivity;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;
import com.soltator.jobqueue.MainGcmJobService;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.viewModels.AboutViewModel;
import com.soltator.viewModels.MainViewModel;
import com.soltator.viewModels.RankViewModel;
import com.soltator.viewModels.TopListDetailsViewModel;
import com.soltator.viewModels.WineryDetailsViewModel;
import com.soltator.winedetails.NonVintageLabelActivity;

import app.analytics.AnalyticsImpl;
import app.content.PurchaseOrderStore;
import app.content.SmartLockHelper;
import analytics.Analytics;
import app.core.ApiClient;
import app.core.ContextModule;
import app.core.NoOpCallbacks;
import app.dao.DaoMaster;
import app.database.DaoSession;
import app.jobs.JobInjector;
import app.network.ApiManager;
import app.network.CacheHeaderInterceptor;
import app.network.EnumStringConverterFactory;
import app.network.ErrorHandlingInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import com.google.common.base.Suppliers;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import org.greenrobot.greendao.database.Database;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import retrofit2.Retrofit;

import com.birbit.android.jobqueue.JobManager;

/**
 * Root of the object graph. It keeps the three modules passed in and one memoized provider per
 * shared binding, and every nested component reaches those providers through its reference to this
 * instance.
 */
public final class ApplicationComponent extends SingletonComponent {
    /**
     * Context given to ContextModule.provideContext whenever a recipe needs one; view model code
     * also reads the Application from it.
     */
    public final Context applicationContextModule;
    /**
     * Reference to this instance, passed to the builders created by i().
     */
    public final ApplicationComponent self = this;
    /**
     * Memoized PurchaseOrderStore from recipe 0; it is injected into MyApplication and most
     * activities.
     */
    public Provider<PurchaseOrderStore> wineService;
    /**
     * Memoized JobManager from recipe 1. Several activities receive it in two or three fields, and
     * all of those fields point at this one manager.
     */
    public Provider<JobManager> imageLoader;
    /**
     * Memoized DaoSession from recipe 2. The first get() opens the database file, turns on
     * write-ahead logging and creates the tables.
     */
    public Provider<DaoSession> database;
    /**
     * ApiManager from recipe 3, returned by getApiManager().
     */
    public Provider<ApiManager> sessionTracker;
    /**
     * Analytics from recipe 4, an AnalyticsImpl built with the component's context.
     */
    public Provider<Analytics> dataRepository;
    /**
     * HTTP client from recipe 7, with cache, authenticator and interceptors. Only the main
     * Retrofit uses it; the two translation interfaces get plain clients of their own.
     */
    public Provider<OkHttpClient> okHttpClient;
    /**
     * Retrofit from recipe 6, built on okHttpClient.
     */
    public Provider<Retrofit> retrofit;
    /**
     * Main REST interface from recipe 5, created from retrofit; its first get() also builds
     * retrofit and okHttpClient.
     */
    public Provider<SoltatorGoRestInterface> soltatorGoService;
    /**
     * Translation interface from recipe 8, on its own HTTP/1.1-only client.
     */
    public Provider<SoltatorTranslateRestInterface> translateService;
    /**
     * Translation token interface from recipe 9, on its own default client.
     */
    public Provider<SoltatorTranslateTokenRestInterface> translateTokenService;
    /**
     * The "wine_list" preferences from recipe 10. It is given to nearly every activity injection
     * below and to MainViewModel.
     */
    public Provider<SharedPreferences> sharedPreferences;
    /**
     * Module checked by recipes 3, 5, 6, 7, 8 and 9. Recipe 7 also uses it to create the
     * authenticator and stores the built client in its client field.
     */
    public final ApiClient serviceModule;
    /**
     * Module checked by recipes 0, 1, 2, 4 and 10; recipe 1 also passes it to the JobInjector.
     */
    public final NoOpCallbacks appModule;

    /**
     * Null modules are not rejected here. The Objects.requireNonNull in each recipe throws
     * NullPointerException on the first get() of any binding that checks that module.
     */
    public ApplicationComponent(ApiClient serviceModule, Context applicationContextModule, NoOpCallbacks appModule) {
        this.appModule = appModule;
        this.applicationContextModule = applicationContextModule;
        this.serviceModule = serviceModule;

        // Each binding is wrapped once so that it is created only one time
        Provider<PurchaseOrderStore> wineServiceProvider = new SwitchingProvider<>(this, 0);
        // Guava's Suppliers.memoize keeps the first result of the SwitchingProvider and returns it
        // on every later get(). It is thread-safe, so two threads asking at once still share one
        // PurchaseOrderStore. The trailing ::get turns the Guava Supplier back into a Provider.
        this.wineService = Suppliers.memoize(wineServiceProvider::get)::get;
        Provider<JobManager> imageLoaderProvider = new SwitchingProvider<>(this, 1);
        // Because of memoizing, the JobManager, with its consumer threads and any GCM scheduler,
        // is set up once per component even though many injections ask for it.
        this.imageLoader = Suppliers.memoize(imageLoaderProvider::get)::get;
        Provider<DaoSession> databaseProvider = new SwitchingProvider<>(this, 2);
        // One DaoSession per component, so every holder works on the same open writable database.
        this.database = Suppliers.memoize(databaseProvider::get)::get;
        Provider<ApiManager> sessionTrackerProvider = new SwitchingProvider<>(this, 3);
        this.sessionTracker = Suppliers.memoize(sessionTrackerProvider::get)::get;
        Provider<Analytics> dataRepositoryProvider = new SwitchingProvider<>(this, 4);
        this.dataRepository = Suppliers.memoize(dataRepositoryProvider::get)::get;
        // The id passed here picks the switch case in SwitchingProvider.get, not the field order:
        // okHttpClient is id 7, retrofit 6 and soltatorGoService 5. Nothing is built in this
        // constructor, so the assignments do not have to follow dependency order.
        Provider<OkHttpClient> okHttpClientProvider = new SwitchingProvider<>(this, 7);
        // The links of the chain are memoized, so every later request reuses the same client, its
        // connection pool and its response cache rather than building new ones.
        this.okHttpClient = Suppliers.memoize(okHttpClientProvider::get)::get;
        Provider<Retrofit> retrofitProvider = new SwitchingProvider<>(this, 6);
        this.retrofit = Suppliers.memoize(retrofitProvider::get)::get;
        Provider<SoltatorGoRestInterface> soltatorGoServiceProvider = new SwitchingProvider<>(this, 5);
        this.soltatorGoService = Suppliers.memoize(soltatorGoServiceProvider::get)::get;
        Provider<SoltatorTranslateRestInterface> translateServiceProvider = new SwitchingProvider<>(this, 8);
        this.translateService = Suppliers.memoize(translateServiceProvider::get)::get;
        Provider<SoltatorTranslateTokenRestInterface> translateTokenServiceProvider = new SwitchingProvider<>(this, 9);
        this.translateTokenService = Suppliers.memoize(translateTokenServiceProvider::get)::get;
        Provider<SharedPreferences> sharedPreferencesProvider = new SwitchingProvider<>(this, 10);
        // The same preferences object is returned for the sharedPreferences, preferences and prefs
        // fields that the injectors set.
        this.sharedPreferences = Suppliers.memoize(sharedPreferencesProvider::get)::get;
    }

    @Override
    public PurchaseOrderStore getPurchaseOrderStore() {
        // The first call builds the store through recipe 0; later calls return that same instance.
        return this.wineService.get();
    }

    @Override
    public Analytics getAnalytics() {
        return this.dataRepository.get();
    }

    @Override
    public ApiManager getApiManager() {
        // Built on first call with no constructor arguments and shared afterwards.
        return this.sessionTracker.get();
    }

    @Override
    public Set<Boolean> f() {
        // Returns an empty immutable set with no elements; calling add or remove on it throws
        // UnsupportedOperationException. The raw Set cast only adapts the generic type.
        return (Set<Boolean>) (Set) com.google.common.collect.ImmutableSet.of();
    }

    @Override
    public SoltatorTranslateRestInterface getTranslateRestInterface() {
        return this.translateService.get();
    }

    @Override
    public SoltatorGoRestInterface getSoltatorGoRestInterface() {
        // If nothing has asked for it yet, this call builds the whole HTTP stack in order: client,
        // then Retrofit, then the interface proxy.
        return this.soltatorGoService.get();
    }

    @Override
    public DaoSession getDaoSession() {
        return this.database.get();
    }

    @Override
    public void injectMyApplication(MyApplication myApplication) {
        // This call can be the first request for the JobManager, and whichever comes first, this
        // call or an activity injection, pays for building the job queue and, when Play services
        // are present, its scheduler.
        myApplication.purchaseOrderStore = this.wineService.get();
        myApplication.jobManager = this.imageLoader.get();
    }

    @Override
    public SoltatorTranslateTokenRestInterface getTranslateTokenRestInterface() {
        return this.translateTokenService.get();
    }

    @Override
    public ServiceComponentBuilderImpl i() {
        // Each call returns a new builder that holds only this component.
        return new ServiceComponentBuilderImpl(self);
    }

    /**
     * One class serves all eleven bindings. The id chooses the recipe in get(), and the owner
     * reference lets a recipe reach the modules and the memoized providers of other bindings.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final ApplicationComponent owner;
        public final int id;

        public SwitchingProvider(ApplicationComponent owner, int id) {
            this.owner = owner;
            this.id = id;
        }

        @Override
        public T get() {
            // Every call builds a new object; the caching lives only in the memoizing wrappers.
            // Calling a SwitchingProvider's get() directly would bypass them and yield a fresh
            // instance each time.
            switch (id) {
                case 0: {
                    // The module is only checked; the store itself is built without it.
                    Objects.requireNonNull(this.owner.appModule);
                    Locale locale = CoreApplication.locale;
                    // A new PurchaseOrderStoreImpl, the class nested in NoOpCallbacks, created
                    // with no arguments.
                    return (T) new NoOpCallbacks.PurchaseOrderStoreImpl();
                }
                case 1: {
                    ApplicationComponent component = this.owner;
                    NoOpCallbacks module = component.appModule;
                    // The context from ContextModule feeds both the job-queue configuration and
                    // the Play services check below.
                    Context context = ContextModule.provideContext(component.applicationContextModule);
                    Objects.requireNonNull(module);
                    Pattern.compile("^([A-Za-z]|[0-9]|_|-)+$");
                    com.birbit.android.jobqueue.config.Configuration.Builder config = new com.birbit.android.jobqueue.config.Configuration.Builder(context);
                    // The JobInjector built over the app module is the injector the job queue is
                    // configured with.
                    config.injector(new JobInjector(module));
                    // Between one and three consumer threads run jobs. The load factor of 3 is the
                    // ratio of jobs to consumers above which another consumer is started, up to
                    // the maximum of three.
                    config.minConsumerCount(1);
                    config.maxConsumerCount(3);
                    config.loadFactor(3);
                    // An idle consumer thread waits 120 seconds before it is let go, while the
                    // count stays at or above the minimum of one.
                    config.consumerKeepAlive(120);
                    SmartLockHelper smartLockHelper = SmartLockHelper.getInstance();
                    // The required version passed is the client library's own version code. A
                    // result of zero is ConnectionResult.SUCCESS; any other result skips the
                    // scheduler setup, and the queue runs without one.
                    int availabilityConstant = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                    // The GCM scheduler is only used when Play services are available
                    if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, availabilityConstant) == 0) {
                        Class<? extends GcmJobSchedulerService> serviceClass = MainGcmJobService.class;
                        // Rejects the case where the GcmJobSchedulerService base class itself is
                        // given as the service; with MainGcmJobService it does not throw.
                        if (GcmJobSchedulerService.class == serviceClass) {
                            throw new IllegalArgumentException("You must create a service that extends GcmJobSchedulerService");
                        }
                        Context applicationContext = context.getApplicationContext();
                        // Ties the job queue to a scheduler created for MainGcmJobService, using
                        // the application context, so scheduled work goes through that service
                        // class.
                        config.scheduler(GcmJobSchedulerService.createSchedulerFor(applicationContext, MainGcmJobService.class), true);
                    }
                    JobManager manager;
                    // The JobManager is first built from the config filled in above. If any step
                    // throws, the exception is passed to com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e) and a second JobManager
                    // is built from a fresh config.
                    try {
                        // build() supplies the queue factory, network util and timer, which are not set above.
                        manager = new JobManager(config.build());
                    } catch (Exception e) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                        Pattern.compile("^([A-Za-z]|[0-9]|_|-)+$");
                        // The fallback config gets only the application context and the defaults of
                        // build(). It has no JobInjector, none of the values 1, 3, 3 and 120, and no
                        // GCM scheduler. If this second construction throws, the exception leaves
                        // get() uncaught.
                        manager = new JobManager(new com.birbit.android.jobqueue.config.Configuration.Builder(context).build());
                    }
                    // Either the configured manager or the fallback one is returned, and the
                    // memoizing wrapper then keeps it for every later request.
                    return (T) manager;
                }
                case 2: {
                    ApplicationComponent component = this.owner;
                    NoOpCallbacks module = component.appModule;
                    Context context = ContextModule.provideContext(component.applicationContextModule);
                    Objects.requireNonNull(module);
                    boolean enabled = DaoSession.ENABLED;
                    // DaoSession is constructed with the database name "soltator-db"; the other
                    // arguments go to its own constructor.
                    DaoSession daoSession = new DaoSession(false, context, "soltator-db", null);
                    (daoSession.sqLiteDatabase = daoSession.getWritableDatabase()).enableWriteAheadLogging();
                    SQLiteDatabase sqLiteDatabase = daoSession.sqLiteDatabase;
                    // DaoMaster wraps the same SQLiteDatabase object that is stored on daoSession,
                    // so the greenDAO session and the raw handle work on one database. The session
                    // is stored before any tables are made.
                    Database database = (daoSession.session = new DaoMaster(sqLiteDatabase).newSession()).getDatabase();
                    // Table creation is tried first with true and, if that throws, once more with
                    // false. If the second try throws as well, only a warning is logged and the
                    // session is still returned, so a caller can receive a session whose tables
                    // were not created.
                    try {
                        daoSession.createTables(database, true);
                    } catch (Exception e) {
                        try {
                            daoSession.createTables(database, false);
                        } catch (Exception e2) {
                            Log.w(DaoSession.TAG, "Exception: " + e2);
                        }
                    }
                    return (T) daoSession;
                }
                case 3: {
                    ApplicationComponent component = this.owner;
                    ApiClient module = component.serviceModule;
                    ContextModule.provideContext(component.applicationContextModule);
                    Objects.requireNonNull(module);
                    // Built with no arguments; the memoizing wrapper makes it the single
                    // ApiManager of the component.
                    return (T) new ApiManager();
                }
                case 4: {
                    ApplicationComponent component = this.owner;
                    NoOpCallbacks module = component.appModule;
                    Context context = ContextModule.provideContext(component.applicationContextModule);
                    Objects.requireNonNull(module);
                    // One AnalyticsImpl, built with the component's context, serves every
                    // injection that asks for analytics.
                    return (T) new AnalyticsImpl(context, null);
                }
                case 5: {
                    ApplicationComponent component = this.owner;
                    ApiClient module = component.serviceModule;
                    // Pulls the shared Retrofit, which on first use also builds the client of
                    // recipe 7.
                    Retrofit retrofit = component.retrofit.get();
                    Objects.requireNonNull(module);
                    SoltatorGoRestInterface restInterface = retrofit.create(SoltatorGoRestInterface.class);
                    // Retrofit.create returns a dynamic proxy. The check keeps the non-null
                    // contract explicit and would throw NullPointerException with this message.
                    Objects.requireNonNull(restInterface, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) restInterface;
                }
                case 6: {
                    ApplicationComponent component = this.owner;
                    ApiClient module = component.serviceModule;
                    // Takes the memoized client, so this Retrofit shares that client's connection
                    // pool, response cache and interceptors.
                    OkHttpClient client = component.okHttpClient.get();
                    Objects.requireNonNull(module);
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // The same ApiClient base URL is also given to the authenticator in recipe 7.
                    builder.baseUrl(ApiClient.getBaseUrl());
                    // JSON bodies are read and written with the Gson instance kept on ApiClient.
                    retrofit2.converter.gson.GsonConverterFactory gsonFactory = retrofit2.converter.gson.GsonConverterFactory.create(ApiClient.GSON);
                    builder.addConverterFactory(gsonFactory);
                    builder.client(client);
                    // answers on the main thread, as Retrofit does on a device
                    builder.callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(ContextModule.provideContext(component.applicationContextModule)));
                    // Retrofit asks converter factories in the order they were added.
                    // GsonConverterFactory accepts every body type, so EnumStringConverterFactory,
                    // added second, only gets conversions the Gson factory does not supply, such
                    // as turning values into strings for query or path parameters.
                    EnumStringConverterFactory enumFactory = new EnumStringConverterFactory();
                    builder.addConverterFactory(enumFactory);
                    return (T) builder.build();
                }
                case 7: {
                    ApplicationComponent component = this.owner;
                    ApiClient module = component.serviceModule;
                    Context context = ContextModule.provideContext(component.applicationContextModule);
                    Objects.requireNonNull(module);
                    // The user id is read when this client is built. The header interceptor is built
                    // again when the signed-in user changes, so user_id follows the user for the life
                    // of this client instance; the authenticator does not use the id.
                    long userId = CoreApplication.getUserId();
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Up to 10 idle connections are kept in the pool, each for at most 5 minutes
                    // before it is evicted.
                    builder.connectionPool(new okhttp3.ConnectionPool(10, 5, TimeUnit.MINUTES));
                    // 60000 ms is a 60-second limit on a whole call, covering connecting, writing
                    // the request, waiting, reading the body, and any retries or redirects.
                    builder.callTimeout(60000L, TimeUnit.MILLISECONDS);
                    // The cache lives under "api_cache" in the app cache directory, which Android
                    // may clear when storage runs low. 209715200 bytes is 200 × 1024 × 1024.
                    File cacheDir = context.getCacheDir();
                    File file = new File(cacheDir, "api_cache");
                    // 200 MB response cache
                    builder.cache(new okhttp3.Cache(file, 209715200L));
                    String baseUrl = ApiClient.getBaseUrl();
                    // The authenticator is an inner class of the ApiClient instance, built with
                    // the base URL, the user id read above and the context. OkHttp calls it when a
                    // response comes back 401.
                    builder.authenticator(module.new SessionAuthenticator(baseUrl, userId, context));
                    // A one-element array holds the current header interceptor. The lambda below
                    // can capture only effectively final locals, but it can still replace the
                    // element; the array also serves as the lock.
                    CacheHeaderInterceptor[] headers = {new CacheHeaderInterceptor("2022.10.1", "9.0.0", userId)};
                    // Each request compares the interceptor's id with the current user id under
                    // the lock, so two requests that both see a change do not both rebuild it. For
                    // example, a client built while the id is 5 keeps using 5 until the id becomes
                    // 9; the next request then swaps in an interceptor for 9, and later requests
                    // reuse it.
                    builder.addInterceptor(chain -> {
                        synchronized (headers) {
                            if (headers[0].userId != CoreApplication.getUserId()) {
                                headers[0] = new CacheHeaderInterceptor("2022.10.1", "9.0.0", CoreApplication.getUserId());
                            }
                        }
                        // The interceptor runs outside the lock, so concurrent requests do not
                        // wait on each other while the rest of the chain proceeds.
                        return headers[0].intercept(chain);
                    });
                    Locale locale = CoreApplication.locale;
                    // Interceptors run in the order they were added. The header interceptor
                    // handles each request first, and ErrorHandlingInterceptor, nearer the
                    // network, sees each response before the header interceptor does.
                    builder.addInterceptor(new ErrorHandlingInterceptor(false));
                    // The new client is also stored in the module's client field, so ApiClient
                    // code that reads the field gets this same instance.
                    return (T) (module.client = new OkHttpClient(builder));
                }
                case 8: {
                    Objects.requireNonNull(this.owner.serviceModule);
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    // Limits this client to HTTP/1.1, so HTTP/2 is never negotiated on these
                    // calls.
                    clientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // The base URL comes from the system property soltator.translate.url when it
                    // is set, otherwise from the default. Because the result is memoized, the
                    // property is read only on the first get().
                    builder.baseUrl(System.getProperty("soltator.translate.url", "https://api.cognitive.microsofttranslator.com"));
                    // A fresh client with only the protocol limit: it has no cache, no
                    // authenticator and none of the interceptors of recipe 7.
                    builder.client(new OkHttpClient(clientBuilder));
                    // Uses a default Gson rather than the ApiClient.GSON used by the main
                    // Retrofit.
                    retrofit2.converter.gson.GsonConverterFactory gsonFactory = retrofit2.converter.gson.GsonConverterFactory.create();
                    builder.addConverterFactory(gsonFactory);
                    // The Retrofit built here is not kept; only the interface proxy it creates is
                    // memoized.
                    SoltatorTranslateRestInterface restInterface = builder.build().create(SoltatorTranslateRestInterface.class);
                    Objects.requireNonNull(restInterface, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) restInterface;
                }
                case 9: {
                    Objects.requireNonNull(this.owner.serviceModule);
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // Same pattern with the soltator.translate.token.url property, which is also
                    // read once on the first get().
                    builder.baseUrl(System.getProperty("soltator.translate.token.url", "https://api.cognitive.microsoft.com/sts/v1.0/"));
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    // A default client of its own, with no protocol limit, unlike the translation
                    // client.
                    builder.client(new OkHttpClient(clientBuilder));
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Lets this Gson write NaN and infinite float and double values; without this
                    // setting, serializing such a value throws IllegalArgumentException.
                    gsonBuilder.serializeSpecialFloatingPointValues();
                    Gson gson = gsonBuilder.create();
                    retrofit2.converter.gson.GsonConverterFactory gsonFactory = retrofit2.converter.gson.GsonConverterFactory.create(gson);
                    builder.addConverterFactory(gsonFactory);
                    SoltatorTranslateTokenRestInterface restInterface = builder.build().create(SoltatorTranslateTokenRestInterface.class);
                    Objects.requireNonNull(restInterface, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) restInterface;
                }
                case 10: {
                    ApplicationComponent component = this.owner;
                    NoOpCallbacks module = component.appModule;
                    Context context = ContextModule.provideContext(component.applicationContextModule);
                    Objects.requireNonNull(module);
                    // Mode 0 is Context.MODE_PRIVATE, so only this app can use the file. Android
                    // hands back the same SharedPreferences object for a given name within one
                    // process.
                    SharedPreferences preferences = context.getSharedPreferences("wine_list", 0);
                    Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) preferences;
                }
                default:
                    // The constructor creates providers only with ids 0 to 10. Any other id ends
                    // here, and the id is carried in the error.
                    throw new AssertionError(this.id);
            }
        }
    }

    /**
     * Keeps one memoized Object as its retained manager and creates activity component builders
     * that share the parent component.
     */
    public static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        public final ActivityRetainedComponentImpl self = this;
        public final ApplicationComponent parent;
        public Provider<Object> activityRetainedComponentManager;

        public ActivityRetainedComponentImpl(ApplicationComponent parent) {
            this.parent = parent;

            Provider<Object> managerProvider = new ActivityRetainedManagerProvider<>(parent, this, 0);
            // Memoized, so a() returns the same Object for the whole life of this retained
            // component.
            this.activityRetainedComponentManager = Suppliers.memoize(managerProvider::get)::get;
        }

        @Override
        public Object a() {
            return this.activityRetainedComponentManager.get();
        }

        @Override
        public ActivityComponentBuilderImpl b() {
            // Each call returns a new builder bound to the parent and to this retained component.
            return new ActivityComponentBuilderImpl(parent, self);
        }

        /**
         * get() returns a new plain Object on every call; only the memoizing wrapper in the
         * constructor makes the result stable.
         */
        public static final class ActivityRetainedManagerProvider<T> implements Provider<T> {
            public ActivityRetainedManagerProvider(ApplicationComponent parent, ActivityRetainedComponentImpl activityRetainedCImpl, int id) {
            }

            @Override
            public T get() {
                return (T) new Object();
            }
        }
    }

    /**
     * Holds the SavedStateHandle and the five view model providers, which take their shared
     * services from the application component.
     */
    public static final class ViewModelComponentImpl extends ViewModelComponent {
        public final ViewModelComponentImpl self = this;
        public final ApplicationComponent applicationComponent;
        public final ActivityRetainedComponentImpl activityRetainedCImpl;
        public final SavedStateHandle savedStateHandle;
        public Provider<AboutViewModel> aboutViewModel;
        public Provider<MainViewModel> mainViewModel;
        public Provider<RankViewModel> rankViewModel;
        public Provider<TopListDetailsViewModel> topListDetailsViewModel;
        public Provider<WineryDetailsViewModel> wineryDetailsViewModel;

        public ViewModelComponentImpl(ApplicationComponent applicationComponent, ActivityRetainedComponentImpl activityRetainedCImpl, SavedStateHandle savedStateHandle) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.savedStateHandle = savedStateHandle;

            // These providers are not memoized, so each get() builds a new view model instance.
            this.aboutViewModel = new ViewModelProvider<>(applicationComponent, activityRetainedCImpl, this, 0);
            this.mainViewModel = new ViewModelProvider<>(applicationComponent, activityRetainedCImpl, this, 1);
            this.rankViewModel = new ViewModelProvider<>(applicationComponent, activityRetainedCImpl, this, 2);
            this.topListDetailsViewModel = new ViewModelProvider<>(applicationComponent, activityRetainedCImpl, this, 3);
            this.wineryDetailsViewModel = new ViewModelProvider<>(applicationComponent, activityRetainedCImpl, this, 4);
        }

        /**
         * Keys are the fully qualified view model class names. The same five names are listed in
         * ActivityComponentImpl.a(), so adding a view model means adding it to both lists.
         */
        @Override
        public Map<String, Provider<ViewModel>> a() {
            Provider<AboutViewModel> about = this.aboutViewModel;
            Provider<MainViewModel> main = this.mainViewModel;
            Provider<RankViewModel> rank = this.rankViewModel;
            Provider<TopListDetailsViewModel> topListDetails = this.topListDetailsViewModel;
            Provider<WineryDetailsViewModel> wineryDetails = this.wineryDetailsViewModel;
            // ImmutableMap.of keeps the five entries in the order written and throws
            // IllegalArgumentException if two keys are equal. The raw Map cast adapts the provider
            // types to Provider<ViewModel>.
            return (Map) com.google.common.collect.ImmutableMap.of(
                    "com.soltator.viewModels.AboutViewModel", about, "com.soltator.viewModels.MainViewModel", main,
                    "com.soltator.viewModels.RankViewModel", rank, "com.soltator.viewModels.TopListDetailsViewModel", topListDetails,
                    "com.soltator.viewModels.WineryDetailsViewModel", wineryDetails);
        }

        /**
         * Builds one of the five view models, chosen by id, and creates a new instance on each
         * get(). Services come from the application component, and the handle comes from the
         * owning ViewModelComponentImpl.
         */
        public static final class ViewModelProvider<T> implements Provider<T> {
            public final int id;
            public final ApplicationComponent applicationComponent;
            public final ViewModelComponentImpl viewModelComponentImpl;

            public ViewModelProvider(ApplicationComponent applicationComponent, ActivityRetainedComponentImpl activityRetainedCImpl, ViewModelComponentImpl viewModelComponentImpl, int id) {
                this.applicationComponent = applicationComponent;
                this.viewModelComponentImpl = viewModelComponentImpl;
                this.id = id;
            }

            @Override
            public T get() {
                switch (id) {
                    case 0: {
                        // AboutViewModel needs the Application, obtained from the stored context's
                        // application context.
                        Application application = (Application) this.applicationComponent.applicationContextModule.getApplicationContext();
                        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) (new AboutViewModel(application, this.applicationComponent.soltatorGoService.get()));
                    }
                    case 1: {
                        SavedStateHandle savedStateHandle = this.viewModelComponentImpl.savedStateHandle;
                        return (T) (new MainViewModel(this.applicationComponent.soltatorGoService.get(), this.applicationComponent.sharedPreferences.get()));
                    }
                    case 2:
                        // RankViewModel and WineryDetailsViewModel both receive this component's
                        // SavedStateHandle, in opposite argument positions.
                        return (T) (new RankViewModel(this.viewModelComponentImpl.savedStateHandle, this.applicationComponent.soltatorGoService.get()));
                    case 3:
                        return (T) (new TopListDetailsViewModel(this.applicationComponent.soltatorGoService.get()));
                    case 4:
                        return (T) (new WineryDetailsViewModel(this.applicationComponent.soltatorGoService.get(), this.viewModelComponentImpl.savedStateHandle));
                    default:
                        // The constructor never creates a provider with an id outside 0 to 4.
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * Injects activities by copying shared instances from the application component into their
     * fields, and creates fragment builders and view model factories.
     */
    public static final class ActivityComponentImpl extends ActivityComponent {
        public final ActivityComponentImpl self = this;
        public final ApplicationComponent parent;
        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        public ActivityComponentImpl(ApplicationComponent parent, ActivityRetainedComponentImpl activityRetainedCImpl, Activity activity) {
            this.parent = parent;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public void injectRankActivity(RankActivity rankActivity) {
            // The first injection of any activity can build several services at once. If none
            // existed yet, this call builds the preferences, the JobManager, the HTTP client chain
            // and the purchase-order store.
            rankActivity.sharedPreferences = this.parent.sharedPreferences.get();
            rankActivity.jobManager = this.parent.imageLoader.get();
            rankActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            rankActivity.purchaseOrderStore = this.parent.wineService.get();
        }

        @Override
        public void injectFacebookFriendsActivity(FacebookFriendsActivity facebookFriendsActivity) {
            facebookFriendsActivity.sharedPreferences = this.parent.sharedPreferences.get();
            facebookFriendsActivity.jobManager = this.parent.imageLoader.get();
            facebookFriendsActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            facebookFriendsActivity.purchaseOrderStore = this.parent.wineService.get();
            // sharedPreferences and preferences receive the same object, because the memoized
            // provider returns one instance.
            facebookFriendsActivity.preferences = this.parent.sharedPreferences.get();
        }

        @Override
        public FragmentComponentBuilderImpl C() {
            // Each call returns a new fragment builder that shares this activity component and its
            // retained component.
            return new FragmentComponentBuilderImpl(parent, activityRetainedCImpl, self);
        }

        @Override
        public ViewModelFactory a() {
            // Each call builds a fresh ViewModelFactory and a fresh ServiceComponentImpl; nothing
            // is cached here.
            Application application = (Application) this.parent.applicationContextModule.getApplicationContext();
            Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
            // ImmutableSet.of keeps the given order and silently drops duplicate entries.
            com.google.common.collect.ImmutableSet<String> viewModelKeys = com.google.common.collect.ImmutableSet.of(
                    "com.soltator.viewModels.AboutViewModel", "com.soltator.viewModels.MainViewModel",
                    "com.soltator.viewModels.RankViewModel", "com.soltator.viewModels.TopListDetailsViewModel",
                    "com.soltator.viewModels.WineryDetailsViewModel");
            ServiceComponentImpl viewModelComponentBuilder = new ServiceComponentImpl(parent, activityRetainedCImpl);
            return new ViewModelFactory(application, viewModelKeys, viewModelComponentBuilder);
        }

        @Override
        public void injectBaseActivity(BaseActivity baseActivity) {
            // Only the preferences field is set for BaseActivity.
            baseActivity.sharedPreferences = this.parent.sharedPreferences.get();
        }

        @Override
        public void injectWineListForChangeWine(WineListForChangeWine wineListForChangeWine) {
            wineListForChangeWine.sharedPreferences = this.parent.sharedPreferences.get();
            wineListForChangeWine.jobManager = this.parent.imageLoader.get();
            wineListForChangeWine.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            wineListForChangeWine.purchaseOrderStore = this.parent.wineService.get();
            // The analytics field receives the shared AnalyticsImpl from recipe 4.
            wineListForChangeWine.analytics = this.parent.dataRepository.get();
        }

        @Override
        public void injectNonVintageLabelActivity(NonVintageLabelActivity nonVintageLabelActivity) {
            nonVintageLabelActivity.sharedPreferences = this.parent.sharedPreferences.get();
            nonVintageLabelActivity.jobManager = this.parent.imageLoader.get();
            nonVintageLabelActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            nonVintageLabelActivity.purchaseOrderStore = this.parent.wineService.get();
            // jobQueueManager and jobManager end up holding the same JobManager instance.
            nonVintageLabelActivity.jobQueueManager = this.parent.imageLoader.get();
        }

        @Override
        public void injectAllWineryReviewActivity(AllWineryReviewActivity allWineryReviewActivity) {
            allWineryReviewActivity.sharedPreferences = this.parent.sharedPreferences.get();
            // Only preferences and the JobManager are injected for this activity.
            allWineryReviewActivity.jobManager = this.parent.imageLoader.get();
        }

        @Override
        public void injectVerifyAccountActivity(VerifyAccountActivity verifyAccountActivity) {
            verifyAccountActivity.sharedPreferences = this.parent.sharedPreferences.get();
            verifyAccountActivity.jobManager = this.parent.imageLoader.get();
            verifyAccountActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            verifyAccountActivity.purchaseOrderStore = this.parent.wineService.get();
            verifyAccountActivity.analytics = this.parent.dataRepository.get();
        }

        @Override
        public void injectAllReviewActivity(AllReviewActivity allReviewActivity) {
            allReviewActivity.sharedPreferences = this.parent.sharedPreferences.get();
            allReviewActivity.jobManager = this.parent.imageLoader.get();
        }

        @Override
        public void injectFollowersActivity(FollowersActivity followersActivity) {
            followersActivity.sharedPreferences = this.parent.sharedPreferences.get();
            followersActivity.jobManager = this.parent.imageLoader.get();
            followersActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            followersActivity.purchaseOrderStore = this.parent.wineService.get();
            followersActivity.analytics = this.parent.dataRepository.get();
        }

        @Override
        public void injectWineryDetailsActivity(WineryDetailsActivity wineryDetailsActivity) {
            wineryDetailsActivity.sharedPreferences = this.parent.sharedPreferences.get();
            wineryDetailsActivity.jobManager = this.parent.imageLoader.get();
            wineryDetailsActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            wineryDetailsActivity.purchaseOrderStore = this.parent.wineService.get();
            // As elsewhere, jobQueueManager receives the same JobManager already placed in
            // jobManager.
            wineryDetailsActivity.jobQueueManager = this.parent.imageLoader.get();
            wineryDetailsActivity.analytics = this.parent.dataRepository.get();
        }

        @Override
        public void injectWineStyleRankActivity(WineStyleRankActivity wineStyleRankActivity) {
            wineStyleRankActivity.sharedPreferences = this.parent.sharedPreferences.get();
            wineStyleRankActivity.jobManager = this.parent.imageLoader.get();
            wineStyleRankActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            wineStyleRankActivity.purchaseOrderStore = this.parent.wineService.get();
            wineStyleRankActivity.analytics = this.parent.dataRepository.get();
        }

        @Override
        public void injectStyleDetailActivity(StyleDetailActivity styleDetailActivity) {
            styleDetailActivity.sharedPreferences = this.parent.sharedPreferences.get();
            // StyleDetailActivity receives the main REST interface in its soltatorGoApi field; it
            // is the same instance other activities get as soltatorGoRestInterface.
            styleDetailActivity.soltatorGoApi = this.parent.soltatorGoService.get();
        }

        @Override
        public void injectTranslationActivity(TranslationActivity translationActivity) {
            translationActivity.sharedPreferences = this.parent.sharedPreferences.get();
            // TranslationActivity is the only activity given the two translation interfaces. Each
            // runs on its own plain client rather than the main HTTP client.
            translationActivity.tokenRestInterface = this.parent.translateTokenService.get();
            translationActivity.translateRestInterface = this.parent.translateService.get();
        }

        @Override
        public void injectMyCellarTransactionsActivity(MyCellarTransactionsActivity myCellarTransactionsActivity) {
            myCellarTransactionsActivity.sharedPreferences = this.parent.sharedPreferences.get();
            myCellarTransactionsActivity.jobManager = this.parent.imageLoader.get();
            myCellarTransactionsActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            myCellarTransactionsActivity.purchaseOrderStore = this.parent.wineService.get();
            myCellarTransactionsActivity.jobQueueManager = this.parent.imageLoader.get();
        }

        @Override
        public void injectNewPasswordActivity(NewPasswordActivity newPasswordActivity) {
            newPasswordActivity.sharedPreferences = this.parent.sharedPreferences.get();
            newPasswordActivity.jobManager = this.parent.imageLoader.get();
            newPasswordActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            newPasswordActivity.purchaseOrderStore = this.parent.wineService.get();
            newPasswordActivity.analytics = this.parent.dataRepository.get();
        }

        @Override
        public void injectSplashActivity(SplashActivity splashActivity) {
            splashActivity.sharedPreferences = this.parent.sharedPreferences.get();
            splashActivity.jobManager = this.parent.imageLoader.get();
            splashActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            splashActivity.purchaseOrderStore = this.parent.wineService.get();
            // soltatorGoApi receives the same REST interface as soltatorGoRestInterface, and
            // jobQueueManager the same JobManager as jobManager.
            splashActivity.soltatorGoApi = this.parent.soltatorGoService.get();
            splashActivity.jobQueueManager = this.parent.imageLoader.get();
        }

        @Override
        public void injectSearchWineActivity(SearchWineActivity searchWineActivity) {
            searchWineActivity.sharedPreferences = this.parent.sharedPreferences.get();
            searchWineActivity.jobManager = this.parent.imageLoader.get();
            searchWineActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            searchWineActivity.purchaseOrderStore = this.parent.wineService.get();
            // prefs receives the same preferences object as sharedPreferences.
            searchWineActivity.prefs = this.parent.sharedPreferences.get();
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            mainActivity.sharedPreferences = this.parent.sharedPreferences.get();
            mainActivity.jobManager = this.parent.imageLoader.get();
            mainActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            mainActivity.purchaseOrderStore = this.parent.wineService.get();
            mainActivity.soltatorGoApi = this.parent.soltatorGoService.get();
        }

        @Override
        public void injectBaseWineListActivity(BaseWineListActivity baseWineListActivity) {
            baseWineListActivity.sharedPreferences = this.parent.sharedPreferences.get();
            baseWineListActivity.jobManager = this.parent.imageLoader.get();
            baseWineListActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            baseWineListActivity.purchaseOrderStore = this.parent.wineService.get();
            // listHelper also receives the JobManager, so this activity holds that one manager in
            // two fields.
            baseWineListActivity.listHelper = this.parent.imageLoader.get();
        }

        @Override
        public void injectBaseFragmentActivity(BaseFragmentActivity baseFragmentActivity) {
            baseFragmentActivity.sharedPreferences = this.parent.sharedPreferences.get();
            baseFragmentActivity.jobManager = this.parent.imageLoader.get();
            baseFragmentActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            baseFragmentActivity.purchaseOrderStore = this.parent.wineService.get();
        }

        @Override
        public void injectAllWinesStylesActivity(AllWinesStylesActivity allWinesStylesActivity) {
            allWinesStylesActivity.sharedPreferences = this.parent.sharedPreferences.get();
            allWinesStylesActivity.jobManager = this.parent.imageLoader.get();
            allWinesStylesActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            allWinesStylesActivity.purchaseOrderStore = this.parent.wineService.get();
            allWinesStylesActivity.jobQueueManager = this.parent.imageLoader.get();
            // jobQueueManager and soltatorGoApi repeat instances already set in jobManager and
            // soltatorGoRestInterface.
            allWinesStylesActivity.soltatorGoApi = this.parent.soltatorGoService.get();
        }

        @Override
        public void injectRegionBrowserActivity(RegionBrowserActivity regionBrowserActivity) {
            regionBrowserActivity.sharedPreferences = this.parent.sharedPreferences.get();
            // The first injection that asks for the DaoSession opens the database and creates its
            // tables on the calling thread.
            regionBrowserActivity.daoSession = this.parent.database.get();
        }

        @Override
        public void injectCaptureCameraActivity(CaptureCameraActivity captureCameraActivity) {
            captureCameraActivity.sharedPreferences = this.parent.sharedPreferences.get();
            // CaptureCameraActivity gets only preferences and analytics.
            captureCameraActivity.analytics = this.parent.dataRepository.get();
        }

        @Override
        public void injectVintageDetailsActivity(VintageDetailsActivity vintageDetailsActivity) {
            vintageDetailsActivity.sharedPreferences = this.parent.sharedPreferences.get();
            vintageDetailsActivity.jobManager = this.parent.imageLoader.get();
            vintageDetailsActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            vintageDetailsActivity.purchaseOrderStore = this.parent.wineService.get();
            vintageDetailsActivity.jobQueueManager = this.parent.imageLoader.get();
            DaoSession daoSession = this.parent.database.get();
        }

        @Override
        public void injectAddWineActivity(AddWineActivity addWineActivity) {
            addWineActivity.sharedPreferences = this.parent.sharedPreferences.get();
            addWineActivity.jobManager = this.parent.imageLoader.get();
            addWineActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            addWineActivity.purchaseOrderStore = this.parent.wineService.get();
            addWineActivity.jobQueueManager = this.parent.imageLoader.get();
        }

        @Override
        public void injectTopListsDetailsActivity(TopListsDetailsActivity topListsDetailsActivity) {
            topListsDetailsActivity.sharedPreferences = this.parent.sharedPreferences.get();
            topListsDetailsActivity.jobManager = this.parent.imageLoader.get();
            topListsDetailsActivity.soltatorGoRestInterface = this.parent.soltatorGoService.get();
            topListsDetailsActivity.purchaseOrderStore = this.parent.wineService.get();
        }

        @Override
        public void injectMagicLinkActivity(MagicLinkActivity magicLinkActivity) {
            magicLinkActivity.sharedPreferences = this.parent.sharedPreferences.get();
            // MagicLinkActivity gets only preferences and the main REST interface.
            magicLinkActivity.soltatorGoApi = this.parent.soltatorGoService.get();
        }
    }

    /**
     * Fragment component: it passes view model factory requests to its activity component and
     * injects analytics into the note dialog fragment.
     */
    public static final class FragmentComponentImpl extends FragmentComponent {
        public final ApplicationComponent applicationComponent;
        public final ActivityComponentImpl activityComponent;

        public FragmentComponentImpl(ApplicationComponent applicationComponent, ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityComponent, Fragment fragment) {
            this.applicationComponent = applicationComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public ViewModelFactory a() {
            // The fragment gets a new factory built the same way as the activity's, from the same
            // retained component.
            return this.activityComponent.a();
        }

        @Override
        public void injectAddEditPersonalNoteDialogFragment(AddEditPersonalNoteDialogFragment addEditPersonalNoteDialogFragment) {
            // The dialog fragment receives the same Analytics instance the activities get.
            addEditPersonalNoteDialogFragment.analytics = this.applicationComponent.dataRepository.get();
        }

        @Override
        public void injectSettingsBaseFragment(SettingsBaseFragment settingsBaseFragment) {
        }
    }

    /**
     * Carries the application and retained components, plus a SavedStateHandle field that starts
     * null. ActivityComponentImpl.a() passes a new instance of it to each ViewModelFactory.
     */
    public static final class ServiceComponentImpl {
        public SavedStateHandle savedStateHandle;
        public final ApplicationComponent applicationComponent;
        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        public ServiceComponentImpl(ApplicationComponent applicationComponent, ActivityRetainedComponentImpl activityRetainedCImpl) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * Builder returned by ActivityComponentImpl.C(); it holds the three enclosing components.
     */
    public static final class FragmentComponentBuilderImpl {
        public Fragment fragment;
        public final ApplicationComponent applicationComponent;
        public final ActivityRetainedComponentImpl activityRetainedCImpl;
        public final ActivityComponentImpl activityComponent;

        public FragmentComponentBuilderImpl(ApplicationComponent applicationComponent, ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityComponent = activityComponent;
        }

        public FragmentComponentImpl build(Fragment fragment) {
            // Calling build again replaces the stored fragment and returns another component;
            // components built earlier are unaffected.
            this.fragment = fragment;
            return new FragmentComponentImpl(applicationComponent, activityRetainedCImpl, activityComponent, fragment);
        }
    }

    /**
     * Builder returned by ActivityRetainedComponentImpl.b(); it holds the parent and the retained
     * component, and its activity field starts null.
     */
    public static final class ActivityComponentBuilderImpl {
        public Activity activity;
        public final ApplicationComponent applicationComponent;
        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        public ActivityComponentBuilderImpl(ApplicationComponent applicationComponent, ActivityRetainedComponentImpl activityRetainedCImpl) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * Builder returned by ApplicationComponent.i(); it holds only the application component.
     */
    public static final class ServiceComponentBuilderImpl {
        public final ApplicationComponent applicationComponent;

        public ServiceComponentBuilderImpl(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }
    }
}

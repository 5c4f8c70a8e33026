/*
 * Keeps one registry for the whole process that maps a class key to a single service object.
 * getInstance creates the registry lazily under a lock. init stores the application context and
 * runs registerDefaults, which builds the REST service first and then the database, repositories
 * and ad managers that take it, or each other, as constructor arguments. Lookups must come after
 * init: before it the map is empty, so get logs and returns null. A later register call with the
 * same key replaces the earlier entry.
 */
package com.cynodor.app.di;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynodor.app.R;
import com.cynodor.app.data.ads.AppodealAdsManager;
import com.cynodor.app.data.ads.StartAppAdsManager;
import com.cynodor.app.database.AppDatabase;
import com.cynodor.app.database.IAppDatabase;
import com.cynodor.app.network.api.IRestService;
import com.cynodor.app.network.api.RestService;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdProvider;
import unnamed.ContentDataSource;
import unnamed.ContentRepository;
import unnamed.ContentRepositoryImpl;
import unnamed.DatabaseRepository;
import unnamed.ErrorLogger;
import unnamed.LoginRepository;
import unnamed.LoginRepositoryImpl;
import unnamed.RestServiceHolder;

/**
 * ServiceLocator — registro central de dependencias.
 *
 * Los servicios reciben el applicationContext y se obtienen por clase
 * mediante get(Class) o tryGet(Class).
 */
public class ServiceLocator {

    /**
     * Read and written only inside the synchronized getInstance, so two threads racing on first
     * use cannot create two registries.
     */
    private static ServiceLocator instance;

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) instance = new ServiceLocator();
        return instance;
    }

    /**
     * Keyed by the class passed to register, not by the object's runtime class, so one object can
     * sit under several keys. ConcurrentHashMap rejects null keys and values, so a null argument
     * to register, get or tryGet throws NullPointerException.
     */
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();
    /**
     * Null until init runs, and registerDefaults dereferences it, so registerDefaults must not run
     * before init.
     */
    private Context appContext;

    private ServiceLocator() { }

    // ─── Inicialización ────────────────────────────────────────────────────

    /**
     * Registra todos los servicios base de la app.
     */
    public void init(@NonNull Context context) {
        // Keeps the application context rather than the caller's, so long-lived services built
        // from it do not hold a shorter-lived Activity context.
        this.appContext = context.getApplicationContext();
        // Each call builds a fresh set of services and overwrites every default key. A second init
        // therefore replaces the instances that later lookups see, while callers keep whatever
        // they fetched before.
        registerDefaults();
    }

    // ─── API pública ───────────────────────────────────────────────────────

    /**
     * Obtiene un servicio registrado.
     * Si no fue registrado, reporta el error y devuelve null.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(@NonNull Class<T> serviceClass) {
        // The lookup needs the exact key used at registration. For example, asking for
        // RestService.class finds nothing, because the REST service is stored only under
        // IRestService.class.
        Object service = services.get(serviceClass);
        if (service == null) {
            // ErrorLogger reporta el servicio que falta.
            ErrorLogger.log("Service not registered: " + serviceClass.getName());
            return null;
        }
        // This unchecked cast holds because register ties the key type T to the instance type at
        // compile time.
        return (T) service;
    }

    /**
     * Registra un servicio. Usado en registerDefaults().
     */
    public <T> void register(@NonNull Class<T> serviceClass, @NonNull T instance) {
        // Replaces any instance already stored under the same key without notice.
        services.put(serviceClass, instance);
    }

    /**
     * Devuelve el servicio sin reportar error, o null si no existe.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T tryGet(@NonNull Class<T> serviceClass) {
        // Same lookup as get but without logging, for callers that treat a missing service as
        // normal.
        return (T) services.get(serviceClass);
    }

    // ─── Registro de servicios base ───────────────────────────────────────

    private void registerDefaults() {
        // Built first because the database and the login repository take it as a constructor
        // argument; the base URL comes from a string resource.
        RestService restService    = new RestService(appContext, appContext.getString(R.string.api_base_url));
        AppDatabase appDatabase    = new AppDatabase(appContext, restService);
        DatabaseRepository dbRepo  = new DatabaseRepository(appDatabase);
        RestServiceHolder holder   = new RestServiceHolder(restService);

        // Registered only under the interface key, so get(RestService.class) returns null.
        register(IRestService.class, restService);
        register(AppDatabase.class, appDatabase);
        // The same database object as the line above, so lookups by class or by interface return
        // one shared instance.
        register(IAppDatabase.class, appDatabase);
        register(DatabaseRepository.class, dbRepo);
        register(RestServiceHolder.class, holder);
        register(ContentRepository.class,
                new ContentRepositoryImpl(dbRepo, holder));
        register(ContentDataSource.class,
                new ContentDataSource(dbRepo, holder));
        register(LoginRepository.class,
                new LoginRepositoryImpl(restService, appDatabase));
        // One object fills both the AdProvider key and its own class key, and is then handed to
        // the second ad manager's constructor.
        StartAppAdsManager startAppAdsManager = new StartAppAdsManager(appContext);
        register(AdProvider.class,         startAppAdsManager);
        register(StartAppAdsManager.class, startAppAdsManager);
        // Must be created after the manager above because it needs that manager; it is registered
        // only under its own class.
        AppodealAdsManager appodealAdsManager = new AppodealAdsManager(
                appContext, startAppAdsManager);
        register(AppodealAdsManager.class, appodealAdsManager);
    }
}

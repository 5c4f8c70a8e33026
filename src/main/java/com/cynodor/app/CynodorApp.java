/*
 * Application subclass that prepares app-wide services at start-up, cancels downloads left
 * unfinished, and routes ad requests. onCreate installs the RxJava error handler, starts Sentry,
 * initializes the ServiceLocator, stores the token, starts notification sync and then cleans up
 * downloads. It keeps a static reference to itself so that static callbacks and get() can reach
 * the database and services. Every ad method checks AdConfig.adProviderId before delegating to the
 * provider resolved from the ServiceLocator.
 */
package com.cynodor.app;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.cynodor.app.data.ads.AppodealAdsManager;
import com.cynodor.app.database.IAppDatabase;
import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.di.ServiceLocator;
import com.cynodor.app.network.api.IRestService;
import com.cynodor.app.workers.NotificationSyncManager;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

import java.io.File;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdProvider;
import unnamed.BundleCreator;
import unnamed.DescargasListener;
import unnamed.FileNameUtils;
import unnamed.UndeliverableErrorHandler;
import unnamed.VaultKeyManager;

public class CynodorApp extends Application {

    /**
     * Assigned in onCreate and null before it, so get() and configureSentry only work once
     * onCreate has started.
     */
    private static CynodorApp instance;
    /**
     * -1 matches none of the provider ids used here, so the first getAdsManager call always logs.
     */
    private long lastLoggedProviderId = -1;

    public static void handleUndeliverable(Throwable ex) {
        logUndeliverable(ex);
    }

    /**
     * The error is only logged and not rethrown, so the process keeps running.
     */
    private static void logUndeliverable(Throwable ex) {
        Log.e("RxJava", "Error no entregable (ignorado para evitar crash)", ex);
    }

    public static void configureSentry(SentryAndroidOptions options) {
        options.setDebug(false);
        // Reads through the static instance, so this must run after onCreate has assigned it.
        options.setDsn(instance.getString(R.string.sentry_dsn));
        options.setSendDefaultPii(false);
        options.setTracesSampleRate(0.1);
        options.setEnableUserInteractionTracing(true);
    }

    /** No mostrar publicidad si el proveedor es NONE. */
    private boolean adsEnabled() {
        // Only ids 1 and 2 enable ads; any other value, such as 0, turns every ad call below into
        // a no-op.
        return AdConfig.adProviderId == 1L || AdConfig.adProviderId == 2L;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before Sentry init, because configureSentry reads instance.
        instance = this;

        // RxJava: interceptar UNDELIVERABLE para evitar crashes por errores no entregados
        RxJavaPlugins.setErrorHandler(new UndeliverableErrorHandler());

        // Sentry: inicializar con la configuración de configureSentry
        SentryAndroid.init(this, new BundleCreator(3));

        // ServiceLocator: inicializar proveedores
        ServiceLocator.getInstance().init(this);

        // Guardar el TokenKey
        try {
            // A failure here is logged and start-up continues.
            VaultKeyManager.storeEncryptedToken(this);
        } catch (Exception e) {
            Log.e("CynodorApp", "Error guardando TokenKey: " + e.getMessage(), e);
        }

        // Arrancar la sincronización de notificaciones
        NotificationSyncManager.start(this);

        // Limpiar descargas que se quedaron en estado "descargando"
        limpiarDescargasIncompletas();
    }

    /**
     * Borra los archivos de las descargas que quedaron en estado "descargando"
     * y marca esas entradas como "cancelado".
     */
    private void limpiarDescargasIncompletas() {
        getAppDatabase().getDescargas().thenAccept(new DescargasListener(this, 7));
    }

    /**
     * A null list is ignored. Entries in any state other than "descargando" are skipped, and each
     * matching entry has its files removed and its state set to "cancelado".
     */
    public static void onDescargasLoaded(final CynodorApp app, final List<DescargaLocal> descargas) {
        if (descargas == null) return;
        final File carpetaDescargas =
                app.getExternalFilesDir(Environment.DIRECTORY_MOVIES);

        for (final DescargaLocal d : descargas) {

            if (!"descargando".equals(d.getEstado())) continue;
            // With no external storage the folder is null, so file deletion is skipped but the
            // entry is still cancelled.
            if (carpetaDescargas != null) {
                // Characters that are invalid in file names become underscores, for example "A/B:
                // C " gives "A_B_ C" after trim. A null title falls back to "descarga".
                final String tituloSeguro = d.getTitulo() != null
                        ? d.getTitulo().replaceAll("[\\\\/:*?\"<>|]", "_").trim()
                        : "descarga";

                final File mp4 = new File(carpetaDescargas,
                        FileNameUtils.concat(tituloSeguro, ".mp4"));
                // The delete result is ignored, so a file that never existed is not an error.
                mp4.delete();
                final File mp2 = new File(carpetaDescargas,
                        FileNameUtils.concat(tituloSeguro, ".ts"));
                mp2.delete();
            }

            app.getAppDatabase().updateDescargaEstado(d.getId(), "cancelado");

            Log.d("CynodorApp", "Descarga incompleta limpiada: " + d.getTitulo());
        }
    }

    public static CynodorApp get() {
        return instance;
    }

    public IRestService getRestService() {
        return ServiceLocator.getInstance().get(IRestService.class);
    }

    public IAppDatabase getAppDatabase() {
        return ServiceLocator.getInstance().get(IAppDatabase.class);
    }

    public void showInterstitial(Activity activity) {
        if (!adsEnabled()) return;
        getAdsManager().showVideoInterstitial(activity, null);
    }

    public void showInterstitialForCast(Activity activity, Runnable onClosed) {
        if (!adsEnabled()) {
            // With ads off, onClosed runs immediately so the caller proceeds as if the ad had
            // closed.
            if (onClosed != null) onClosed.run();
            return;
        }
        getAdsManager().showVideoInterstitialAndThen(activity, null, onClosed);
    }

    public void showRewardedVideo(Activity activity, Runnable onRewarded, Runnable onError) {
        if (!adsEnabled()) {
            // With ads off, onError runs instead of onRewarded, so no reward is granted.
            if (onError != null) onError.run();
            return;
        }
        getAdsManager().showRewardedVideo(activity, onRewarded, onError);
    }

    public void loadMrec(Activity activity, View container) {
        if (!adsEnabled()) return;
        getAdsManager().loadMrec(activity, container);
    }

    /**
     * Does nothing regardless of arguments.
     */
    @Deprecated
    public void loadBanner(String id, Activity activity, View container) {
    }

    public void showCover(Activity activity, Runnable onClosed) {
        if (!adsEnabled()) {
            if (onClosed != null) onClosed.run();
            return;
        }
        getAdsManager().showCover(activity, onClosed);
    }

    /**
     * Proveedor según AdConfig.adProviderId (2 = Appodeal, en otro caso el proveedor por defecto).
     * Log cuando el proveedor cambia.
     */
    public AdProvider getAdsManager() {
        long providerId = AdConfig.adProviderId;
        // Logs only when the id differs from the last one logged, so repeated calls stay quiet.
        if (providerId != lastLoggedProviderId) {
            lastLoggedProviderId = providerId;
            Log.i("CynodorApp", "Ad provider resolved: "
                    + (providerId == 2L ? "Appodeal" : providerId == 1L ? "StartApp" : "NONE")
                    + " (adProviderId=" + providerId + ")");
        }
        // Id 2 selects the Appodeal manager; every other id, including 1, gets the default
        // AdProvider binding.
        if (providerId == 2L) {
            return ServiceLocator.getInstance().get(AppodealAdsManager.class);
        }
        return ServiceLocator.getInstance().get(AdProvider.class);
    }
}

/*
 * Implements the AdProvider contract on top of Appodeal, with AppLovin set as the mediation
 * provider and a StartAppAdsManager used whenever Appodeal has no ad of the requested type loaded.
 * Appodeal is started lazily by ensureInitialized the first time a load or show call passes an
 * Activity, and every such call also records that Activity for later callback delivery.
 * Interstitial and rewarded requests park their completion Runnables in atomic slots, and the SDK
 * callbacks registered during initialization take them out and run them at most once. MREC
 * requests record a pending container and Activity, which are filled at once if a banner is
 * cached, or later from onBannerLoaded.
 */
package com.cynodor.app.data.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.BannerView;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AdProvider;

/**
 * Wrapper para Appodeal SDK, con AppLovin MAX como proveedor de mediación.
 *
 * <h3>Estrategia:</h3>
 * <ul>
 *   <li>Banner MREC → BannerView de Appodeal insertado en el contenedor.</li>
 *   <li>Interstitial → Appodeal INTERSTITIAL; fallback a StartApp si no hay fill.</li>
 *   <li>Rewarded → Appodeal REWARDED_VIDEO; fallback a StartApp si no hay fill.</li>
 * </ul>
 */
public class AppodealAdsManager implements AdProvider {

    private static final String TAG = "AppodealAdsManager";

    /** App key de Appodeal. */
    private static final String APP_KEY = "YOUR_APPODEAL_APP_KEY";

    /** INTERSTITIAL | BANNER_VIEW | REWARDED_VIDEO. */
    private static final int AD_TYPES = 195;

    /** true → modo test de Appodeal. */
    private static final boolean TEST_MODE = false;

    /**
     * Minimum gap after an interstitial is shown before loadAndShowInterstitial or
     * showInterstitialAndThen will show another; isCooldownActive compares it with
     * lastInterstitialShownTime.
     */
    private static final long INTERSTITIAL_COOLDOWN_MS = 30_000L;

    /**
     * Application context, so holding it never keeps an Activity alive; it is used for
     * package-manager lookups and for getting the AppLovin SDK instance.
     */
    private final Context context;
    /**
     * Main-thread handler used to run callbacks and touch views when no live Activity is
     * available.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Secondary provider used when Appodeal reports nothing loaded; it receives the caller's
     * callbacks directly and handles them itself.
     */
    private final StartAppAdsManager fallbackAds;

    /**
     * Set inside the synchronized block of ensureInitialized before Appodeal.initialize runs, so
     * it means initialization was requested, not that it finished.
     */
    private boolean initializationStarted = false;
    /**
     * Wall-clock time of the last onInterstitialShown; starting at 0 lets the first cooldown check
     * pass, because the current time minus 0 is far above 30000.
     */
    private long lastInterstitialShownTime = 0L;

    /**
     * Completion callback for the Appodeal interstitial being shown; deliverInterstitialOnComplete
     * sets it to null as it takes it, so close and show-failed cannot both run it.
     */
    private final AtomicReference<Runnable> pendingInterstitialOnComplete = new AtomicReference<>(null);
    /**
     * Reward and skip callbacks for the rewarded video in flight; deliverRewarded clears both and
     * runs only the one matching the finished flag.
     */
    private final AtomicReference<Runnable> pendingRewardedOnGranted = new AtomicReference<>(null);
    private final AtomicReference<Runnable> pendingRewardedOnSkipped = new AtomicReference<>(null);

    /**
     * Container and Activity waiting for an MREC fill, held weakly so a pending request does not
     * keep a destroyed screen alive; clearPendingMrec resets both together.
     */
    private WeakReference<ViewGroup> pendingMrecContainer = new WeakReference<>(null);
    private WeakReference<Activity> pendingMrecActivity = new WeakReference<>(null);
    /**
     * Written by loadMrec and clearPendingMrec to mark an MREC fill that was requested and not yet
     * completed or cancelled.
     */
    private volatile boolean mrecFillPending = false;

    /**
     * Most recent Activity passed to ensureInitialized; runOnCurrent delivers ad callbacks on its
     * UI thread while it is alive and not finishing.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public AppodealAdsManager(Context ctx, StartAppAdsManager fallbackAds) {
        this.context = ctx.getApplicationContext();
        this.fallbackAds = fallbackAds;
    }

    public void initialize() {
        fallbackAds.initialize();
        // Appodeal.initialize requiere Activity; se inicializa al primer uso
        // con una Activity (ensureInitialized).
    }

    /**
     * Returns true as soon as initialization has started, even while Appodeal.initialize is still
     * running or after it reported adapter errors.
     */
    public boolean isInitialized() {
        return initializationStarted;
    }

    // ---------- Lifecycle de Appodeal (lazy: se inicia con la primera Activity) ----------

    private void ensureInitialized(@NonNull Activity activity) {
        // Locking on this makes concurrent first calls start Appodeal only once; the Activity is
        // recorded before the early return, so every call refreshes currentActivity.
        synchronized (this) {
            currentActivity = new WeakReference<>(activity);
            if (initializationStarted) return;
            initializationStarted = true;

            // Start time for the duration logged in onInitializationFinished.
            final long t0 = System.nanoTime();
            // Masks the key for the log: a key of 12 or more characters shows only its first and
            // last 6 characters around an ellipsis, so a 20-character key shows characters 0–5 and
            // 14–19; a shorter key logs as ?.
            String masked = APP_KEY.length() >= 12
                    ? APP_KEY.substring(0, 6) + "…" + APP_KEY.substring(APP_KEY.length() - 6)
                    : "?";
            String installer;
            // Installer package for the log: API 30 and above use getInstallSourceInfo, older
            // versions the deprecated getInstallerPackageName; String.valueOf turns a null name
            // into the text null, and any exception gives unknown.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    installer = String.valueOf(context.getPackageManager()
                            .getInstallSourceInfo(context.getPackageName())
                            .getInstallingPackageName());
                } else {
                    //noinspection deprecation
                    installer = String.valueOf(context.getPackageManager()
                            .getInstallerPackageName(context.getPackageName()));
                }
            } catch (Throwable ignored) {
                installer = "unknown";
            }
            Log.i(TAG, "▶ Appodeal.initialize() starting"
                    + "  sdk=" + Appodeal.getVersion()
                    + "  adTypes=0x" + Integer.toHexString(AD_TYPES)
                    + "  appKey=" + masked
                    + "  activity=" + activity.getClass().getSimpleName()
                    + "  installer=" + installer
                    + "  TEST_MODE=" + TEST_MODE);

            // Fijar AppLovin MAX como mediation provider; si falla, solo se registra.
            try {
                // The AppLovin calls go through reflection, so a missing method or field throws at
                // run time and is caught below, and Appodeal setup carries on.
                Object sdk = AppLovinSdk.class.getMethod("getInstance", Context.class)
                        .invoke(null, context);
                String providerMax = (String) AppLovinMediationProvider.class.getField("MAX").get(null);
                AppLovinSdk.class.getMethod("setMediationProvider", String.class).invoke(sdk, providerMax);
                Log.i(TAG, "  \u00e2\u20ac\u00a2 AppLovin mediation provider set to MAX");
            } catch (Throwable t) {
                Log.w(TAG, "  \u00e2\u20ac\u00a2 No se pudo fijar AppLovin mediation provider", t);
            }

            // Test mode, auto-caching and all three callback sets are configured before
            // Appodeal.initialize, so the handlers are in place before initialization starts.
            Appodeal.setTesting(TEST_MODE);
            // With autocache Appodeal keeps these types loaded itself, which is why
            // loadInterstitial does nothing and the show paths only check isLoaded.
            Appodeal.setAutoCache(Appodeal.INTERSTITIAL, true);
            Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, true);
            Appodeal.setAutoCache(Appodeal.BANNER, true);

            Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                @Override public void onInterstitialLoaded(boolean isPrecache) {
                    Log.i(TAG, "  • interstitial loaded (precache=" + isPrecache + ")");
                }
                @Override public void onInterstitialFailedToLoad() {
                    Log.w(TAG, "  • interstitial FAILED to load");
                }
                @Override public void onInterstitialShown() {
                    // Starts the interstitial cooldown at show time rather than at close.
                    lastInterstitialShownTime = System.currentTimeMillis();
                    Log.i(TAG, "  • interstitial shown");
                }
                @Override public void onInterstitialShowFailed() {
                    Log.w(TAG, "  • interstitial show FAILED");
                    // A failed show still releases the caller's callback, so a flow waiting on the
                    // interstitial continues.
                    deliverInterstitialOnComplete();
                }
                @Override public void onInterstitialClicked() {
                    Log.i(TAG, "  • interstitial clicked");
                }
                @Override public void onInterstitialClosed() {
                    Log.i(TAG, "  • interstitial closed");
                    deliverInterstitialOnComplete();
                }
                @Override public void onInterstitialExpired() {
                    Log.w(TAG, "  • interstitial expired");
                }
            });

            Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                @Override public void onRewardedVideoLoaded(boolean isPrecache) {
                    Log.i(TAG, "  • rewarded loaded (precache=" + isPrecache + ")");
                }
                @Override public void onRewardedVideoFailedToLoad() {
                    Log.w(TAG, "  • rewarded FAILED to load");
                }
                @Override public void onRewardedVideoShown() {
                    Log.i(TAG, "  • rewarded shown");
                }
                @Override public void onRewardedVideoShowFailed() {
                    Log.w(TAG, "  • rewarded show FAILED");
                    // A show failure counts as not granted, so the skip callback runs.
                    deliverRewarded(false);
                }
                @Override public void onRewardedVideoClicked() {
                    Log.i(TAG, "  • rewarded clicked");
                }
                @Override public void onRewardedVideoClosed(boolean finished) {
                    Log.i(TAG, "  • rewarded closed (finished=" + finished + ")");
                    // The finished flag decides reward versus skip; onRewardedVideoFinished only
                    // logs, so the reward is delivered at close.
                    deliverRewarded(finished);
                }
                @Override public void onRewardedVideoExpired() {
                    Log.w(TAG, "  • rewarded expired");
                }
                @Override public void onRewardedVideoFinished(double amount, String name) {
                    Log.i(TAG, "  • rewarded finished amount=" + amount + " name=" + name);
                }
            });

            Appodeal.setBannerCallbacks(new BannerCallbacks() {
                @Override public void onBannerLoaded(int height, boolean isPrecache) {
                    Log.i(TAG, "  • banner LOADED (h=" + height + "dp, precache=" + isPrecache + ")");
                    // A newly loaded banner fills any container waiting from loadMrec; with none
                    // pending, tryFillPendingWithBanner returns early.
                    tryFillPendingWithBanner();
                }
                @Override public void onBannerFailedToLoad() {
                    Log.w(TAG, "  • banner FAILED to load");
                    // On load failure the waiting slot is collapsed rather than left empty and
                    // visible.
                    hidePendingContainer();
                }
                @Override public void onBannerShown() {
                    Log.i(TAG, "  • banner SHOWN");
                }
                @Override public void onBannerShowFailed() {
                    Log.w(TAG, "  • banner SHOW FAILED");
                }
                @Override public void onBannerClicked() {
                    Log.i(TAG, "  • banner clicked");
                }
                @Override public void onBannerExpired() {
                    Log.w(TAG, "  • banner expired");
                }
            });

            // The callback only logs duration, adapter errors and networks; no show path waits for
            // it.
            Appodeal.initialize(activity, APP_KEY, AD_TYPES, new ApdInitializationCallback() {
                @Override
                public void onInitializationFinished(@Nullable List<ApdInitializationError> errors) {
                    // Nanoseconds to milliseconds, e.g. 1,500,000,000 ns gives 1500 ms.
                    long elapsedMs = (System.nanoTime() - t0) / 1_000_000L;
                    int errCount = errors != null ? errors.size() : 0;
                    Log.i(TAG, "✓ Appodeal init finished in " + elapsedMs + "ms"
                            + " (adapters with errors=" + errCount + ")");
                    if (errors != null) {
                        for (ApdInitializationError e : errors) {
                            Log.w(TAG, "    · init error: " + e);
                        }
                    }
                    logAvailableNetworks();
                }
            });
        }
    }

    /**
     * Logging only; any SDK exception here is reduced to a warning.
     */
    private void logAvailableNetworks() {
        try {
            logNetworks("INTERSTITIAL  ", Appodeal.getNetworks(Appodeal.INTERSTITIAL));
            logNetworks("REWARDED_VIDEO", Appodeal.getNetworks(Appodeal.REWARDED_VIDEO));
            logNetworks("BANNER_VIEW   ", Appodeal.getNetworks(Appodeal.BANNER_VIEW));
        } catch (Throwable e) {
            Log.w(TAG, "No se pudieron listar networks: " + e.getMessage());
        }
    }

    private void logNetworks(String label, @Nullable java.util.List<String> networks) {
        // A null list logs a count of 0 and the text null.
        int n = networks != null ? networks.size() : 0;
        Log.i(TAG, "    networks[" + label + "] x" + n + ": " + networks);
    }

    // ---------- MREC ----------

    @Override
    public void loadMrec(Activity activity, View container) {
        // A non-ViewGroup container or a null or finishing Activity is ignored and the container
        // is left untouched.
        if (!(container instanceof ViewGroup) || activity == null || activity.isFinishing()) return;
        ViewGroup holder = (ViewGroup) container;
        Log.i(TAG, "⟳ loadMrec() container=" + describe(holder)
                + "  bannerReady=" + Appodeal.isLoaded(Appodeal.BANNER_VIEW)
                + "  initialized=" + initializationStarted);
        // Clears the slot and makes it visible before the fill, so an earlier banner or tag does
        // not stay while waiting.
        holder.removeAllViews();
        holder.setTag(null);
        holder.setVisibility(View.VISIBLE);
        ensureInitialized(activity);
        // Replaces any earlier pending request; only the latest container is filled.
        pendingMrecContainer = new WeakReference<>(holder);
        pendingMrecActivity = new WeakReference<>(activity);
        mrecFillPending = true;

        // Si ya hay banner cacheado, llenamos directo. Si no, esperamos el
        // callback onBannerLoaded → tryFillPendingWithBanner().
        if (Appodeal.isLoaded(Appodeal.BANNER_VIEW)) {
            tryFillPendingWithBanner();
        } else {
            Log.i(TAG, "    banner no listo — esperando callback onBannerLoaded");
        }
    }

    /**
     * Si hay un pending container y el banner de Appodeal está cargado,
     * inserta el BannerView en el contenedor desde el hilo de UI. Llamado
     * también desde el callback {@code onBannerLoaded}.
     */
    private void tryFillPendingWithBanner() {
        // A collected or cleared container reference means nothing is waiting.
        final ViewGroup holder = pendingMrecContainer.get();
        Activity activity = pendingMrecActivity.get();
        if (holder == null) {
            Log.d(TAG, "    tryFillPendingWithBanner: sin pending container");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "    tryFillPendingWithBanner: Activity inválida — descarto fill");
            // Drops the request so a later banner load does not target the finished screen.
            clearPendingMrec();
            return;
        }
        if (!Appodeal.isLoaded(Appodeal.BANNER_VIEW)) {
            // Race: recibimos el callback pero isLoaded() todavía devuelve false.
            // Esperamos al próximo onBannerLoaded que volverá a llamar acá.
            Log.d(TAG, "    tryFillPendingWithBanner: isLoaded(BANNER_VIEW)=false, esperando callback");
            return;
        }
        // Views are touched only on the Activity's UI thread; holder and activity are captured now
        // and checked again there.
        activity.runOnUiThread(() -> insertBannerIntoContainer(holder, activity));
    }

    private void insertBannerIntoContainer(ViewGroup holder, Activity activity) {
        // Checked again on the UI thread: if loadMrec or destroyBanner changed or cleared the
        // pending container in the meantime, this stale fill is skipped.
        if (pendingMrecContainer.get() != holder || activity.isFinishing()) {
            Log.d(TAG, "    tryFillPendingWithBanner (UI): pending cambió, abortando");
            return;
        }
        Log.i(TAG, "    → insertando BannerView en " + describe(holder));
        holder.removeAllViews();
        // Traer el BannerView cacheado por Appodeal y embeberlo en el holder.
        BannerView bannerView = Appodeal.getBannerView(activity);
        // Si la view ya tiene parent, lo sacamos antes de añadir.
        if (bannerView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        // The banner keeps its own size and is centered; the gravity takes effect when the holder
        // is a FrameLayout.
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER);
        bannerView.setLayoutParams(lp);
        holder.addView(bannerView);
        // The tag marks this holder as carrying an Appodeal banner; destroyBanner checks it before
        // calling Appodeal.hide.
        holder.setTag(bannerView);
        holder.setVisibility(View.VISIBLE);

        // show is called after the view is attached; its result is only logged.
        boolean ok = Appodeal.show(activity, Appodeal.BANNER_VIEW);
        Log.i(TAG, "    BannerView added, Appodeal.show(BANNER_VIEW)=" + ok
                + "  containerSize=" + holder.getWidth() + "×" + holder.getHeight()
                + "  bannerSize=" + bannerView.getWidth() + "×" + bannerView.getHeight());
        // Pedir re-layout del holder y de su padre; tras el layout se
        // registran los tamaños resultantes.
        holder.requestLayout();
        if (holder.getParent() instanceof View) {
            ((View) holder.getParent()).requestLayout();
        }
        // Posted to the banner's message queue so the sizes are logged after the requested layout
        // pass.
        bannerView.post(() -> logBannerLayoutDetails(bannerView, holder));
        // Clearing the pending state means a later onBannerLoaded will not insert into this holder
        // again.
        clearPendingMrec();
    }

    private static void logBannerLayoutDetails(BannerView bannerView, ViewGroup holder) {
        Log.i(TAG, "    post-layout bannerSize=" + bannerView.getWidth() + "×" + bannerView.getHeight()
                + "  containerSize=" + holder.getWidth() + "×" + holder.getHeight()
                + "  containerVis=" + visibilityName(holder.getVisibility()));
    }

    /**
     * Any value other than the three View visibility constants maps to ?.
     */
    private static String visibilityName(int v) {
        switch (v) {
            case View.VISIBLE: return "VISIBLE";
            case View.INVISIBLE: return "INVISIBLE";
            case View.GONE: return "GONE";
            default: return "?";
        }
    }

    private static String describe(@Nullable View v) {
        if (v == null) return "null";
        String id;
        try {
            // Uses the resource entry name when the id resolves; a view with no id or a
            // non-resource id throws and falls back to hex, e.g. NO_ID (-1) prints 0xffffffff.
            id = v.getResources().getResourceEntryName(v.getId());
        } catch (Throwable t) {
            id = "id=0x" + Integer.toHexString(v.getId());
        }
        return v.getClass().getSimpleName()
                + "(" + id
                + " size=" + v.getWidth() + "×" + v.getHeight()
                + " vis=" + visibilityName(v.getVisibility())
                + ")";
    }

    /**
     * Resets both weak references and the flag together, so tryFillPendingWithBanner and
     * hidePendingContainer find no target.
     */
    private void clearPendingMrec() {
        pendingMrecContainer = new WeakReference<>(null);
        pendingMrecActivity = new WeakReference<>(null);
        mrecFillPending = false;
    }

    @Override
    public void destroyBanner(View container) {
        if (!(container instanceof ViewGroup)) {
            return;
        }
        ViewGroup holder = (ViewGroup) container;
        // Si hay un BannerView de Appodeal añadido en el holder, ocultarlo
        // explícitamente en Appodeal.
        Object tag = holder.getTag();
        // Hides through Appodeal only when insertBannerIntoContainer put a BannerView here; if the
        // holder's context is not an Activity, the hide is skipped and the holder is still
        // cleared.
        if (tag instanceof BannerView) {
            try {
                Activity a = (Activity) holder.getContext();
                Appodeal.hide(a, Appodeal.BANNER_VIEW);
            } catch (ClassCastException ignored) { /* no-op */ }
        }
        holder.removeAllViews();
        holder.setTag(null);
        holder.setVisibility(View.GONE);
        // Cancels a fill still waiting for this holder, so a later banner load does not show it
        // again.
        if (pendingMrecContainer.get() == holder) {
            clearPendingMrec();
        }
    }

    /**
     * Only changes visibility; the banner view, tag and pending state stay as they are.
     */
    public void hideBanner(View container) {
        if (!(container instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) container).setVisibility(View.GONE);
    }

    /**
     * Called from onBannerFailedToLoad; the view changes are posted to the main thread and skipped
     * if the pending container changed before the post runs.
     */
    private void hidePendingContainer() {
        ViewGroup holder = pendingMrecContainer.get();
        if (holder == null) {
            return;
        }
        Log.i(TAG, "    hidePendingContainer() — banner falló, ocultando slot");
        mainHandler.post(() -> {
            if (pendingMrecContainer.get() != holder) {
                return;
            }
            holder.removeAllViews();
            holder.setTag(null);
            holder.setVisibility(View.GONE);
            clearPendingMrec();
        });
    }

    public void loadBanner(String placement, Activity activity, View container) {
    }

    // ---------- Interstitial ----------

    public void loadAndShowInterstitial(Activity activity, String placement) {
        // Returns without showing anything and without trying the fallback when the Activity is
        // unusable or the cooldown is running.
        if (activity == null || activity.isFinishing()) return;
        if (isCooldownActive()) return;

        ensureInitialized(activity);

        // No completion callback is stored on this path; when Appodeal has nothing loaded, the
        // StartApp fallback handles the request.
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.show(activity, Appodeal.INTERSTITIAL);
        } else {
            fallbackAds.loadAndShowInterstitial(activity, placement);
        }
    }

    @Override
    public void showCover(Activity activity, Runnable onComplete) {
        // An unusable Activity still gets onComplete posted to the main thread, so the caller can
        // continue.
        if (activity == null || activity.isFinishing()) {
            postToMain(onComplete);
            return;
        }
        ensureInitialized(activity);
        // No cooldown check is made here, unlike showInterstitialAndThen.
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            // A callback still waiting from an earlier show is run before being replaced, so its
            // caller is not left without completion.
            Runnable stale = pendingInterstitialOnComplete.getAndSet(onComplete);
            if (stale != null) activity.runOnUiThread(stale);
            Appodeal.show(activity, Appodeal.INTERSTITIAL);
        } else {
            fallbackAds.showCover(activity, onComplete);
        }
    }

    public void loadInterstitial(String placement) {
        // Appodeal hace la precarga automáticamente (autocache); los métodos
        // de show ya consultan Appodeal.isLoaded(INTERSTITIAL). No-op.
    }

    /**
     * Same path as loadAndShowInterstitial, cooldown included.
     */
    public void showInterstitial(Activity activity, String placement) {
        loadAndShowInterstitial(activity, placement);
    }

    public void showInterstitialAndThen(Activity activity, String placement, Runnable onDismiss) {
        if (activity == null || activity.isFinishing()) {
            postToMain(onDismiss);
            return;
        }

        // During cooldown no ad is shown, but onDismiss is still posted to the main thread.
        if (isCooldownActive()) {
            postToMain(onDismiss);
            return;
        }

        ensureInitialized(activity);

        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Runnable stale = pendingInterstitialOnComplete.getAndSet(onDismiss);
            if (stale != null) activity.runOnUiThread(stale);
            Appodeal.show(activity, Appodeal.INTERSTITIAL);
        } else {
            fallbackAds.showInterstitialAndThen(activity, placement, onDismiss);
        }
    }

    /**
     * The atomic take-and-clear ensures that only one of close or show-failed runs the callback.
     */
    private void deliverInterstitialOnComplete() {
        Runnable cb = pendingInterstitialOnComplete.getAndSet(null);
        runOnCurrent(cb);
    }

    // ---------- Rewarded ----------

    @Override
    public void showRewardedVideo(Activity activity, Runnable onComplete, Runnable onSkipped) {
        if (activity == null || activity.isFinishing()) {
            postToMain(onSkipped);
            return;
        }
        ensureInitialized(activity);
        // The fallback receives both callbacks directly, and the Appodeal rewarded callbacks never
        // see them.
        if (!Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            // Sin rewarded cargado en Appodeal: delegar en StartApp.
            fallbackAds.showRewardedVideo(activity, onComplete, onSkipped);
            return;
        }
        // The earlier reward callback is replaced without running; only an earlier skip callback
        // is run, so an interrupted rewarded request resolves as skipped.
        pendingRewardedOnGranted.getAndSet(onComplete);
        Runnable staleSkipped = pendingRewardedOnSkipped.getAndSet(onSkipped);
        if (staleSkipped != null) activity.runOnUiThread(staleSkipped);
        Appodeal.show(activity, Appodeal.REWARDED_VIDEO);
    }

    @Override
    public void showVideoInterstitial(Activity activity, String placement) {
        loadAndShowInterstitial(activity, placement);
    }

    @Override
    public void showVideoInterstitialAndThen(Activity activity, String placement, Runnable onDismiss) {
        showInterstitialAndThen(activity, placement, onDismiss);
    }

    /**
     * Both slots are cleared whichever outcome is chosen, so the other callback is dropped; e.g.
     * finished=true runs the reward callback and discards the skip one.
     */
    private void deliverRewarded(boolean granted) {
        Runnable r = pendingRewardedOnGranted.getAndSet(null);
        Runnable s = pendingRewardedOnSkipped.getAndSet(null);
        Runnable chosen = granted ? r : s;
        runOnCurrent(chosen);
    }

    // ---------- Helpers ----------

    private boolean isCooldownActive() {
        // E.g. last shown at 100000 ms: at 120000 the gap is 20000, below 30000, so the cooldown
        // is active; at 131000 it is not.
        return (System.currentTimeMillis() - lastInterstitialShownTime) < INTERSTITIAL_COOLDOWN_MS;
    }

    private void postToMain(@Nullable Runnable r) {
        if (r != null) mainHandler.post(r);
    }

    /**
     * Prefers the latest known Activity's UI thread, and falls back to the main handler when that
     * Activity was collected or is finishing.
     */
    private void runOnCurrent(@Nullable Runnable r) {
        if (r == null) return;
        Activity a = currentActivity.get();
        if (a != null && !a.isFinishing()) {
            a.runOnUiThread(r);
        } else {
            postToMain(r);
        }
    }
}

/*
 * Hosts the app's main screen. On creation it checks for app updates unless a Play Store installer
 * installed the app, may request an in-app review on the fifth launch, adds a focus cursor on TV
 * devices, asks for notification permission, and wires navigation for whichever of drawer, rail or
 * bottom bar the layout has. The overflow menu supplies the notification and download badge dots
 * that updateNotificationBadge and downloadsPoller refresh. onStart connects the notification hub
 * and starts the two-second poller, and onStop undoes both.
 */
package com.cynodor.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigationrail.NavigationRailView;
import com.cynodor.app.databinding.ActivityMainBinding;
import com.cynodor.app.di.ServiceLocator;
import com.cynodor.app.network.api.IRestService;
import com.cynodor.app.ui.descargas.DescargasFragment;
import com.cynodor.app.ui.login.AccountBottomSheet;
import com.cynodor.app.ui.notificaciones.NotificacionLocalBottomSheet;
import com.cynodor.app.ui.notificaciones.NotificacionesBottomSheet;
import com.cynodor.app.workers.NotificationHubManager;
import com.cynodor.app.workers.NotificationSyncManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.CompletableFuture;

import unnamed.BottomNavDotListener;
import unnamed.CursorRingView;
import unnamed.FocusCursorListener;
import unnamed.IndexedCallback;
import unnamed.InstallPermissionHelper;
import unnamed.MappingFunction;
import unnamed.NavBarSyncListener;
import unnamed.ReviewCompleteListener;
import unnamed.TvUtils;
import unnamed.UpdateChecker;
import unnamed.UpdateResultHandler;
import unnamed.UpdateState;

public class MainActivity extends AppCompatActivity {
    public static final int UNSET = 0;

    /**
     * Always assigned by the end of onCreate, even when no navigation view matches, because
     * onSupportNavigateUp passes it to NavigationUI.navigateUp.
     */
    public AppBarConfiguration appBarConfiguration;
    public ActivityResultLauncher<String> notificationPermissionLauncher;
    /**
     * Both badge dots stay null until onCreateOptionsMenu finds them in the menu's action views,
     * so every refresh checks for null first.
     */
    public View notificationBadgeDot;
    public View downloadsBadgeDot;
    /**
     * Set in onCreate from the extra_abrir_descargas intent extra and consumed by onStart, which
     * clears it so the downloads sheet opens only on the first start after creation.
     */
    public boolean openDownloadsOnStart = false;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while downloadsPoller keeps rescheduling itself. onStart sets it only when it is false,
     * so two tick chains never run at once, and onStop clears it to end the chain.
     */
    public boolean isPolling = false;

    /**
     * Counts local notifications asynchronously, then switches to the UI thread to set the bell's
     * dot: a count of 3 shows it and 0 hides it. If the menu is not built yet, the result is
     * dropped.
     */
    public final void updateNotificationBadge() {
        CynodorApp.get().getAppDatabase().countNotificacionesLocales()
                .thenAccept(c -> runOnUiThread(() -> {
                    if (notificationBadgeDot != null) {
                        notificationBadgeDot.setVisibility(c > 0 ? View.VISIBLE : View.GONE);
                    }
                }));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here because result launchers must be registered before the activity is
        // started. The result is ignored, so a refusal changes nothing in this class.
        notificationPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> { /* resultado silencioso */ });

        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);

        // --- AUTO UPDATER: verificar actualizaciones al iniciar (excepto Play Store) ---
        InstallPermissionHelper updateManager = new InstallPermissionHelper(this);
        Log.d("UpdateManager", "=== checkAndPrompt() iniciado ===");
        // The installer package name comes from getInstallSourceInfo on API 30 and newer, and from
        // getInstallerPackageName below that. Any failure leaves the name null.
        UpdateChecker checker = new UpdateChecker(updateManager.context);
        Log.d("UpdateChecker", "=== UpdateChecker.check() iniciado ===");
        Context checkerContext = checker.context;
        int sdkInt = Build.VERSION.SDK_INT;
        Log.d("UpdateChecker", "getInstaller() - SDK: " + sdkInt);
        String installingPackageName;
        try {
            PackageManager packageManager = checkerContext.getPackageManager();
            if (sdkInt >= 30) {
                installingPackageName = packageManager.getInstallSourceInfo(checkerContext.getPackageName())
                        .getInstallingPackageName();
            } else {
                installingPackageName = packageManager.getInstallerPackageName(checkerContext.getPackageName());
            }
            Log.d("UpdateChecker", "Instalador obtenido: " + installingPackageName);
        } catch (Exception e) {
            Log.e("UpdateChecker", "No se pudo obtener el origen de instalación: " + e.getMessage(), e);
            installingPackageName = null;
        }
        Log.d("UpdateChecker", "Instalador detectado: " + installingPackageName);
        CompletableFuture future;
        // Installers in playStoreInstallers skip the network and resolve at once to NoUpdate. Any
        // other name, including a null from the failure path unless the set holds null, asks the
        // REST service with this package name and maps the reply through IndexedCallback.
        if (UpdateChecker.playStoreInstallers.contains(installingPackageName)) {
            Log.d("UpdateChecker", "App instalada desde Play Store, omitiendo actualizador");
            future = CompletableFuture.completedFuture(new UpdateState.NoUpdate());
        } else {
            Log.d("UpdateChecker", "No es Play Store, consultando servidor...");
            future = ServiceLocator.getInstance().get(IRestService.class)
                    .checkForUpdates(checkerContext.getPackageName())
                    .thenApply(new IndexedCallback(checker, 3));
        }
        // Both branches end in the same handler, which receives the update manager and this
        // activity. Errors from the request or from the handler go to MappingFunction instead.
        future.thenAccept(new UpdateResultHandler(2, updateManager, this)).exceptionally(new MappingFunction(7));

        // --- GOOGLE IN-APP REVIEW: solicitar reseña después de 5 inicios (solo Play Store) ---
        SharedPreferences reviewPrefs = getSharedPreferences("review_prefs", 0);
        // Launches are counted only until review_shown is set. Each launch stores the count plus
        // one, so the fifth launch reads 4, stores 5 and is the only one that reaches the
        // installer check. Later launches store 6, 7 and so on and never prompt.
        if (!reviewPrefs.getBoolean("review_shown", false)) {
            int launchCount = reviewPrefs.getInt("launch_count", 0) + 1;
            reviewPrefs.edit().putInt("launch_count", launchCount).apply();
            if (launchCount == 5) {
                boolean fromPlayStore;
                try {
                    PackageManager packageManager = getPackageManager();
                    // This Play Store test compares one fixed package name against the initiating
                    // package on API 30 and newer, or against the installer package below that. An
                    // exception counts as not from the store.
                    fromPlayStore = "com.android.vending"
                            .equals(Build.VERSION.SDK_INT >= 30
                            ? packageManager.getInstallSourceInfo(getPackageName()).getInitiatingPackageName()
                            : packageManager.getInstallerPackageName(getPackageName()));
                } catch (Exception e) {
                    Log.e("ReviewHelper", "Error al verificar origen de instalación: " + e.getMessage());
                    fromPlayStore = false;
                }
                if (fromPlayStore) {
                    Context applicationContext = getApplicationContext();
                    Context context = applicationContext == null ? this : applicationContext;
                    // The application context is preferred, with the activity as fallback. The
                    // review flow request is asynchronous, and its completion listener receives
                    // the manager, the activity and the preferences.
                    ReviewManager reviewManager = ReviewManagerFactory.create(context);
                    Task reviewTask = reviewManager.requestReviewFlow();
                    reviewTask.addOnCompleteListener(new ReviewCompleteListener(reviewManager, this, reviewPrefs, 4));
                } else {
                    Log.d("ReviewHelper", "App no instalada desde Play Store, se omite la solicitud de review.");
                }
            }
        }
        // --- FIN GOOGLE IN-APP REVIEW ---

        // --- CURSOR DE MANDO PARA GOOGLE TV / ANDROID TV ---
        if (TvUtils.isAndroidTv(this)) {
            // A full-size CursorRingView is laid over the whole window, and every focus change in
            // the view tree is passed to FocusCursorListener together with that view.
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            CursorRingView cursorView = new CursorRingView(this);
            decorView.addView(cursorView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            decorView.getViewTreeObserver().addOnGlobalFocusChangeListener(
                    new FocusCursorListener(cursorView, 1));
        }
        // --- FIN CURSOR DE MANDO ---

        // --- PIDE PERMISO DE NOTIFICACIONES AL ARRANCAR (Android 13+) ---
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip
            // the request. It is launched on every creation while still denied.
            if (checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                notificationPermissionLauncher.launch(
                        android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }
        // --- FIN PERMISO NOTIFICACIONES ---

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The support action bar is set only if the layout has a toolbar. The drawer and
        // bottom-bar branches below call setupActionBarWithNavController, which relies on that
        // action bar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
        }

        // Assumes the layout holds a NavHostFragment under this id. A missing or different
        // fragment fails here with a null or cast error.
        NavHostFragment fragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        NavHostController navController = (NavHostController) fragment.getNavController();

        // The layout variant decides the navigation style: a drawer NavigationView wins, otherwise
        // bottom_nav_view may be a rail or a bottom bar. Every branch treats home, buscar and
        // galeria as top-level, so no Up arrow shows there.
        NavigationView navigationView = findViewById(R.id.nav_view);
        View railOrBottom = findViewById(R.id.bottom_nav_view);

        if (navigationView != null) {
            AppBarConfiguration.Builder configBuilder = new AppBarConfiguration.Builder(
                    R.id.nav_home, R.id.nav_buscar, R.id.nav_galeria);
            // Giving the drawer layout lets Up at a top-level destination open the drawer.
            configBuilder.setOpenableLayout(binding.drawerLayout);
            appBarConfiguration = configBuilder.build();

            NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
            NavigationUI.setupWithNavController(navigationView, navController);

        } else if (railOrBottom instanceof NavigationRailView) {
            AppBarConfiguration.Builder configBuilder = new AppBarConfiguration.Builder(
                    R.id.nav_home, R.id.nav_buscar, R.id.nav_galeria);
            // The rail branch wires nothing to the action bar. Item taps go through
            // onNavDestinationSelected, and NavBarSyncListener gets only a weak reference to the
            // rail, so the controller's listener does not keep the rail view alive.
            appBarConfiguration = configBuilder.build();

            NavigationBarView rail = (NavigationRailView) railOrBottom;
            rail.setOnItemSelectedListener(item -> NavigationUI.onNavDestinationSelected(item, navController));
            WeakReference<NavigationBarView> reference = new WeakReference<>(rail);
            navController.addOnDestinationChangedListener(new NavBarSyncListener(reference, navController));

        } else if (railOrBottom instanceof BottomNavigationView) {
            AppBarConfiguration.Builder configBuilder = new AppBarConfiguration.Builder(
                    R.id.nav_home, R.id.nav_buscar, R.id.nav_galeria);
            appBarConfiguration = configBuilder.build();

            NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

            BottomNavigationView bnv = (BottomNavigationView) railOrBottom;
            NavigationUI.setupWithNavController(bnv, navController);
            // Besides the standard bar wiring, BottomNavDotListener receives the bar on each
            // destination change.
            navController.addOnDestinationChangedListener(new BottomNavDotListener(bnv));
        }

        // Fallback for when no navigation view was found, so onSupportNavigateUp never gets a null
        // configuration.
        if (appBarConfiguration == null) {
            AppBarConfiguration.Builder configBuilder = new AppBarConfiguration.Builder(
                    R.id.nav_home, R.id.nav_buscar, R.id.nav_galeria);
            appBarConfiguration = configBuilder.build();
        }

        // Only recorded here; the sheet itself is shown in onStart, after the activity has
        // started.
        if (getIntent().getBooleanExtra("extra_abrir_descargas", false)) {
            openDownloadsOnStart = true;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.overflow, menu);

        // Configurar botón campana de notificaciones con punto rojo
        View actionView = menu.findItem(R.id.nav_notificaciones).getActionView();
        if (actionView != null) {
            notificationBadgeDot = actionView.findViewById(R.id.viewBadgeDot);
            actionView.setOnClickListener(v -> {
                // The bell counts local notifications, so it opens their sheet; deleting a row
                // there refreshes the dot.
                NotificacionLocalBottomSheet sheet = new NotificacionLocalBottomSheet();
                sheet.setOnBadgeRefresh(this::updateNotificationBadge);
                sheet.show(getSupportFragmentManager(), "notif_locales");
            });
            // Refreshes the dot as soon as it exists, since earlier refreshes from onStart found
            // it null.
            updateNotificationBadge();
        }

        // Configurar botón flecha de descargas con punto rojo
        View descargasActionView = menu.findItem(R.id.nav_descargas_btn).getActionView();
        // Same rule as the poller: the dot shows when any download has estado descargando, and
        // hides for a null or empty list or when none do. This sets the dot without waiting for
        // the next poll tick.
        if (descargasActionView != null) {
            // El punto rojo apunta al ID del XML
            downloadsBadgeDot = descargasActionView.findViewById(R.id.viewBadgeDescargas);

            descargasActionView.setOnClickListener(v -> {
                // Llama al BottomSheet directamente usando DescargasFragment
                new DescargasFragment().show(getSupportFragmentManager(), "descargas");
            });

            // Cuenta las descargas pendientes para prender el punto rojo
            CynodorApp.get().getAppDatabase().getDescargas()
                    .thenAccept(lista -> runOnUiThread(() -> {
                        if (downloadsBadgeDot != null) {
                            downloadsBadgeDot.setVisibility(
                                    (lista != null && lista.stream().anyMatch(d -> "descargando".equals(d.getEstado())))
                                    ? View.VISIBLE : View.GONE
                            );
                        }
                    }));
        }

        return result;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_noticias) {
            new NotificacionesBottomSheet().show(getSupportFragmentManager(), "noticias");
            return true;
        }
        if (id == R.id.nav_login) {
            // The tag lookup keeps a second tap from stacking another account sheet over one
            // already shown.
            if (getSupportFragmentManager().findFragmentByTag("account") == null) {
                new AccountBottomSheet().show(getSupportFragmentManager(), "account");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The refresh callback is registered before connecting, so refreshes the hub triggers
        // right after connect reach the bell. onStop clears it before disconnecting.
        NotificationHubManager.get().setOnBadgeRefresh(() ->
                runOnUiThread(this::updateNotificationBadge)
        );
        NotificationHubManager.get().connect();

        NotificationSyncManager.syncNow(this);

        updateNotificationBadge();

        if (!isPolling) {
            isPolling = true;
            mainHandler.post(downloadsPoller);
        }

        // Cleared before showing, so later starts of the same activity do not reopen the sheet.
        if (openDownloadsOnStart) {
            openDownloadsOnStart = false;
            new DescargasFragment().show(getSupportFragmentManager(), "descargas");
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Clearing the callback first keeps the hub from refreshing a stopped activity.
        // removeCallbacks drops the pending tick, and the false flag stops any tick that still
        // runs from rescheduling.
        NotificationHubManager.get().setOnBadgeRefresh(null);
        NotificationHubManager.get().disconnect();
        isPolling = false;
        mainHandler.removeCallbacks(downloadsPoller);
    }

    // ================================================================================
    // POLLING DE DESCARGAS CADA 2 SEGUNDOS
    // ================================================================================
    public final Runnable downloadsPoller = new Runnable() {
        @Override
        public final void run() {
            // Each tick starts a database read and reschedules itself right away without waiting
            // for the read, so ticks stay two seconds apart however long the read takes. The dot
            // rule matches the one in onCreateOptionsMenu.
            CynodorApp.get().getAppDatabase().getDescargas()
                    .thenAccept(lista -> runOnUiThread(() -> {
                        if (downloadsBadgeDot != null) {
                            downloadsBadgeDot.setVisibility(
                                    (lista != null && lista.stream().anyMatch(d -> "descargando".equals(d.getEstado())))
                                    ? View.VISIBLE : View.GONE
                            );
                        }
                    }));

            if (isPolling) {
                mainHandler.postDelayed(this, 2000L); // 2000 ms = 2 segundos
            }
        }
    };

    @Override
    public final boolean onSupportNavigateUp() {
        int hostId = R.id.nav_host_fragment_content_main;
        // Throws IllegalStateException when no view under hostId carries a NavController.
        NavController navController = Navigation.findNavController(this, hostId);
        // At a top-level destination with a drawer, up opens the drawer. Otherwise navigateUp pops
        // the back stack, or, when the activity was opened from a deep link, starts a new task at
        // the parent destination and finishes this activity.
        if (NavigationUI.navigateUp(navController, appBarConfiguration)) {
            return true;
        }
        // Reached when navigateUp returns false, such as when nothing is left to pop, so the
        // default behavior decides.
        return super.onSupportNavigateUp();
    }
}

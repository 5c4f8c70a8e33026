package com.cynodor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigationrail.NavigationRailView;
import com.cynodor.app.databinding.ActivityMainBinding;
import com.cynodor.app.di.ServiceLocator;
import com.cynodor.app.network.api.IRestService;
import com.cynodor.app.ui.descargas.DescargasFragment;
import com.cynodor.app.ui.login.AccountBottomSheet;
import com.cynodor.app.ui.notificaciones.NotificacionesBottomSheet;
import com.cynodor.app.workers.NotificationHubManager;
import com.cynodor.app.workers.NotificationSyncManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

import unnamed.AppBarConfig;
import unnamed.BottomNavDotListener;
import unnamed.BundleUtils;
import unnamed.CompleteCleanupListener;
import unnamed.ConnectTaskRunnable;
import unnamed.CursorRingSupport;
import unnamed.CursorRingView;
import unnamed.DeepLinkIntentMatcher;
import unnamed.DelegateDispatcher;
import unnamed.DrawerToggle;
import unnamed.FatalErrors;
import unnamed.FocusCursorListener;
import unnamed.IndexedCallback;
import unnamed.InstallPermissionHelper;
import unnamed.MappingFunction;
import unnamed.NavBarSyncListener;
import unnamed.NavDrawerHost;
import unnamed.NavHostController;
import unnamed.NavHostFinder;
import unnamed.NavItemSelectedListener;
import unnamed.NavViewSyncListener;
import unnamed.ParentFinder;
import unnamed.PermissionContract;
import unnamed.PermissionLauncher;
import unnamed.PlayCoreLogger;
import unnamed.PlayReviewService;
import unnamed.ReviewCompleteListener;
import unnamed.ReviewConnectionManager;
import unnamed.ReviewException;
import unnamed.ReviewTaskRunnable;
import unnamed.TaskRunnable;
import unnamed.UpdateChecker;
import unnamed.UpdateResultHandler;
import unnamed.UpdateState;
import unnamed.ViewFinder;

/**
 * Hosts the navigation graph and its chrome, and runs the startup checks: update check, in-app
 * review, TV cursor and notification permission. While started, it also keeps the notification and
 * download badge dots current.
 */
public class MainActivity extends AppCompatActivity {
    public static final int UNSET = 0;

    public AppBarConfig appBarConfiguration;
    public PermissionLauncher notificationPermissionLauncher;
    public View notificationBadgeDot;
    public View downloadsBadgeDot;
    public boolean openDownloadsOnStart = false;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean isPolling = false;

    /**
     * The count is delivered asynchronously, so the view change is moved onto the UI thread. The
     * dot stays null until the options menu has been built, so calls made before that only run the
     * query. A count of zero or less hides the dot.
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

        // Activity-result launchers must be registered before the activity reaches STARTED, which
        // is why this is done first in onCreate. The grant or denial is ignored.
        notificationPermissionLauncher = registerForActivityResult(
                new PermissionContract(),
                isGranted -> { /* resultado silencioso */ });

        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // --- AUTO UPDATER: verificar actualizaciones al iniciar (excepto Play Store) ---
        InstallPermissionHelper updateManager = new InstallPermissionHelper(this);
        Log.d("UpdateManager", "=== checkAndPrompt() iniciado ===");
        UpdateChecker checker = new UpdateChecker(updateManager.context);
        Log.d("UpdateChecker", "=== UpdateChecker.check() iniciado ===");
        Context checkerContext = checker.context;
        int sdkInt = Build.VERSION.SDK_INT;
        Log.d("UpdateChecker", "getInstaller() - SDK: " + sdkInt);
        String installingPackageName;
        try {
            PackageManager packageManager = checkerContext.getPackageManager();
            // On API 30 and up the installer is read from the install source info; older releases
            // use the package manager call. Any failure leaves the installer null, and null then
            // goes through the Play Store membership check like any other value.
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
        // Play Store installs get an already-completed NoUpdate result. This way both paths reach
        // the same result handler and error mapping.
        if (UpdateChecker.playStoreInstallers.contains(installingPackageName)) {
            Log.d("UpdateChecker", "App instalada desde Play Store, omitiendo actualizador");
            future = CompletableFuture.completedFuture(new UpdateState.NoUpdate());
        } else {
            Log.d("UpdateChecker", "No es Play Store, consultando servidor...");
            future = ServiceLocator.getInstance().get(IRestService.class)
                    .checkForUpdates(checkerContext.getPackageName())
                    .thenApply(new IndexedCallback(checker, 3));
        }
        future.thenAccept(new UpdateResultHandler(2, updateManager, this)).exceptionally(new MappingFunction(7));

        // --- GOOGLE IN-APP REVIEW: solicitar reseña después de 5 inicios (solo Play Store) ---
        SharedPreferences reviewPrefs = getSharedPreferences("review_prefs", 0);
        // The counter only advances until review_shown is set. The prompt fires only when the
        // count is exactly 5. If launch 5 is not a Play Store install, or the check throws, the
        // count moves past 5 and this block never prompts again.
        if (!reviewPrefs.getBoolean("review_shown", false)) {
            int launchCount = reviewPrefs.getInt("launch_count", 0) + 1;
            reviewPrefs.edit().putInt("launch_count", launchCount).apply();
            if (launchCount == 5) {
                boolean fromPlayStore;
                try {
                    PackageManager packageManager = getPackageManager();
                    // On API 30 and up this compares the initiating package, while the update
                    // check above compares the installing package, so the two checks can disagree
                    // for one install.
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
                    // Falls back to the activity itself when no application context is returned.
                    Context context = applicationContext == null ? this : applicationContext;
                    com.google.android.play.core.review.b reviewManager =
                            new com.google.android.play.core.review.b(new PlayReviewService(context));
                    PlayReviewService reviewService = reviewManager.a;
                    PlayCoreLogger logger = PlayReviewService.logger;
                    logger.log("requestInAppReview (%s)", new Object[]{reviewService.packageName});
                    Task reviewTask;
                    // With no connection manager, the task is failed with ReviewException(-1)
                    // instead of returning early. The completion listener below is therefore still
                    // attached on both paths.
                    if (reviewService.connectionManager == null) {
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore", PlayCoreLogger.format(logger.tag,
                                    "Play Store app is either not installed or not the official version",
                                    new Object[0]));
                        }
                        reviewTask = Tasks.forException(new ReviewException(-1));
                    } else {
                        TaskCompletionSource source = new TaskCompletionSource<>();
                        ReviewConnectionManager manager = reviewService.connectionManager;
                        TaskRunnable request = new ReviewTaskRunnable(reviewService, source, source);
                        // The source is registered and its completion listener attached under the
                        // manager lock, so completion cannot run between the two steps.
                        synchronized (manager.lock) {
                            manager.pendingSources.add(source);
                            source.getTask().addOnCompleteListener(new CompleteCleanupListener(manager, source));
                        }
                        synchronized (manager.lock) {
                            // A previous count above zero only produces a log line. The connect
                            // task is posted either way.
                            if (manager.connectionCount.getAndIncrement() > 0) {
                                PlayCoreLogger managerLogger = manager.logger;
                                if (Log.isLoggable("PlayCore", 3)) {
                                    Log.d("PlayCore", PlayCoreLogger.format(managerLogger.tag,
                                            "Already connected to the service.", new Object[0]));
                                }
                            }
                        }
                        ConnectTaskRunnable connectTask = new ConnectTaskRunnable(manager, request.source, request);
                        manager.handler().post(connectTask);
                        reviewTask = source.getTask();
                    }
                    reviewTask.addOnCompleteListener(new ReviewCompleteListener(reviewManager, this, reviewPrefs, 4));
                } else {
                    Log.d("ReviewHelper", "App no instalada desde Play Store, se omite la solicitud de review.");
                }
            }
        }
        // --- FIN GOOGLE IN-APP REVIEW ---

        // --- CURSOR DE MANDO PARA GOOGLE TV / ANDROID TV ---
        if (CursorRingSupport.isEnabled(this)) {
            // The cursor view is added to the decor view at full size, so it is drawn over all
            // content. Focus changes anywhere in the window are routed to it.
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
            // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that nothing is
            // requested. While it is not granted, it is requested on every onCreate.
            if (checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                notificationPermissionLauncher.launch(
                        android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }
        // --- FIN PERMISO NOTIFICACIONES ---

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Not every layout has a toolbar, so the action bar is set only when one is found.
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().n();
            }
        }

        NavHostFragment fragment = (NavHostFragment) getSupportFragmentManager()
                .B(R.id.nav_host_fragment_content_main);
        NavHostController navController = (NavHostController) fragment.b.getValue();

        NavigationView navigationView = findViewById(R.id.nav_view);
        View railOrBottom = findViewById(R.id.bottom_nav_view);

        // Exactly one navigation chrome is wired, checked in this order: drawer NavigationView,
        // then rail, then bottom bar. When a NavigationView exists, the view found under
        // bottom_nav_view is ignored. All variants use home, buscar and galeria as top-level ids.
        if (navigationView != null) {
            AppBarConfig.Builder configBuilder = new AppBarConfig.Builder(
                    R.id.nav_home, R.id.nav_buscar, R.id.nav_galeria);
            // Only this branch sets a drawer layout. onSupportNavigateUp relies on that to choose
            // the drawer path.
            configBuilder.drawerLayout = binding.drawerLayout;
            appBarConfiguration = new AppBarConfig(configBuilder.topLevelIds, configBuilder.drawerLayout, null, null);

            navController.b(new DrawerToggle(this, appBarConfiguration));
            navigationView.setNavigationItemSelectedListener(
                    new NavItemSelectedListener(13, navController, navigationView));
            // Listeners hold the view weakly so the controller does not keep a destroyed view
            // alive.
            WeakReference<NavigationView> reference = new WeakReference<>(navigationView);
            navController.b(new NavViewSyncListener(reference, navController));

        } else if (railOrBottom instanceof NavigationRailView) {
            AppBarConfig.Builder configBuilder = new AppBarConfig.Builder(
                    R.id.nav_home, R.id.nav_buscar, R.id.nav_galeria);
            appBarConfiguration = new AppBarConfig(configBuilder.topLevelIds, configBuilder.drawerLayout, null, null);

            NavigationBarView rail = (NavigationRailView) railOrBottom;
            rail.setOnItemSelectedListener(new DelegateDispatcher(navController, 18));
            WeakReference<NavigationBarView> reference = new WeakReference<>(rail);
            navController.b(new NavBarSyncListener(reference, navController));

        } else if (railOrBottom instanceof BottomNavigationView) {
            AppBarConfig.Builder configBuilder = new AppBarConfig.Builder(
                    R.id.nav_home, R.id.nav_buscar, R.id.nav_galeria);
            appBarConfiguration = new AppBarConfig(configBuilder.topLevelIds, configBuilder.drawerLayout, null, null);

            navController.b(new DrawerToggle(this, appBarConfiguration));

            BottomNavigationView bnv = (BottomNavigationView) railOrBottom;
            bnv.setOnItemSelectedListener(new DelegateDispatcher(navController, 18));
            WeakReference<BottomNavigationView> reference = new WeakReference<>(bnv);
            navController.b(new NavBarSyncListener(reference, navController));
            navController.b(new BottomNavDotListener(bnv));
        }

        // Guarantees a non-null configuration for any other layout, because onSupportNavigateUp
        // dereferences it without a check.
        if (appBarConfiguration == null) {
            AppBarConfig.Builder configBuilder = new AppBarConfig.Builder(
                    R.id.nav_home, R.id.nav_buscar, R.id.nav_galeria);
            appBarConfiguration = new AppBarConfig(configBuilder.topLevelIds, configBuilder.drawerLayout, null, null);
        }

        // Only a flag is set here; onStart shows the sheet and clears the flag. The extra stays in
        // the intent, so a recreated activity sets the flag again.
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
                new NotificacionesBottomSheet().show(getSupportFragmentManager(), "noticias");
            });
            // The dot was just assigned, so it is refreshed right away rather than waiting for
            // onStart.
            updateNotificationBadge();
        }

        // Configurar botón flecha de descargas con punto rojo
        View descargasActionView = menu.findItem(R.id.nav_descargas_btn).getActionView();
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
                                    (lista != null && !lista.isEmpty()) ? View.VISIBLE : View.GONE
                            );
                        }
                    }));
        }

        return result;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // nav_noticias is a separate id from the bell's nav_notificaciones action view.
        if (id == R.id.nav_noticias) {
            new NotificacionesBottomSheet().show(getSupportFragmentManager(), "noticias");
            return true;
        }
        if (id == R.id.nav_login) {
            // The tag lookup keeps repeated taps from stacking a second account sheet.
            if (getSupportFragmentManager().C("account") == null) {
                new AccountBottomSheet().show(getSupportFragmentManager(), "account");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The refresh callback is installed before connect so that refreshes raised while
        // connecting still reach the UI. It may be invoked off the main thread, hence
        // runOnUiThread.
        NotificationHubManager.get().setOnBadgeRefresh(() ->
                runOnUiThread(this::updateNotificationBadge)
        );
        NotificationHubManager.get().connect();

        NotificationSyncManager.syncNow(this);

        updateNotificationBadge();

        // The guard keeps a second onStart from posting the poller twice, which would double the
        // query rate.
        if (!isPolling) {
            isPolling = true;
            mainHandler.post(downloadsPoller);
        }

        // Consumed once, so returning to the activity does not reopen the downloads sheet.
        if (openDownloadsOnStart) {
            openDownloadsOnStart = false;
            new DescargasFragment().show(getSupportFragmentManager(), "descargas");
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Clearing the callback stops the hub from reaching back into a stopped activity.
        NotificationHubManager.get().setOnBadgeRefresh(null);
        NotificationHubManager.get().disconnect();
        // removeCallbacks drops the pending delayed run. The flag lets the next onStart post it
        // again.
        isPolling = false;
        mainHandler.removeCallbacks(downloadsPoller);
    }

    // ================================================================================
    // POLLING DE DESCARGAS CADA 2 SEGUNDOS
    // ================================================================================
    public final Runnable downloadsPoller = new Runnable() {
        @Override
        public final void run() {
            // The database is queried on every tick, even while the dot is still null. Only the
            // view update is guarded.
            CynodorApp.get().getAppDatabase().getDescargas()
                    .thenAccept(lista -> runOnUiThread(() -> {
                        if (downloadsBadgeDot != null) {
                            downloadsBadgeDot.setVisibility(
                                    (lista != null && !lista.isEmpty()) ? View.VISIBLE : View.GONE
                            );
                        }
                    }));

            // Reschedules itself only while polling, so each tick posts at most one successor.
            if (isPolling) {
                mainHandler.postDelayed(this, 2000L); // 2000 ms = 2 segundos
            }
        }
    };

    @Override
    public final boolean onSupportNavigateUp() {
        int hostId = R.id.nav_host_fragment_content_main;
        int sdkInt = Build.VERSION.SDK_INT;
        int index = 0;
        View hostView;
        // On API 28 and up, requireViewById throws when the id is missing. Older releases fail
        // explicitly here.
        if (sdkInt >= 28) {
            hostView = (View) ViewFinder.IMPL.requireViewById(this, hostId);
        } else {
            hostView = findViewById(hostId);
            if (hostView == null) {
                FatalErrors.fail("ID does not reference a View inside this Activity");
                return false;
            }
        }
        // Walk up the view hierarchy until a view carrying a NavController is found
        NavController navController = SequencesKt.firstOrNull(SequencesKt.mapNotNull(
                SequencesKt.generateSequence(hostView, ParentFinder.INSTANCE), NavHostFinder.INSTANCE));
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on "
                    + hostId);
        }
        AppBarConfig configuration = this.appBarConfiguration;
        NavDrawerHost drawerHost = configuration.openableLayout;
        NavDestination currentDestination = navController.g();
        // At a top-level destination with a drawer, up looks for the drawer at start gravity;
        // 8388611 is Gravity.START. Finding none is a failure, not a fallthrough.
        if (drawerHost != null && currentDestination != null
                && configuration.isTopLevelDestination(currentDestination)) {
            DrawerLayout drawer = (DrawerLayout) drawerHost;
            View drawerView = drawer.d(8388611);
            if (drawerView != null) {
                drawer.l(drawerView);
                return true;
            }
            FatalErrors.failWith(DrawerLayout.h(8388611), "No drawer view found with gravity ");
            return false;
        }
        Activity activity = navController.b_3;
        if (navController.h() == 1) {
            Intent intent;
            BaseBundle extras;
            if (activity != null && (intent = activity.getIntent()) != null) {
                extras = intent.getExtras();
            } else {
                extras = null;
            }
            // Without deep link ids, the loop walks up the parent graphs until it reaches a parent
            // whose n differs from the child's id. It then launches a new task at that parent,
            // passing the original intent and any matched arguments, and finishes this activity.
            if ((extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null) == null) {
                NavDestination destination = navController.g();
                int destinationId = destination.j;
                for (NavGraph parent = destination.c; parent != null; parent = parent.c) {
                    if (parent.n != destinationId) {
                        Bundle args = new Bundle();
                        if (activity != null && activity.getIntent() != null
                                && activity.getIntent().getData() != null) {
                            args.putParcelable("android-support-nav:controller:deepLinkIntent", activity.getIntent());
                            NavGraph graph = navController.c_3;
                            NavDestination.DeepLinkMatch match = graph.j(
                                    new DeepLinkIntentMatcher(Objects.requireNonNull(activity.getIntent())));
                            if ((match != null ? match.c : null) != null) {
                                args.putAll(match.b.c(match.c));
                            }
                        }
                        NavDeepLinkBuilder builder = new NavDeepLinkBuilder(navController);
                        int parentId = parent.j;
                        ArrayList destinations = builder.d_3;
                        destinations.clear();
                        destinations.add(new NavDeepLinkBuilder.DeepLinkDestination(parentId, null));
                        if (builder.c != null) {
                            builder.c();
                        }
                        builder.b.putExtra("android-support-nav:controller:deepLinkExtras", args);
                        builder.a().e();
                        if (activity != null) {
                            activity.finish();
                            return true;
                        }
                        return true;
                    }
                    destinationId = parent.j;
                }
            } else if (navController.f) {
                Intent launchIntent = activity.getIntent();
                Bundle launchExtras = launchIntent.getExtras();
                int[] deepLinkIds = launchExtras.getIntArray("android-support-nav:controller:deepLinkIds");
                List<Integer> ids = ArraysKt.toMutableList(deepLinkIds);
                ArrayList argsList = launchExtras.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                int targetId = ((Number) CollectionsKt.removeLast(ids)).intValue();
                if (argsList != null) {
                    CollectionsKt.removeLast(argsList);
                }
                if (!ids.isEmpty()) {
                    NavDestination target = NavController.e(navController.i(), targetId);
                    // A graph target is replaced by the destination NavGraph.Companion.a returns
                    // for it before comparing with the current destination.
                    if (target instanceof NavGraph) {
                        targetId = NavGraph.Companion.a((NavGraph) target).j;
                    }
                    NavDestination current = navController.g();
                    // The back stack is rebuilt only when the target matches the current
                    // destination. Otherwise control falls through to super.
                    if (current != null && targetId == current.j) {
                        NavDeepLinkBuilder builder = new NavDeepLinkBuilder(navController);
                        Bundle args = BundleUtils.bundleOf(
                                TuplesKt.to("android-support-nav:controller:deepLinkIntent", launchIntent));
                        Bundle deepLinkExtras = launchExtras.getBundle("android-support-nav:controller:deepLinkExtras");
                        if (deepLinkExtras != null) {
                            args.putAll(deepLinkExtras);
                        }
                        builder.b.putExtra("android-support-nav:controller:deepLinkExtras", args);
                        for (Object id : ids) {
                            int nextIndex = index + 1;
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                            }
                            int destinationId = ((Number) id).intValue();
                            // When present, argsList must hold at least as many entries as ids,
                            // since it is indexed by the same position.
                            Bundle destinationArgs = argsList != null ? (Bundle) argsList.get(index) : null;
                            NavDeepLinkBuilder.DeepLinkDestination deepLinkDestination =
                                    new NavDeepLinkBuilder.DeepLinkDestination(destinationId, destinationArgs);
                            builder.d_3.add(deepLinkDestination);
                            if (builder.c != null) {
                                builder.c();
                            }
                            index = nextIndex;
                        }
                        builder.a().e();
                        activity.finish();
                        return true;
                    }
                }
            }
        } else if (!navController.g.isEmpty()) {
            NavDestination destination = navController.g();
            if (navController.n(destination.j, true, false) && navController.c()) {
                return true;
            }
        }
        return super.onSupportNavigateUp();
    }
}

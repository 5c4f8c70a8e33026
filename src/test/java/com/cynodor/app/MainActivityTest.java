/*
 * Robolectric tests that build MainActivity through its full lifecycle and check, through its
 * views, fragment manager, shared preferences and the log, how navigation, toolbar actions, badge
 * dots, the review prompt, the notification permission request and the TV cursor behave. Every
 * test builds a fresh activity with start(). shown() drains the main looper before it reads the
 * navigation host's current destination, so assertions see settled fragment state. Checks that
 * depend on database or network work done in the background poll with Wait.until instead of idling
 * once.
 */
package com.cynodor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.database.entity.NotificacionLocal;
import com.cynodor.app.testing.Wait;
import com.cynodor.app.ui.busqueda.BusquedaFragment;
import com.cynodor.app.ui.descargas.DescargasFragment;
import com.cynodor.app.ui.galeria.GaleriaFragment;
import com.cynodor.app.ui.home.HomeFragment;
import com.cynodor.app.ui.login.AccountBottomSheet;
import com.cynodor.app.ui.notificaciones.NotificacionLocalBottomSheet;
import com.cynodor.app.ui.notificaciones.NotificacionesBottomSheet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigationrail.NavigationRailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import unnamed.CursorRingView;

/** The main shell: navigation, menu, badge dots, review, permission and TV cursor (update: UpdateTest). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The same application object the activities under test run in, so preferences written here
     * are the ones they read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The backend offers an optional update on every start; these tests start after a "later" today. */
    @Before
    public void updateLaterToday() {
        // commit() writes synchronously, so the dismissed day is stored before any activity in the
        // test starts and reads it. The yyyyMMdd pattern with Locale.US gives an eight-digit day
        // string that compares equal to another formatted the same way.
        app.getSharedPreferences("update_prefs", 0).edit()
                .putString("dismissed_day", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())).commit();
    }

    private static MainActivity start() {
        // setup() drives create, start, post-create, resume and visible, so the returned activity
        // has laid-out views and an inflated toolbar menu.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment shown(MainActivity activity) {
        // Navigation commits its fragment transactions through the main looper, so without this
        // idle the previous destination would still be returned.
        shadowOf(Looper.getMainLooper()).idle();
        // Destinations live in the NavHostFragment's child fragment manager, and its primary
        // navigation fragment is the one currently shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static Menu menu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void eachNavItemShowsItsFragmentAndUpGoesBack() {
        MainActivity activity = start();
        BottomNavigationView nav = activity.findViewById(R.id.bottom_nav_view);
        assertTrue(shown(activity) instanceof HomeFragment);

        // setSelectedItemId goes through the same selection listener as a tap; the next step
        // clicks the item view itself to cover the click path as well.
        nav.setSelectedItemId(R.id.nav_galeria);
        assertTrue(shown(activity) instanceof GaleriaFragment);
        nav.findViewById(R.id.nav_buscar).performClick();
        assertTrue(shown(activity) instanceof BusquedaFragment);
        assertEquals("Buscar", activity.getSupportActionBar().getTitle().toString());

        // Up from Buscar lands on Home, not on Galeria, and the bottom bar's selection and the
        // title follow, so switching between bottom items does not stack the earlier item as a
        // back entry.
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(R.id.nav_home, nav.getSelectedItemId());
        assertEquals("Inicio", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    @Config(qualifiers = "w820dp-h600dp")
    public void wideScreenNavigatesFromTheRail() {
        MainActivity activity = start();
        NavigationRailView rail = activity.findViewById(R.id.bottom_nav_view);

        rail.setSelectedItemId(R.id.nav_galeria);
        assertTrue(shown(activity) instanceof GaleriaFragment);
        rail.setSelectedItemId(R.id.nav_home);
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void menuOpensAccountNoticesDownloadsAndLocalNotifications() {
        MainActivity activity = start();
        FragmentManager fm = activity.getSupportFragmentManager();

        // clickMenuItem dispatches straight to the activity's menu handling, which covers the
        // account and notices items; the downloads and bell items are action views with their own
        // click listeners, so their views are clicked directly.
        shadowOf(activity).clickMenuItem(R.id.nav_login);
        shadowOf(activity).clickMenuItem(R.id.nav_noticias);
        menu(activity).findItem(R.id.nav_descargas_btn).getActionView().performClick();
        menu(activity).findItem(R.id.nav_notificaciones).getActionView().performClick();
        // All four sheets are shown through fragment transactions that are not yet executed; one
        // idle runs them before the tag lookups.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fm.findFragmentByTag("account") instanceof AccountBottomSheet);
        assertTrue(fm.findFragmentByTag("noticias") instanceof NotificacionesBottomSheet);
        assertTrue(fm.findFragmentByTag("descargas") instanceof DescargasFragment);
        assertTrue(fm.findFragmentByTag("notif_locales") instanceof NotificacionLocalBottomSheet);
    }

    @Test
    public void bellDotShowsLocalNotificationsAndDownloadsDotARunningDownload() {
        // The notification is stored before the activity starts, so the bell dot must reflect data
        // that already exists; join() blocks until the insert completes, and the random id keeps
        // the row distinct from any other.
        NotificacionLocal aviso = new NotificacionLocal();
        aviso.setId(UUID.randomUUID().toString());
        aviso.setTitle("Nuevo episodio");
        CynodorApp.get().getAppDatabase().addNotificacionLocal(aviso).join();
        MainActivity activity = start();
        View bellDot = menu(activity).findItem(R.id.nav_notificaciones).getActionView().findViewById(R.id.viewBadgeDot);
        View downloadsDot = menu(activity).findItem(R.id.nav_descargas_btn).getActionView()
                .findViewById(R.id.viewBadgeDescargas);
        // The dot is set after a database read off the main thread, so it is polled rather than
        // checked once.
        Wait.until(() -> bellDot.getVisibility() == View.VISIBLE);
        // Only a notification exists so far, so the downloads dot stays hidden; it is the
        // downloading-state row added next that must turn it on.
        assertEquals(View.GONE, downloadsDot.getVisibility());

        DescargaLocal descarga = new DescargaLocal();
        descarga.setTitulo("Episodio 1");
        descarga.setEstado(DescargaLocal.ESTADO_DESCARGANDO);
        CynodorApp.get().getAppDatabase().insertDescarga(descarga).join();
        // Advances the main looper clock by two seconds so time-delayed main-thread callbacks come
        // due before the dot is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Wait.until(() -> downloadsDot.getVisibility() == View.VISIBLE);
    }

    /**
     * Play's ReviewManager runs for real: without an official Play Store on the device its request
     * fails (PLAY_STORE_NOT_FOUND), so the test follows the request up to Play and the counter.
     */
    @Test
    public void storeInstallSkipsUpdateCheckAndAsksForReviewOnTheFifthStartOnly() {
        // Reporting the installer as com.android.vending makes the install look like it came from
        // Play, which the UpdateChecker log line and the absent UpdateDialog below confirm.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(),
                "com.android.vending", "com.android.vending");
        // Clears the day dismissed in the @Before step, so the missing dialog can only come from
        // the install source and not from a "later".
        app.getSharedPreferences("update_prefs", 0).edit().clear().commit();
        SharedPreferences review = app.getSharedPreferences("review_prefs", 0);
        // Seeded at 3, so the three starts in the loop raise it to 4, 5 and 6 and only the start
        // that reaches 5 may log requestInAppReview.
        review.edit().putInt("launch_count", 3).commit();

        for (int launch = 4; launch <= 6; launch++) {
            // Cleared on each start so the lookups only see that start's lines.
            ShadowLog.clear();
            MainActivity activity = start();
            assertEquals(launch, review.getInt("launch_count", 0));
            assertTrue(ShadowLog.getLogsForTag("UpdateChecker").stream()
                    .anyMatch(l -> l.msg.startsWith("App instalada desde Play Store")));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("UpdateDialog"));
            boolean requested = ShadowLog.getLogsForTag("PlayCore").stream()
                    .anyMatch(l -> l.msg.contains("requestInAppReview"));
            assertEquals(launch == 5, requested);
            if (requested) {
                // The review request fails asynchronously; waiting for its error line lets it
                // finish before the next start clears the log.
                Wait.until(() -> ShadowLog.getLogsForTag("ReviewHelper").stream()
                        .anyMatch(l -> l.msg.startsWith("Error al solicitar review")));
            }
        }
        // The one request failed, so the shown flag is never set and stays false.
        assertFalse(review.getBoolean("review_shown", false));
    }

    @Test
    public void asksForNotificationPermission() {
        MainActivity activity = start();
        // The permission request is made during start-up, so the last request is already recorded
        // once setup() returns.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    @Config(qualifiers = "television")
    public void tvCursorFollowsFocus() {
        // The television qualifier only changes resources; the UiModeManager's mode type is set as
        // well, for code that asks the service rather than the configuration.
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        MainActivity activity = start();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The cursor is taken as the decor view's last child, which draws above the content.
        CursorRingView cursor = (CursorRingView) decor.getChildAt(decor.getChildCount() - 1);
        View target = activity.findViewById(R.id.bottom_nav_view).findViewById(R.id.nav_galeria);

        assertTrue(target.requestFocus());
        // Gives the cursor's time-based main-looper work a second to run before its position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] location = new int[2];
        target.getLocationInWindow(location);
        // The expected point is the target's center in window coordinates: a view at x 100 and 80
        // wide gives 140. The 0.5 tolerance absorbs float rounding.
        assertEquals(location[0] + target.getWidth() / 2f, cursor.cursorX, 0.5f);
        assertEquals(location[1] + target.getHeight() / 2f, cursor.cursorY, 0.5f);
    }
}

/*
 * Drives the update dialog that MainActivity shows after asking the backend: an optional offer
 * with a "later" button, a forced offer without one, and the accept path through the
 * unknown-sources permission to the install intent. offered() polls until the dialog's fragment
 * has a view, since the offer comes asynchronously. Tests flip the backend's forceUpdate flag, and
 * restoreBackend puts it back after each test because that state outlives the test.
 */
package com.cynodor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.UpdateDialog;

/** In-app update of a sideloaded install: the backend's update entry is versionCode 2, the app is 1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());

    @After
    public void restoreBackend() {
        // Without this reset, later tests in any class would get a forced update offer.
        Backend.get().setUpdate("forceUpdate", false);
    }

    private static UpdateDialog offered(MainActivity activity) {
        // Waiting for the view too ensures requireView and findViewById work on the returned
        // dialog.
        Wait.until(() -> dialog(activity) != null && dialog(activity).getView() != null);
        return dialog(activity);
    }

    private static UpdateDialog dialog(MainActivity activity) {
        return (UpdateDialog) activity.getSupportFragmentManager().findFragmentByTag("UpdateDialog");
    }

    @Test
    public void optionalUpdateIsOfferedAndLaterSilencesItForTheDay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpdateDialog dialog = offered(activity);
        // Cancelable with a visible "later" button is what marks the offer as optional.
        assertTrue(dialog.isCancelable());
        View later = dialog.requireView().findViewById(R.id.btnLater);
        assertEquals(View.VISIBLE, later.getVisibility());

        later.performClick();
        // Runs the dismissal transaction so the tag lookup sees the dialog gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(activity));
        assertEquals(today, app.getSharedPreferences("update_prefs", 0).getString("dismissed_day", null));

        ShadowLog.clear();
        // This class sets no dismissed day up front, so the day written by the click is the only
        // thing that can hold back a second offer.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the update check to finish handling its result; without it the missing dialog
        // would prove nothing.
        Wait.until(() -> ShadowLog.getLogsForTag("UpdateManager").stream()
                .anyMatch(l -> l.msg.startsWith("handleResult()")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(again));
    }

    @Test
    public void forcedUpdateIsOfferedWithoutDismissEvenAfterALaterToday() {
        // A "later" is stored first, so the offer shows that a forced update ignores it.
        app.getSharedPreferences("update_prefs", 0).edit().putString("dismissed_day", today).commit();
        Backend.get().setUpdate("forceUpdate", true);
        UpdateDialog dialog = offered(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertFalse(dialog.isCancelable());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.btnLater).getVisibility());
    }

    @Test
    public void acceptingAsksForInstallPermissionThenDownloadsAndInstallsThroughTheFileProvider() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = offered(activity).requireView();

        view.findViewById(R.id.btnUpdate).performClick();
        // The package manager starts out refusing package installs, so accepting shows the
        // permission step first.
        assertEquals(View.VISIBLE, view.findViewById(R.id.stepPermission).getVisibility());
        view.findViewById(R.id.btnGoToSettings).performClick();
        // The settings screen is started for result, so its result comes back to the activity and
        // resumes the flow.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        // Clears the recorded starts so the next peek sees only the install intent.
        shadowOf(activity).clearNextStartedActivities();

        // Installs are allowed before the result is delivered, so the resumed flow goes on to
        // download.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the FileProvider content URI for its cache root, and the
        // file must exist in the cache directory with some content.
        assertEquals("content://com.cynodor.app.fileprovider/cache/com.cynodor.app.apk", install.getData().toString());
        assertTrue(new File(app.getCacheDir(), "com.cynodor.app.apk").length() > 0);
        assertNull(dialog(activity));
    }
}

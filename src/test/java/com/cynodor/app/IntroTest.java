/*
 * Robolectric tests of the splash screen's routing. Each test sets the Backend's status fields,
 * builds IntroActivity and then reads which activity it started. They cover the normal route to
 * MainActivity with ad settings copied into AdConfig, the migration notice, the forced update, an
 * unreadable status, the offline route to downloads, and the start-up clean-up of interrupted
 * downloads.
 */
package com.cynodor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.math.BigDecimal;

import unnamed.AdConfig;

/** Splash: service check and routing, notice (redirect), forced update, offline downloads, start-up clean-up. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @After
    public void restoreStatus() {
        // Every status field any test changes is reset here, along with the AdConfig statics the
        // intro writes, so test order does not matter.
        Backend.get().setStatus("estado", "Ok");
        Backend.get().setStatus("requieremigracionapk", false);
        Backend.get().setStatus("requiereactualizacion", false);
        Backend.get().setStatus("versionplaystore", "1.0");
        Backend.get().setStatus("adsFree", true);
        Backend.get().setStatus("adProviderId", 0);
        Backend.get().setStatus("bannedAdSources", new String[0]);
        AdConfig.adProviderId = 0L;
        AdConfig.blockedUrls = new String[0];
    }

    /** Runs the splash until it has moved on, and returns the next screen it started. */
    private static Intent nextScreen(IntroActivity intro) {
        // The intro finishes itself when it moves on, so isFinishing signals that routing is done.
        Wait.until(intro::isFinishing);
        return shadowOf(intro).getNextStartedActivity();
    }

    @Test
    public void statusOkOpensMainWithTheStatusAdSettings() {
        // With adsFree off, the provider id and banned sources set here are expected to appear in
        // AdConfig after routing.
        Backend.get().setStatus("adsFree", false);
        Backend.get().setStatus("adProviderId", 2);
        Backend.get().setStatus("bannedAdSources", new String[] {"ads.example"});
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextScreen(intro).getComponent().getClassName());
        assertEquals(2L, AdConfig.adProviderId);
        assertArrayEquals(new String[] {"ads.example"}, AdConfig.blockedUrls);
    }

    @Test
    public void noticeOpensRedirectWhoseButtonOpensTheNewApk() {
        // The migration flag alone diverts the intro to the redirect screen.
        Backend.get().setStatus("requieremigracionapk", true);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        Intent redirect = nextScreen(intro);
        assertEquals(RedireccionamientoActivity.class.getName(), redirect.getComponent().getClassName());
        // The redirect carries the Backend's download URL for the package, and the screen's button
        // must open that same URL with ACTION_VIEW.
        String url = Backend.get().baseUrl() + "/v2/updates/com.cynodor.app/download";
        assertEquals(url, redirect.getStringExtra("url"));

        RedireccionamientoActivity screen = Robolectric.buildActivity(RedireccionamientoActivity.class, redirect).setup().get();
        screen.findViewById(R.id.btnUpdate).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(url, open.getDataString());
    }

    @Test
    public void requiredUpdateOpensStoreAndUpdateScreen() {
        Backend.get().setStatus("requiereactualizacion", true);
        Backend.get().setStatus("versionplaystore", "1.1");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        // Robolectric hands back the started screens last first: the store page was opened before.
        Intent update = nextScreen(intro);
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        Intent store = shadowOf(intro).getNextStartedActivity();
        // The store page opened is the Play Store listing for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.cynodor.app", store.getDataString());

        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
        // The update screen hides its own button and shows a message that an update is required.
        assertEquals(View.GONE, screen.findViewById(R.id.btnUpdate).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.lblMensaje)).getText().toString()
                .startsWith("Esta versión requiere actualización"));
    }

    @Test
    public void statusThatCannotBeReadShowsTheErrorText() {
        // "1.x" is not a decimal number, so the intro's version comparison throws and its message
        // becomes the status text.
        Backend.get().setStatus("versionplaystore", "1.x");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        Wait.until(() -> intro.progressIndicator.getVisibility() == View.GONE);
        // The expected text is taken from BigDecimal itself, so the exception's message is not
        // hard-coded.
        String error = null;
        try {
            new BigDecimal("1.x");
        } catch (NumberFormatException e) {
            error = e.getMessage();
        }
        assertEquals(error, intro.statusLabel.getText().toString());
        // On this error the intro stays on screen instead of routing on.
        assertFalse(intro.isFinishing());
    }

    @Test
    public void offlineWithCompletedDownloadOpensTheDownloads() throws Exception {
        CynodorApp app = CynodorApp.get();
        // The test app's device is online; a network without the INTERNET capability is offline.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        // A completed download row lets the offline screen offer its downloads link.
        DescargaLocal descarga = new DescargaLocal();
        descarga.setTitulo("Película");
        descarga.setEstado(DescargaLocal.ESTADO_COMPLETADO);
        // get blocks until the row is inserted, before the intro is built.
        app.getAppDatabase().insertDescarga(descarga).get();

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Waits for the downloads link; the whole offline layout is then expected to be visible.
        Wait.until(() -> intro.viewDownloadsLabel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, intro.offlineLayout.getVisibility());

        intro.viewDownloadsLabel.performClick();
        Intent main = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The extra tells MainActivity to open the downloads sheet, which is found below by its
        // fragment tag.
        assertTrue(main.getBooleanExtra("extra_abrir_descargas", false));

        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("descargas");
        assertNotNull(sheet);
    }

    @Test
    public void startUpCleanUpCancelsInterruptedDownloadAndDeletesItsFile() throws Exception {
        CynodorApp app = CynodorApp.get();
        File movies = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        assertTrue(movies.mkdirs() || movies.isDirectory());
        DescargaLocal interrumpida = new DescargaLocal();
        // The slash and the colon both become underscores and the trailing space is dropped,
        // giving the file name A_B_ C.mp4 used below.
        interrumpida.setTitulo("A/B: C ");
        interrumpida.setEstado(DescargaLocal.ESTADO_DESCARGANDO);
        interrumpida.setFechaInicio(2);
        // Files first: the start-up clean-up of this test's own app start may still be reading the rows.
        File partial = new File(movies, "A_B_ C.mp4");
        assertTrue(partial.createNewFile());
        app.getAppDatabase().insertDescarga(interrumpida).get();
        DescargaLocal completa = new DescargaLocal();
        completa.setTitulo("Otra");
        completa.setEstado(DescargaLocal.ESTADO_COMPLETADO);
        completa.setFechaInicio(1);
        File done = new File(movies, "Otra.mp4");
        assertTrue(done.createNewFile());
        app.getAppDatabase().insertDescarga(completa).get();

        // The app starts again over the same database and files.
        app.onCreate();

        // Only the row that was still downloading is cancelled and its partial file deleted; the
        // completed row and its file are kept.
        Wait.until(() -> DescargaLocal.ESTADO_CANCELADO.equals(estadoDe(app, "A/B: C ")));
        assertFalse(partial.exists());
        assertEquals(DescargaLocal.ESTADO_COMPLETADO, estadoDe(app, "Otra"));
        assertTrue(done.exists());
    }

    private static String estadoDe(CynodorApp app, String titulo) {
        // join blocks until the query finishes; null means no row has that title.
        for (DescargaLocal d : app.getAppDatabase().getDescargas().join()) {
            if (titulo.equals(d.getTitulo())) return d.getEstado();
        }
        return null;
    }
}

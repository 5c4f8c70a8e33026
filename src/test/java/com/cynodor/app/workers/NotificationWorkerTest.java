/*
 * Checks the polling side of notifications. First, app start must create the notification channel
 * and enqueue a unique periodic NotificationWorker with a network constraint. Second, runs of that
 * worker against the test Backend must store and post only new notifications whose topics are
 * "all" or a subscribed series. correr() runs the worker as a one-time request and waits until it
 * finishes. Because each run completes before the next one starts, later runs see the "since"
 * point left by earlier ones.
 */
package com.cynodor.app.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.IntroActivity;
import com.cynodor.app.database.entity.NotificacionLocal;
import com.cynodor.app.database.entity.SuscripcionesSeries;
import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;
import com.cynodor.app.ui.ficha.FichaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The periodic notification sync: its scheduling at app start and NotificationWorker against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationWorkerTest {

    private final CynodorApp app = CynodorApp.get();

    @Test
    public void appStartCreatesChannelAndSchedulesPeriodicSync() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing in this test creates the channel, so it must already exist from app start.
        assertNotNull(nm.getNotificationChannel(NotificationWorker.CHANNEL_ID));

        List<WorkInfo> periodica = new ArrayList<>();
        // The unique work is enqueued asynchronously at start, so the lookup is polled until it
        // returns something; any failure of the future becomes a test failure.
        Wait.until(() -> {
            try {
                periodica.addAll(WorkManager.getInstance(app).getWorkInfosForUniqueWork("notification_sync_worker").get());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return !periodica.isEmpty();
        });
        // WorkInfo does not expose the worker class, interval or constraints, so the spec is read
        // from WorkManager's own database. The query runs on a pool thread, and join() waits for
        // it.
        WorkSpec spec = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(app).getWorkDatabase()
                .workSpecDao().getWorkSpec(periodica.get(0).getId().toString())).join();
        assertEquals(NotificationWorker.class.getName(), spec.workerClassName);
        // Fifteen minutes is also the shortest interval WorkManager accepts for periodic work.
        assertEquals(TimeUnit.MINUTES.toMillis(15), spec.intervalDuration);
        assertEquals(NetworkType.CONNECTED, spec.constraints.getRequiredNetworkType());
        // On the connected network the first period runs at once.
        Wait.until(() -> CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(app).getWorkDatabase()
                .workSpecDao().getWorkSpec(spec.id)).join().getPeriodCount() > 0);
    }

    @Test
    public void workerStoresAndPostsOnlyNewNotificationsOfSubscribedTopics() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        String serie = "7c1d4a52-0a5e-4d0b-9f35-2f4d3c1a9b10";
        SuscripcionesSeries suscripcion = new SuscripcionesSeries();
        suscripcion.setGuidSerie(serie);
        suscripcion.setFechaHoraVisita(new Date());
        app.getAppDatabase().addSuscripcionSerie(suscripcion).join();

        // The first run only marks "since": the server's older notifications are not shown.
        assertEquals(WorkInfo.State.SUCCEEDED, correr());
        // Three notifications are added after the first run: one for everyone ("all"), one for the
        // stored series and one for a series with no subscription, which must be left out.
        String paraTodos = Backend.get().addNotification("Aviso general", "Para todos", null, "all");
        String deSerie = Backend.get().addNotification("Nuevo episodio", "De tu serie", null, serie);
        String ajena = Backend.get().addNotification("Otra serie", "No suscrita", null, "otra-serie");
        assertEquals(WorkInfo.State.SUCCEEDED, correr());

        List<String> guardadas = app.getAppDatabase().getNotificacionesLocales().join().stream()
                .map(NotificacionLocal::getId).collect(Collectors.toList());
        assertTrue(guardadas.contains(paraTodos));
        assertTrue(guardadas.contains(deSerie));
        assertFalse(guardadas.contains(ajena));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> mostradas = shadowOf(nm).getAllNotifications();
        // Two posts, not three or more: none of the server's older notifications were shown, and
        // the unsubscribed one was skipped.
        assertEquals(2, mostradas.size());
        Intent general = shadowOf(notificacion(mostradas, "Aviso general").contentIntent).getSavedIntent();
        // A notification for "all" opens IntroActivity, while one for a series opens FichaActivity
        // with the series guid as extra_guid.
        assertEquals(IntroActivity.class.getName(), general.getComponent().getClassName());
        Intent episodio = shadowOf(notificacion(mostradas, "Nuevo episodio").contentIntent).getSavedIntent();
        assertEquals(FichaActivity.class.getName(), episodio.getComponent().getClassName());
        assertEquals(serie, episodio.getStringExtra("extra_guid"));

        // A later run with nothing new posts nothing again.
        assertEquals(WorkInfo.State.SUCCEEDED, correr());
        // The count stays at two after a third run, so the "since" point moved past the
        // notifications already handled.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
    }

    /**
     * Finds a posted notification by title instead of by position, so the test does not depend on
     * posting order, and fails when no notification has that title.
     */
    private static Notification notificacion(List<Notification> mostradas, String titulo) {
        return mostradas.stream()
                .filter(n -> titulo.equals(n.extras.getString(Notification.EXTRA_TITLE)))
                .findFirst().orElseThrow(() -> new AssertionError("no notification " + titulo));
    }

    private WorkInfo.State correr() {
        // A new request is built on every call; Wait.finished blocks until the work reaches a
        // finished state and returns that state.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorker.class).build();
        return Wait.finished(WorkManager.getInstance(app), request);
    }
}

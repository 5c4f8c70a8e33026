/*
 * Checks the hub path of notifications end to end. A series subscription is stored,
 * NotificationHubManager connects to the test Backend's hub, and once the backend counts one
 * subscriber for that series it pushes a notification. That notification must then appear both as
 * a posted Android notification and as a stored NotificacionLocal.
 */
package com.cynodor.app.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.database.entity.NotificacionLocal;
import com.cynodor.app.database.entity.SuscripcionesSeries;
import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SignalR hub through NotificationHubManager: subscribe to the stored series, receive a notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHubTest {

    private final CynodorApp app = CynodorApp.get();

    /** The manager is a process-wide singleton; each test's app gets its own, as a device process would. */
    @Before
    @After
    public void forgetManager() throws Exception {
        // Disconnecting before clearing the static field stops a previous test's connection from
        // staying open behind the next test's fresh manager.
        Field instance = NotificationHubManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        NotificationHubManager manager = (NotificationHubManager) instance.get(null);
        if (manager != null) manager.disconnect();
        instance.set(null, null);
    }

    @Test
    public void subscribedSeriesNotificationIsStoredAndPosted() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A random guid keeps this topic's subscriber count and notifications apart from other
        // tests' data.
        String serie = UUID.randomUUID().toString();
        SuscripcionesSeries suscripcion = new SuscripcionesSeries();
        suscripcion.setGuidSerie(serie);
        suscripcion.setFechaHoraVisita(new Date());
        // The insert must finish before connect(), because the next wait expects the connection to
        // subscribe to this stored series.
        Wait.until(app.getAppDatabase().addSuscripcionSerie(suscripcion)::isDone);

        NotificationHubManager.get().connect();
        // addNotification pushes only to current subscribers, so publishing waits until the
        // subscription is registered.
        Wait.until(() -> Backend.get().hubSubscribers(serie) == 1);
        String id = Backend.get().addNotification("Nuevo episodio", "Ya está el episodio 4", "/media/poster.png", serie);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Wait.until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Nuevo episodio", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ya está el episodio 4", posted.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
        assertEquals(serie, shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("extra_guid"));

        // The database write may land after the post, so it is awaited separately; exactly one row
        // also shows the notification was not stored twice.
        Wait.until(() -> app.getAppDatabase().getNotificacionesLocales().join().size() == 1);
        List<NotificacionLocal> stored = app.getAppDatabase().getNotificacionesLocales().join();
        assertEquals(id, stored.get(0).getId());
        assertEquals(serie, stored.get(0).getFichaGuid());
    }
}

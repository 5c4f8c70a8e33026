/*
 * Keeps one SignalR connection to the hub open for the app process and turns each
 * "NuevaNotificacion" message into a stored local record and a system notification. connect()
 * builds the connection, registers the message and close handlers and starts it. On success, topic
 * subscriptions are sent from a worker thread. On a failed start or an error close,
 * scheduleReconnect() posts delayed retries on the main looper, stepping through a fixed delay
 * table. disconnect() cancels pending retries before stopping the connection. Callers of the
 * public methods share the mutable hubConnection and reconnectAttempts fields with the SignalR
 * callbacks.
 */
package com.cynodor.app.workers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.HubConnectionState;
import com.cynodor.app.IntroActivity;
import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.database.entity.NotificacionLocal;
import com.cynodor.app.database.entity.SuscripcionesSeries;
import com.cynodor.app.dtos.NotificacionV2Dto;
import com.cynodor.app.ui.ficha.FichaActivity;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Conexión SignalR para notificaciones en tiempo real.
 *
 * Suscripción a topics:
 *   hubConnection.send("SubscribeToTopic", guid)
 *   hubConnection.send("UnsubscribeFromTopic", guid)
 */
public class NotificationHubManager {

    private static final String TAG     = "NotificationHubManager";

    /**
     * Retry delays indexed by reconnectAttempts: the first retry waits 2 s and the fifth waits 60
     * s, 112 s in total before giving up.
     */
    private static final long[] RECONNECT_DELAYS_MS = { 2000L, 5000L, 15000L, 30000L, 60000L };

    /**
     * Created lazily by get() from the application context, so every caller shares one connection
     * and one retry counter.
     */
    private static NotificationHubManager instance;

    /**
     * Synchronized so that two first calls from different threads cannot build two instances.
     */
    public static synchronized NotificationHubManager get() {
        if (instance == null) {
            instance = new NotificationHubManager(CynodorApp.get());
        }
        return instance;
    }

    private final Context     context;
    private final String      hubUrl;
    private HubConnection     hubConnection;
    /**
     * Only one listener is held; a later setOnBadgeRefresh call replaces the earlier one.
     */
    private Runnable          onBadgeRefresh;

    /**
     * Bound to the main looper, so every retry runs on the main thread whatever thread scheduled
     * it.
     */
    private final Handler reconnectHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts retries scheduled since the last successful start; it is reset on success, on
     * disconnect() and after the table is exhausted.
     */
    private int           reconnectAttempts = 0;

    private NotificationHubManager(Context context) {
        this.context = context.getApplicationContext();
        this.hubUrl = this.context.getString(R.string.hub_url);
    }

    // ── Conexión ──────────────────────────────────────────────────────────────

    public void connect() {
        // Returning early while CONNECTED or CONNECTING stops a retry or a repeated call from
        // replacing a live or starting connection and losing its handlers.
        if (hubConnection != null) {
            HubConnectionState state = hubConnection.getConnectionState();
            if (state == HubConnectionState.CONNECTED || state == HubConnectionState.CONNECTING) return;
        }

        hubConnection = HubConnectionBuilder
                .create(hubUrl)
                .build();

        hubConnection.on("NuevaNotificacion",
                this::mostrarNotificacion, NotificacionV2Dto.class);

        // Only a close that carries an error is retried; a close without one leaves the connection
        // down until connect() is called again.
        hubConnection.onClosed(error -> {
            if (error != null) {
                Log.w(TAG, "SignalR cerrado con error: " + error.getMessage()
                        + " — programando reconexión");
                scheduleReconnect();
            } else {
                Log.w(TAG, "SignalR cerrado sin error (disconnect() explícito)");
            }
        });

        hubConnection.start()
                .subscribe(
                        () -> handleConnected(),
                        throwable -> handleConnectError(throwable)
                );
    }

    private void handleConnected() {
        Log.d(TAG, "SignalR conectado a " + hubUrl);
        // Resetting here makes the next failure start again at the 2 s delay rather than where the
        // last run of retries stopped.
        reconnectAttempts = 0;
        suscribirTopics();
    }

    private void handleConnectError(Throwable throwable) {
        Log.e(TAG, "Error conectando SignalR —"
                + " tipo: "     + throwable.getClass().getSimpleName()
                + " | mensaje: "+ throwable.getMessage()
        );
        // Clearing the failed connection lets reconnectIfNeeded treat it as dead and makes
        // connect() build a fresh one.
        hubConnection = null;
        scheduleReconnect();
    }

    private void suscribirTopics() {
        // Handed to another thread because the database read below blocks until the query
        // finishes.
        Executors.newSingleThreadExecutor().execute(this::doSubscribeTopics);
    }

    private void doSubscribeTopics() {
        try {
            // "all" is sent before the stored series, so it is subscribed even when the database
            // read fails. Any exception skips the remaining topics until the next successful
            // start.
            hubConnection.send("SubscribeToTopic", "all");

            List<SuscripcionesSeries> suscripciones =
                    CynodorApp.get().getAppDatabase().getAllSuscripciones().get();

            if (suscripciones != null) {
                for (SuscripcionesSeries s : suscripciones) {
                    if (s.getGuidSerie() != null && !s.getGuidSerie().isEmpty()) {
                        hubConnection.send("SubscribeToTopic", s.getGuidSerie());
                    }
                }
            }
            Log.d(TAG, "Topics suscritos OK");
        } catch (Exception e) {
            Log.e(TAG, "Error suscribiendo topics: " + e.getMessage());
        }
    }

    /**
     * Calls made while not CONNECTED are dropped without queuing. After a reconnect only "all" and
     * the series guids stored in the database are subscribed again.
     */
    public void suscribirTopic(String topic) {
        if (hubConnection == null
                || hubConnection.getConnectionState() != HubConnectionState.CONNECTED) return;
        hubConnection.send("SubscribeToTopic", topic);
    }

    public void desuscribirTopic(String topic) {
        if (hubConnection == null
                || hubConnection.getConnectionState() != HubConnectionState.CONNECTED) return;
        hubConnection.send("UnsubscribeFromTopic", topic);
    }

    public void disconnect() {
        // Pending retries are removed first so that a queued reconnectIfNeeded cannot reopen the
        // connection after it is stopped.
        reconnectHandler.removeCallbacksAndMessages(null);
        reconnectAttempts = 0;
        if (hubConnection == null) return;
        try {
            if (hubConnection.getConnectionState() != HubConnectionState.DISCONNECTED) {
                hubConnection.stop();
            }
            Log.d(TAG, "SignalR desconectado");
        } catch (Exception e) {
            Log.w(TAG, "Error al desconectar SignalR: " + e.getMessage());
        } finally {
            // Nulled even if stop() throws, so the next connect() always builds a new connection.
            hubConnection = null;
        }
    }

    public void setOnBadgeRefresh(Runnable onBadgeRefresh) {
        this.onBadgeRefresh = onBadgeRefresh;
    }

    // ── Handler de evento ─────────────────────────────────────────────────────

    private void mostrarNotificacion(NotificacionV2Dto notif) {
        Log.d(TAG, "NuevaNotificacion recibida: " + notif.getTitle());

        // A message without an id is dropped before it is stored, since the id also keys the
        // PendingIntent and the notification.
        if (notif.getId() == null) return;

        // On Android 13 and later a missing POST_NOTIFICATIONS grant drops the message entirely,
        // so nothing is saved locally either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (context.checkSelfPermission(
                    android.Manifest.permission.POST_NOTIFICATIONS)
                    != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                Log.w(TAG, "POST_NOTIFICATIONS no concedido — ignorando");
                return;
            }
        }

        NotificationManager mgr = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mgr == null || !mgr.areNotificationsEnabled()) return;

        // Primer topic distinto de "all": guid de la serie a abrir
        String guid = null;
        // Example: topics ["all", "abc"] give guid "abc" and open FichaActivity; ["ALL"] or null
        // topics give null and open IntroActivity.
        if (notif.getTopics() != null) {
            for (String topic : notif.getTopics()) {
                if (topic != null && !topic.equalsIgnoreCase("all")) {
                    guid = topic; break;
                }
            }
        }

        // Stored before the image load and the notify call, so the record and the badge refresh do
        // not depend on whether display succeeds.
        guardarEnLocal(notif, guid);

        Intent intent;
        if (guid != null) {
            intent = new Intent(context, FichaActivity.class);
            intent.putExtra("extra_guid", guid);
        } else {
            intent = new Intent(context, IntroActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The request code comes from the id, so each id gets its own PendingIntent. A repeated id
        // reuses it, and FLAG_UPDATE_CURRENT replaces its extras with the newest guid.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                notif.getId().hashCode(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Bitmap de imagen — carga síncrona antes de publicar
        Bitmap bigPicBitmap = null;
        if (notif.getImageUrl() != null && !notif.getImageUrl().isEmpty()) {
            try {
                // get() blocks the calling thread until Glide finishes loading or fails. A failure
                // leaves the bitmap null, and the plain-text style is used instead.
                bigPicBitmap = Glide.with(context)
                        .asBitmap()
                        .load(notif.getImageUrl())
                        .submit(512, 256)
                        .get();
            } catch (Exception e) {
                Log.w(TAG, "No se pudo cargar imagen: " + e.getMessage());
            }
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "cynodor_notif_channel")
                        .setSmallIcon(android.R.drawable.ic_dialog_info)
                        .setContentTitle(notif.getTitle())
                        .setContentText(notif.getMessage())
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        if (bigPicBitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(bigPicBitmap)
                    .setSummaryText(notif.getMessage()));
            builder.setLargeIcon(bigPicBitmap);
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(notif.getMessage()));
        }

        try {
            // Using the same hashCode as the PendingIntent means a second message with the same id
            // replaces the shown notification instead of adding one.
            mgr.notify(notif.getId().hashCode(), builder.build());
            Log.d(TAG, "Notificación mostrada OK: " + notif.getTitle());
        } catch (Exception e) {
            Log.e(TAG, "Error mostrando notificación: " + e.getMessage());
        }
    }

    private void guardarEnLocal(NotificacionV2Dto notif, String guidSerie) {
        NotificacionLocal local = new NotificacionLocal();
        local.setId(notif.getId());
        local.setTitle(notif.getTitle());
        local.setMessage(notif.getMessage());
        local.setImageUrl(notif.getImageUrl());
        // Falls back to the time of receipt when the server sent no creation date.
        local.setReceivedAt(notif.getCreatedAt() != null ? notif.getCreatedAt() : new Date());
        local.setFichaGuid(guidSerie);

        // The badge callback is chained to the insert, so listeners reading the database see the
        // new row.
        CynodorApp.get().getAppDatabase()
                .addNotificacionLocal(local)
                .thenRun(() -> notifyBadgeRefresh());
    }

    private void notifyBadgeRefresh() {
        // Read into a local once so that the null check and the call use the same reference even
        // if the setter runs meanwhile.
        Runnable callback = onBadgeRefresh;
        if (callback != null) callback.run();
    }

    private void scheduleReconnect() {
        // After five retries the counter is reset and no further retry is posted; only a later
        // connect() call, and any failure after it, starts the sequence again.
        if (reconnectAttempts >= RECONNECT_DELAYS_MS.length) {
            Log.e(TAG, "SignalR: máximo de reintentos alcanzado ("
                    + RECONNECT_DELAYS_MS.length + ") — no se reconecta");
            reconnectAttempts = 0;
            return;
        }
        long delay = RECONNECT_DELAYS_MS[reconnectAttempts];
        reconnectAttempts++;
        Log.w(TAG, "SignalR: reintento " + reconnectAttempts
                + "/" + RECONNECT_DELAYS_MS.length + " en " + (delay / 1000) + "s");
        reconnectHandler.postDelayed(this::reconnectIfNeeded, delay);
    }

    private void reconnectIfNeeded() {
        boolean isDead = hubConnection == null
                || hubConnection.getConnectionState() == HubConnectionState.DISCONNECTED;
        // A connection that came back up or is CONNECTING while the retry waited is left alone.
        if (isDead) connect();
    }
}

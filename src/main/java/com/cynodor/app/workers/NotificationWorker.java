/*
 * Polls the server for notifications aimed at the "all" topic and at each subscribed series,
 * stores them in the local Room table, and posts a system notification only for items the table
 * did not already hold. doWork runs the steps in a fixed order: build the topic list, work out the
 * "since" time, fetch, save the new sync time, insert with duplicate detection, then display. The
 * only state kept between runs is the last-sync time in private shared preferences. A null
 * response or any exception returns retry. Tapping a notification opens the detail screen when the
 * item has a topic other than "all", and the intro screen otherwise.
 */
package com.cynodor.app.workers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.cynodor.app.IntroActivity;
import com.cynodor.app.CynodorApp;
import com.cynodor.app.database.AppRoomDatabase;
import com.cynodor.app.database.dao.NotificacionLocalDao;
import com.cynodor.app.database.entity.NotificacionLocal;
import com.cynodor.app.database.entity.SuscripcionesSeries;
import com.cynodor.app.dtos.NotificacionV2Dto;
import com.cynodor.app.ui.ficha.FichaActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NotificationWorker extends Worker {

    private static final String TAG = "NotificationWorker";
    /**
     * Every posted notification uses this channel id. On Android 8 and later, a channel with this
     * id must be registered or the notifications are not shown.
     */
    public static final String CHANNEL_ID = "cynodor_notif_channel";
    private static final String PREFS_NAME = "cynodor_notif_prefs";
    /**
     * Holds the epoch milliseconds at which the last successful fetch started. When it is absent,
     * no sync has run yet.
     */
    private static final String KEY_LAST_SYNC = "last_sync_time";

    /**
     * The 'Z' in the pattern is a literal, so the output is correct only because the constructor
     * sets UTC. For example, 0 ms formats as 1970-01-01T00:00:00.000Z.
     */
    private final SimpleDateFormat isoFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        // Without this line, local wall-clock time would be written out with a UTC 'Z' suffix.
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Log.d(TAG, "========================================");
            Log.d(TAG, "Worker iniciado: " + new Date());

            // Taken before the request, so the value saved later is the moment this fetch began,
            // not the moment it finished.
            long nowMs = System.currentTimeMillis();
            String topics = fetchTopics();

            // On the first run nothing is stored, so since equals nowMs and only items from this
            // moment on are asked for.
            String since = getSince(nowMs);

            Log.d(TAG, "topics=" + topics);
            Log.d(TAG, "since=" + since);

            NotificacionV2Dto[] notificaciones = fetchNotifications(topics, since);

            // A null array counts as a failed call. Returning before saveSince keeps the old
            // timestamp, so the retried run asks for the same window again.
            if (notificaciones == null) {
                Log.e(TAG, "FALLO: Respuesta nula del servidor");
                return Result.retry();
            }

            // The time is saved before the insert and display steps. An exception thrown by those
            // steps therefore leads to a retry whose since is already this run's start time.
            saveSince(nowMs);

            Log.d(TAG, "Notificaciones recibidas del server: " + notificaciones.length);
            for (NotificacionV2Dto item : notificaciones) {
                Log.d(TAG, "  -> id=" + item.getId()
                        + " | title=" + item.getTitle()
                        + " | topics=" + item.getTopics()
                        + " | createdAt=" + item.getCreatedAt());
            }

            // The server may send items already received. The insert result, not the response,
            // decides what counts as new.
            List<NotificacionV2Dto> nuevas = saveToLocalDbSync(notificaciones);
            Log.d(TAG, "Notificaciones nuevas (no vistas): " + nuevas.size());

            processNotifications(nuevas);

            Log.d(TAG, "Worker completado OK");
            Log.d(TAG, "========================================");

            return Result.success();

        } catch (Exception e) {
            // This catches any failure, including an interrupted or failed future get, and turns
            // it into a retry.
            Log.e(TAG, "EXCEPCION en doWork: " + e.getMessage(), e);
            return Result.retry();
        }
    }

    /**
     * Blocks on the subscriptions future, always puts "all" first, then adds each non-empty series
     * guid. With subscriptions s1 and s2 the result is "all,s1,s2"; with none it is "all". Any
     * exception also yields "all".
     */
    private String fetchTopics() {
        try {
            List<SuscripcionesSeries> suscripciones =
                    CynodorApp.get().getAppDatabase().getAllSuscripciones().get();

            List<String> topicsList = new ArrayList<>();
            topicsList.add("all");

            if (suscripciones != null) {
                for (SuscripcionesSeries s : suscripciones) {
                    if (s.getGuidSerie() != null && !s.getGuidSerie().isEmpty()) {
                        topicsList.add(s.getGuidSerie());
                    }
                }
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < topicsList.size(); i++) {
                sb.append(topicsList.get(i));
                // The comma goes only between entries, so there is never a trailing comma.
                if (i < topicsList.size() - 1) sb.append(",");
            }
            return sb.toString();

        } catch (Exception e) {
            Log.e(TAG, "Error obteniendo topics, usando 'all': " + e.getMessage());
            return "all";
        }
    }

    /**
     * Formats the stored last-sync time as the UTC ISO string. If no time is stored, it formats
     * fallbackMs.
     */
    private String getSince(long fallbackMs) {
        SharedPreferences prefs = getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long lastSyncMs = prefs.getLong(KEY_LAST_SYNC, -1L);
        // -1 is the sentinel for "never synced", because getLong returns its default when the key
        // is missing.
        long sinceMs = (lastSyncMs == -1L) ? fallbackMs : lastSyncMs;
        return isoFormat.format(new Date(sinceMs));
    }

    private void saveSince(long timestampMs) {
        SharedPreferences prefs = getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply writes asynchronously, and the in-memory preferences already hold the new value
        // for the next getSince call.
        prefs.edit().putLong(KEY_LAST_SYNC, timestampMs).apply();
        Log.d(TAG, "since actualizado a: " + isoFormat.format(new Date(timestampMs)));
    }

    /**
     * Blocks the worker thread until the request completes. Any exception from get propagates to
     * doWork, which returns retry.
     */
    private NotificacionV2Dto[] fetchNotifications(String topics, String since) throws Exception {
        return CynodorApp.get().getRestService().obtenerNotificacionesV2(topics, since).get();
    }

    /**
     * Guarda cada notificación en la BD local con INSERT OR IGNORE.
     * Devuelve solo las notificaciones que NO existían antes (son nuevas).
     */
    private List<NotificacionV2Dto> saveToLocalDbSync(NotificacionV2Dto[] notificaciones) {
        // An empty response returns at once, without opening the database or calling pruneOld.
        List<NotificacionV2Dto> nuevas = new ArrayList<>();
        if (notificaciones.length == 0) return nuevas;

        AppRoomDatabase db = AppRoomDatabase.getInstance(getApplicationContext());
        NotificacionLocalDao dao = db.notificacionLocalDao();

        for (NotificacionV2Dto notif : notificaciones) {
            // Items without an id are skipped. The id is the stored key, and processNotifications
            // calls hashCode on it.
            if (notif.getId() == null) continue;

            String fichaGuid = extractFichaGuid(notif);

            NotificacionLocal local = new NotificacionLocal();
            local.setId(notif.getId());
            local.setTitle(notif.getTitle());
            local.setMessage(notif.getMessage());
            local.setImageUrl(notif.getImageUrl());
            // When the server gives no creation time, the receive time falls back to the current
            // time.
            local.setReceivedAt(notif.getCreatedAt() != null ? notif.getCreatedAt() : new Date());
            local.setFichaGuid(fichaGuid);

            // A row id of -1 means the insert was ignored because that id was already stored. Any
            // other value marks a new row, and only those items are returned.
            long rowId = dao.insert(local);
            Log.d(TAG, "insert id=" + notif.getId() + " rowId=" + rowId
                    + (rowId == -1 ? " (ya existía, ignorado)" : " (nuevo)"));
            if (rowId != -1L) {
                nuevas.add(notif);
            }
        }

        // Runs once per non-empty batch, after all of its inserts.
        dao.pruneOld();
        return nuevas;
    }

    private void processNotifications(List<NotificacionV2Dto> nuevas) {
        Log.d(TAG, "processNotifications: nuevas=" + nuevas.size());

        // When there are no new items, the method returns before touching the notification
        // service.
        if (nuevas.isEmpty()) return;

        NotificationManager nm = (NotificationManager)
                getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (nm == null) {
            Log.e(TAG, "FALLO: NotificationManager es null");
            return;
        }

        // From API 33 on, posting needs the runtime permission. Without it nothing is posted, but
        // the items are already stored, so later runs treat them as seen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean granted = getApplicationContext().checkSelfPermission(
                    android.Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
            Log.d(TAG, "POST_NOTIFICATIONS granted=" + granted);
            if (!granted) {
                Log.e(TAG, "FALLO: permiso POST_NOTIFICATIONS no concedido");
                return;
            }
        }

        for (NotificacionV2Dto notif : nuevas) {
            // Uses the same topic rule that set the stored fichaGuid, so the tap target matches
            // the saved row.
            String fichaGuid = extractFichaGuid(notif);
            Log.d(TAG, "Mostrando id=" + notif.getId() + " | fichaGuid=" + fichaGuid);

            Intent intent;
            if (fichaGuid != null) {
                intent = new Intent(getApplicationContext(), FichaActivity.class);
                intent.putExtra("extra_guid", fichaGuid);
            } else {
                intent = new Intent(getApplicationContext(), IntroActivity.class);
            }
            // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK
            // makes the target screen the root of a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // The request code comes from the id hash, so each notification gets its own
            // PendingIntent. With UPDATE_CURRENT, a shared code would overwrite the extras of an
            // earlier one.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    notif.getId().hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            Bitmap imagenBitmap = null;
            // Glide's blocking get is allowed here because the worker runs off the main thread.
            // The image is requested at 512 by 256, and any load failure leaves the bitmap null,
            // which falls back to the text style.
            if (notif.getImageUrl() != null && !notif.getImageUrl().isEmpty()) {
                try {
                    imagenBitmap = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(notif.getImageUrl())
                            .submit(512, 256)
                            .get();
                } catch (Exception e) {
                    Log.w(TAG, "No se pudo cargar imagen: " + e.getMessage());
                }
            }

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                            .setSmallIcon(android.R.drawable.ic_dialog_info)
                            .setContentTitle(notif.getTitle())
                            .setContentText(notif.getMessage())
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setContentIntent(contentIntent)
                            .setAutoCancel(true);

            // With an image, the notification uses the expanded picture layout and the same bitmap
            // as large icon. Without one, the long message expands as text.
            if (imagenBitmap != null) {
                NotificationCompat.BigPictureStyle bigPicture =
                        new NotificationCompat.BigPictureStyle()
                                .bigPicture(imagenBitmap)
                                .setSummaryText(notif.getMessage());
                builder.setStyle(bigPicture)
                        .setLargeIcon(imagenBitmap);
            } else {
                NotificationCompat.BigTextStyle bigText =
                        new NotificationCompat.BigTextStyle().bigText(notif.getMessage());
                builder.setStyle(bigText);
            }

            try {
                // Posting again with the same id hash replaces the existing notification instead
                // of adding a second one.
                nm.notify(notif.getId().hashCode(), builder.build());
                Log.d(TAG, "Notificación mostrada OK id=" + notif.getId());
            } catch (SecurityException e) {
                Log.e(TAG, "SecurityException: " + e.getMessage());
                return;
            } catch (Exception e) {
                Log.e(TAG, "Error mostrando notificación: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Returns the first topic that is non-null and not "all" in any letter case. For ["all","abc"]
     * it returns "abc"; for ["ALL"] or null topics it returns null.
     */
    private String extractFichaGuid(NotificacionV2Dto notif) {
        if (notif.getTopics() == null) return null;
        for (String topic : notif.getTopics()) {
            if (topic != null && !topic.equalsIgnoreCase("all")) {
                return topic;
            }
        }
        return null;
    }
}

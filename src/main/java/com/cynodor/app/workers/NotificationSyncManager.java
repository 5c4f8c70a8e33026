/*
 * Sets up background notification syncing with WorkManager: start() registers the notification
 * channel and then enqueues a periodic NotificationWorker. syncNow() enqueues a single run of the
 * same worker under a different unique name. Both kinds of request wait for a connected network,
 * and both use KEEP, so repeated calls do not stack duplicate work.
 */
package com.cynodor.app.workers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import unnamed.NotificationHelper;

public final class NotificationSyncManager {

    private static final String TAG = "NotificationSyncManager";

    private static final String WORKER_NAME = "notification_sync_worker";

    private NotificationSyncManager() { }

    // ── Punto de entrada ──────────────────────────────────────────────────────

    public static void start(Context context) {
        createNotificationChannel(context);
        enqueueWorker(context);
    }

    /**
     * Encola un sync inmediato (una sola vez) del worker de notificaciones.
     */
    public static void syncNow(Context context) {
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintsBuilder.build();

        OneTimeWorkRequest.Builder requestBuilder =
                new OneTimeWorkRequest.Builder(NotificationWorker.class);
        requestBuilder.setConstraints(constraints);
        OneTimeWorkRequest oneTimeWork = requestBuilder.build();

        // The name differs from WORKER_NAME, so a one-off sync neither replaces nor is blocked by
        // the periodic job. KEEP drops this request while a previous one-off run is still pending
        // or running.
        WorkManager.getInstance(context).enqueueUniqueWork(
                "notification_sync_worker_foreground",
                ExistingWorkPolicy.KEEP,
                oneTimeWork
        );

        Log.d(TAG, "Sync inmediato encolado");
    }

    // ── Canal de notificaciones ───────────────────────────────────────────────

    private static void createNotificationChannel(Context context) {
        // Notification channels exist only from Android 8.0 (API 26); below that there is nothing
        // to register.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        NotificationChannel channel = NotificationHelper.createDefaultChannel();
        NotificationHelper.describeChannel(channel);

        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (manager != null) {
            manager.createNotificationChannel(channel);
            Log.d(TAG, "Canal de notificaciones registrado");
        }
    }

    // ── WorkManager periódico ─────────────────────────────────────────────────

    private static void enqueueWorker(Context context) {
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintsBuilder.build();

        // 15 minutes is the shortest interval WorkManager allows for periodic work.
        PeriodicWorkRequest.Builder requestBuilder =
                new PeriodicWorkRequest.Builder(
                        NotificationWorker.class,
                        15L, TimeUnit.MINUTES
                );
        requestBuilder.setConstraints(constraints);
        // When the worker asks for a retry, WorkManager waits 10 s and then grows the delay
        // exponentially on each further retry.
        PeriodicWorkRequest periodicWork = requestBuilder.setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS).build();

        // KEEP leaves an already scheduled periodic job and its timing untouched, so calling
        // start() on every launch does not reset the 15-minute cycle.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORKER_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWork
        );

        Log.d(TAG, "Worker periódico encolado: " + WORKER_NAME);
    }
}

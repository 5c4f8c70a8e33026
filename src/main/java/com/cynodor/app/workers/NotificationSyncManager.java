package com.cynodor.app.workers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import unnamed.BackoffPolicy;
import unnamed.Constraints;
import unnamed.ExistingPeriodicWorkPolicy;
import unnamed.ExistingWorkPolicy;
import unnamed.IndexedRunnable;
import unnamed.NetworkType;
import unnamed.NotificationHelper;
import unnamed.OneTimeWorkRequest;
import unnamed.OperationImpl;
import unnamed.PeriodicWorkEnqueuer;
import unnamed.PeriodicWorkRequest;
import unnamed.WorkContinuationImpl;
import unnamed.WorkManagerImpl;
import unnamed.WorkManagerTaskExecutor;
import unnamed.WorkRequest;

public final class NotificationSyncManager {

    private static final String TAG = "NotificationSyncManager";

    private static final String WORKER_NAME = "notification_sync_worker";

    private NotificationSyncManager() { }

    // ── Punto de entrada ──────────────────────────────────────────────────────

    public static void start(Context context) {
        // The channel is created before work is enqueued so it already exists when the work runs.
        createNotificationChannel(context);
        enqueueWorker(context);
    }

    /**
     * Encola un sync inmediato (una sola vez) del worker de notificaciones.
     */
    public static void syncNow(Context context) {
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        // Work waits until a network connection is available.
        constraintsBuilder.requiredNetworkType = NetworkType.CONNECTED;
        Constraints constraints = constraintsBuilder.build();

        WorkRequest.Builder requestBuilder =
                new OneTimeWorkRequest.Builder(NotificationWorker.class);
        requestBuilder.workSpec.constraints = constraints;
        OneTimeWorkRequest oneTimeWork = (OneTimeWorkRequest) requestBuilder.build();

        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        // With KEEP under this unique name, a sync that is still pending or running makes this new
        // request be dropped.
        new WorkContinuationImpl(
                workManager,
                "notification_sync_worker_foreground",
                ExistingWorkPolicy.KEEP,
                Collections.singletonList(oneTimeWork)
        ).enqueue();

        Log.d(TAG, "Sync inmediato encolado");
    }

    // ── Canal de notificaciones ───────────────────────────────────────────────

    private static void createNotificationChannel(Context context) {
        // Notification channels only exist from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        NotificationChannel channel = NotificationHelper.createDefaultChannel();
        NotificationHelper.describeChannel(channel);

        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (manager != null) {
            // Registering a channel that already exists does not create a duplicate, so start()
            // can be called repeatedly.
            manager.createNotificationChannel(channel);
            Log.d(TAG, "Canal de notificaciones registrado");
        }
    }

    // ── WorkManager periódico ─────────────────────────────────────────────────

    private static void enqueueWorker(Context context) {
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.requiredNetworkType = NetworkType.CONNECTED;
        Constraints constraints = constraintsBuilder.build();

        // Fifteen minutes is the shortest period WorkManager allows for periodic work.
        WorkRequest.Builder requestBuilder =
                new PeriodicWorkRequest.Builder(
                        NotificationWorker.class,
                        15L, TimeUnit.MINUTES
                );
        requestBuilder.workSpec.constraints = constraints;
        PeriodicWorkRequest periodicWork = (PeriodicWorkRequest)
                ((PeriodicWorkRequest.Builder) requestBuilder.setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL, 10L)).build();

        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        // Con KEEP nunca se cumple: se encola siempre mediante la continuación única
        if (ExistingPeriodicWorkPolicy.KEEP == ExistingPeriodicWorkPolicy.UPDATE) {
            OperationImpl operation = new OperationImpl();
            PeriodicWorkEnqueuer enqueueNew =
                    new PeriodicWorkEnqueuer(periodicWork, workManager, WORKER_NAME, operation);
            ((WorkManagerTaskExecutor) workManager.workTaskExecutor).backgroundExecutor
                    .execute(new IndexedRunnable(15, workManager, operation, enqueueNew, periodicWork));
        } else {
            // KEEP keeps existing work under WORKER_NAME, so calling start() again does not reset
            // the periodic schedule.
            new WorkContinuationImpl(
                    workManager,
                    WORKER_NAME,
                    ExistingWorkPolicy.KEEP,
                    Collections.singletonList(periodicWork)
            ).enqueue();
        }

        Log.d(TAG, "Worker periódico encolado: " + WORKER_NAME);
    }
}

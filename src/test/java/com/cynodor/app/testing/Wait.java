/*
 * Lets tests wait for asynchronous app work under Robolectric by running the main looper's pending
 * tasks and polling a condition, for at most 15 seconds. finished() reuses that loop to wait until
 * a WorkManager request reaches a final state.
 */
package com.cynodor.app.testing;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until background work has delivered what a test waits for. */
public final class Wait {

    private Wait() {}

    /** Enqueues the request on the app's WorkManager and waits until its work has finished. */
    public static WorkInfo.State finished(WorkManager workManager, WorkRequest request) {
        workManager.enqueue(request);
        // A one-element array lets the lambda hand the latest WorkInfo out.
        WorkInfo[] info = new WorkInfo[1];
        until(() -> {
            try {
                info[0] = workManager.getWorkInfoById(request.getId()).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Null info, while WorkManager does not yet know the id, keeps the loop waiting.
            return info[0] != null && info[0].getState().isFinished();
        });
        return info[0].getState();
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            // Idling before each check runs callbacks posted to the main looper, and the condition
            // is always tested at least once even when the time is already up.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                // The short sleep gives background threads time between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

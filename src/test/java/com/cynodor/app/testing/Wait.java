package com.cynodor.app.testing;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until background work has delivered what a test waits for. */
public final class Wait {

    private Wait() {}

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

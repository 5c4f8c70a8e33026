/*
 * Runnable that calls one of two static q0 methods on the stored object, chosen by the flag given
 * at construction.
 */
package unnamed;

public final class TrackerTaskRunnable implements Runnable {
    public final int flag;
    public final com.my.tracker.obfuscated.q0 cache;

    public TrackerTaskRunnable(com.my.tracker.obfuscated.q0 cache, int i) {
        this.flag = i;
        this.cache = cache;
    }

    /**
     * Flag 0 calls q0.c(cache). Every other value calls q0.b(cache).
     */
    @Override
    public final void run() {
        int i = this.flag;
        com.my.tracker.obfuscated.q0 cache = this.cache;
        switch (i) {
            case 0:
                com.my.tracker.obfuscated.q0.c(cache);
                return;
            default:
                com.my.tracker.obfuscated.q0.b(cache);
                return;
        }
    }
}

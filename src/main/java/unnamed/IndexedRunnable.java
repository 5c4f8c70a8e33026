/*
 * Defers one of three static calls on a shared target so it can be posted as a Runnable: kind 0
 * calls c, kind 1 calls d, and any other value calls a.
 */
package unnamed;

public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final com.my.tracker.obfuscated.a target;

    public IndexedRunnable(com.my.tracker.obfuscated.a target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        com.my.tracker.obfuscated.a target = this.target;
        switch (kind) {
            case 0:
                com.my.tracker.obfuscated.a.c(target);
                return;
            case 1:
                com.my.tracker.obfuscated.a.d(target);
                return;
            default:
                com.my.tracker.obfuscated.a.a(target);
                return;
        }
    }
}

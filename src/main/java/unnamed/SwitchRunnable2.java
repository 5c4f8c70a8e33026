/*
 * Defers one of two static calls on the captured target, picked by the stored type code.
 */
package unnamed;

public final class SwitchRunnable2 implements Runnable {
    public final com.applovin.impl.sm callback;
    public final int OldCode;

    public SwitchRunnable2(com.applovin.impl.sm target, int type) {
        this.OldCode = type;
        this.callback = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.OldCode;
        com.applovin.impl.sm target = this.callback;
        switch (type) {
            // Only code 0 selects e; any other code, negative ones included, selects f.
            case 0:
                com.applovin.impl.sm.e(target);
                return;
            default:
                com.applovin.impl.sm.f(target);
                return;
        }
    }
}

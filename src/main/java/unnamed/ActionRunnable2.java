/*
 * Defers one of two static calls on the owner and setting captured at construction, with the
 * stored type code choosing which call runs.
 */
package unnamed;

public final class ActionRunnable2 implements Runnable {
    public final int OldCode;
    public final com.applovin.impl.wq.a owner;
    public final com.applovin.impl.m5 setting;

    public ActionRunnable2(com.applovin.impl.wq.a owner, com.applovin.impl.m5 setting, int type) {
        this.OldCode = type;
        this.owner = owner;
        this.setting = setting;
    }

    @Override
    public final void run() {
        int type = this.OldCode;
        com.applovin.impl.m5 currentSetting = this.setting;
        com.applovin.impl.wq.a currentOwner = this.owner;
        // Only code 0 calls b; every other value, negative ones included, falls through to i.
        switch (type) {
            case 0:
                com.applovin.impl.wq.a.b(currentOwner, currentSetting);
                return;
            default:
                com.applovin.impl.wq.a.i(currentOwner, currentSetting);
                return;
        }
    }
}

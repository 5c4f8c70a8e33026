/*
 * Defers one of three static calls on a zg1 target until run executes, choosing by actionId: 0
 * calls h, 1 calls d, and any other value calls g.
 */
package unnamed;

import com.yandex.mobile.ads.impl.zg1;

public final class ActionRunnable3 implements Runnable {

    public final int actionId;
    public final zg1 target;

    public ActionRunnable3(zg1 target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                zg1.h(target);
                return;
            case 1:
                zg1.d(target);
                return;
            default:
                zg1.g(target);
        }
    }
}

/*
 * Runnable that calls one of three static bh1 methods on its target, chosen by kind: 0 calls d, 1
 * calls g, and any other value, negatives included, calls f.
 */
package unnamed;

import com.yandex.mobile.ads.impl.bh1;

public final class BhActionRunnable implements Runnable {
    public final int kind;
    public final bh1 target;

    public BhActionRunnable(bh1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        bh1 target = this.target;
        switch (i) {
            case 0:
                bh1.d(target);
                return;
            case 1:
                bh1.g(target);
                return;
            default:
                bh1.f(target);
                return;
        }
    }
}

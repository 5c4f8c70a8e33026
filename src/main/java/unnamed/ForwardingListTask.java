/*
 * Runnable that passes its target and list to one of two static f0 methods: kind 0 calls I, and
 * any other kind calls q. The list is stored by reference, so changes made to it before run are
 * seen.
 */
package unnamed;

import com.my.tracker.obfuscated.f0;

import java.util.List;

public final class ForwardingListTask implements Runnable {
    public final int kind;
    public final List list;
    public final f0 target;

    public ForwardingListTask(f0 target, List list, int i) {
        this.kind = i;
        this.target = target;
        this.list = list;
    }

    @Override
    public final void run() {
        int i = this.kind;
        List list = this.list;
        f0 target = this.target;
        switch (i) {
            case 0:
                f0.I(target, list);
                return;
            default:
                f0.q(target, list);
                return;
        }
    }
}

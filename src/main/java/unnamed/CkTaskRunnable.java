/*
 * Wraps one of six static operations on a ck object so it can be posted as a Runnable; the opcode
 * given at construction picks which one runs, and each receives only the stored target.
 */
package unnamed;

import com.ironsource.ck;

public final class CkTaskRunnable implements Runnable {

    public final int opcode;
    public final ck target;

    public CkTaskRunnable(ck target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                ck.n(this.target);
                return;
            case 1:
                ck.h(this.target);
                return;
            case 2:
                ck.u(this.target);
                return;
            case 3:
                ck.g(this.target);
                return;
            case 4:
                ck.j(this.target);
                return;
            // Any opcode other than 0 to 4 runs ck.m.
            default:
                ck.m(this.target);
                return;
        }
    }
}

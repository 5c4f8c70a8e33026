/*
 * Casts each incoming event to the state type and forwards it, with the listener captured at
 * construction, to one of seven static handlers picked by the stored type code.
 */
package unnamed;

public final class SwitchCallback implements com.applovin.impl.gc.a {
    public final int OldCode;
    public final com.applovin.impl.s0.a callback;

    public SwitchCallback(com.applovin.impl.s0.a listener, int type) {
        this.OldCode = type;
        this.callback = listener;
    }

    @Override // com.applovin.impl.gc.a
    public final void a(Object event) {
        int type = this.OldCode;
        com.applovin.impl.s0.a listener = this.callback;
        // The cast happens before the switch, so an event of the wrong type throws
        // ClassCastException whatever the code.
        com.applovin.impl.s0 state = (com.applovin.impl.s0) event;
        switch (type) {
            case 0:
                com.applovin.impl.r0.b0(listener, state);
                return;
            case 1:
                com.applovin.impl.r0.K(listener, state);
                return;
            case 2:
                com.applovin.impl.r0.S(listener, state);
                return;
            case 3:
                com.applovin.impl.r0.B(listener, state);
                return;
            case 4:
                com.applovin.impl.r0.E(listener, state);
                return;
            case 5:
                com.applovin.impl.r0.Y(listener, state);
                return;
            // Codes 0 to 5 pick their own handler; 6 and every other value reach h.
            default:
                com.applovin.impl.r0.h(listener, state);
                return;
        }
    }
}

/*
 * Supplier that, on each get, returns the result of one of nine static SimpleBasePlayer methods
 * applied to the captured state, chosen by kind.
 */
package unnamed;

import com.google.android.exoplayer2.SimpleBasePlayer;

public final class PlayerStateSupplier implements ValueSupplier {
    public final int kind;
    public final SimpleBasePlayer.State state;

    public PlayerStateSupplier(SimpleBasePlayer.State state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        SimpleBasePlayer.State state = this.state;
        switch (i) {
            case 0:
                // Kinds 0 to 7 map one-to-one onto these branches in order; nothing is cached, so
                // every get calls the method again.
                return SimpleBasePlayer.M(state);
            case 1:
                return SimpleBasePlayer.c(state);
            case 2:
                return SimpleBasePlayer.i0(state);
            case 3:
                return SimpleBasePlayer.i(state);
            case 4:
                return SimpleBasePlayer.t(state);
            case 5:
                return SimpleBasePlayer.L(state);
            case 6:
                return SimpleBasePlayer.X(state);
            case 7:
                return SimpleBasePlayer.x(state);
            default:
                // Kind 8 and any out-of-range value land here.
                return SimpleBasePlayer.z(state);
        }
    }
}

/*
 * Forwards a single value to the target through the interface method a, with kind choosing which
 * target operation receives it.
 */
package unnamed;

public final class ConsumerAdapter implements com.my.tracker.obfuscated.t {
    public final int kind;
    public final com.my.tracker.obfuscated.f0 target;

    public ConsumerAdapter(final com.my.tracker.obfuscated.f0 target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(final Object o) {
        // Kind 0 casts to String and calls target.b; kind 1 goes to f0.D and any other kind to
        // f0.m, both casting to b3.
        switch (kind) {
            case 0:
                target.b((String) o);
                return;
            case 1:
                com.my.tracker.obfuscated.f0.D(target, (com.my.tracker.obfuscated.b3) o);
                return;
            default:
                com.my.tracker.obfuscated.f0.m(target, (com.my.tracker.obfuscated.b3) o);
                return;
        }
    }
}

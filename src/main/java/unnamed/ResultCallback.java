/*
 * Callback that forwards its argument, cast to tb, to one of two static rw methods together with
 * the stored owner and name.
 */
package unnamed;

public final class ResultCallback implements com.yandex.mobile.ads.impl.un0.a {
    public final int kind;
    public final com.yandex.mobile.ads.impl.tb.a owner;
    public final String name;

    public ResultCallback(com.yandex.mobile.ads.impl.tb.a owner, String name, int i) {
        this.kind = i;
        this.owner = owner;
        this.name = name;
    }

    /**
     * Kind 0 calls rw.I. Any other kind calls rw.y. An argument that is not a tb throws
     * ClassCastException.
     */
    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        com.yandex.mobile.ads.impl.tb.a owner = this.owner;
        String name = this.name;
        switch (i) {
            case 0:
                com.yandex.mobile.ads.impl.rw.I(owner, name, (com.yandex.mobile.ads.impl.tb) obj);
                return;
            default:
                com.yandex.mobile.ads.impl.rw.y(owner, name, (com.yandex.mobile.ads.impl.tb) obj);
                return;
        }
    }
}

/*
 * Callback that calls one of two static u5 methods with the stored owner and request. The kind,
 * fixed at construction, decides which one runs.
 */
package unnamed;

public final class PendingActionCallback implements com.yandex.mobile.ads.impl.p5.a {
    public final int kind;
    public final com.yandex.mobile.ads.impl.u5 owner;
    public final com.yandex.mobile.ads.impl.dk0 request;

    public PendingActionCallback(com.yandex.mobile.ads.impl.u5 owner, com.yandex.mobile.ads.impl.dk0 request, int i) {
        this.kind = i;
        this.owner = owner;
        this.request = request;
    }

    /**
     * Kind 0 calls u5.c. Every other value, not only 1, calls u5.d. Both receive the same owner
     * and request.
     */
    @Override
    public final void a() {
        int i = this.kind;
        com.yandex.mobile.ads.impl.dk0 request = this.request;
        com.yandex.mobile.ads.impl.u5 owner = this.owner;
        switch (i) {
            case 0:
                com.yandex.mobile.ads.impl.u5.c(owner, request);
                return;
            default:
                com.yandex.mobile.ads.impl.u5.d(owner, request);
                return;
        }
    }
}

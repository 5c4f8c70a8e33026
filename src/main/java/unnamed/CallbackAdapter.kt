/*
 * Adapts two callback interfaces onto one shared ObjectRef. Error messages are handed to a helper
 * together with the ref, and captured objects are written into the ref, with kind choosing which
 * value is stored.
 */
package unnamed

import io.sentry.android.replay.ReplayIntegration
import kotlin.jvm.internal.Ref

class CallbackAdapter(
    @JvmField val captor: Ref.ObjectRef<Any?>,
    @JvmField val kind: Int
) : com.ironsource.mediationsdk.p.c, io.sentry.j4 {
    override fun a(errorMessage: String?) {
        com.ironsource.ar.b(captor, errorMessage)
    }

    override fun e(capturedObject: io.sentry.d1) {
        when (kind) {
            1 -> {
                ReplayIntegration.x_2
                captor.element = capturedObject.E()?.d0('.')
            }

            else -> {
                io.sentry.android.replay.capture.u.a
                captor.element = ArrayList(capturedObject.q() as Collection<*>)
            }
        }
    }
}

/*
 * Holds the block, the last result and the label of a suspended SuspendBlockRunner.runBlock call.
 * On resume it records the value, sets the label's top bit and re-enters runBlock with null
 * arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Lambda

class SuspendContinuation : ContinuationImpl {
    constructor(continuation: Continuation<Any?>?) : super(continuation)

    @JvmField
    var block: Lambda<*>? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(finalResult: Result<Any?>): Any? {
        this.result = finalResult.value
        this.label = this.label or Integer.MIN_VALUE
        return SuspendBlockRunner.runBlock(null, null, this)
    }
}

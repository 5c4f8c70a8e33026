/*
 * A single shared function that unwraps a ResultHolder by calling result(); a null argument throws
 * NullPointerException.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ResultMapper : Lambda<Any?>(1), Function1<ResultHolder<*>?, Any?> {
    override fun invoke(it: ResultHolder<*>?): Any? {
        return it!!.result()
    }

    companion object {
        @JvmField
        val INSTANCE: ResultMapper = ResultMapper()
    }
}

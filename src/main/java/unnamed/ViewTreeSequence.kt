/*
 * Yields the view first, then, if it is a ViewGroup, every view that ViewGroupViews(view)
 * produces.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope

suspend fun SequenceScope<View>.viewTreeSequence(view: View) : Unit {
    yield(view)
    when (view) {
        is ViewGroup -> yieldAll(ViewGroupViews(view))
    }
}

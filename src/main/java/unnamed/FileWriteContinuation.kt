/*
 * Keeps the state of a suspended FileStore.write call between resumptions: the owner, the file,
 * the open streams and the state-machine label. On resume, invokeSuspend stores the incoming
 * value, sets the label's top bit and calls write again with this object, which reads these fields
 * to continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FileWriteContinuation : ContinuationImpl {
    constructor(fileStore: FileStore, continuation: Continuation<Any?>?) : super(continuation) {
        fileSystem = fileStore
    }

    @JvmField
    var owner: FileStore? = null
    @JvmField
    var file: File? = null
    @JvmField
    var outputStream: FileOutputStream? = null
    @JvmField
    var streamToClose: FileOutputStream? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0
    @JvmField
    val fileSystem: FileStore

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        return fileSystem.write(null, this)
    }
}

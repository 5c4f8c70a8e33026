/*
 * Declares a channel contract: sending, receiving through a coroutine continuation, closing with a
 * cause, and close notification.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface ChannelPipe {
    Object send(Object element);

    boolean isClosed();

    void invokeOnClose(Function1 handler);

    boolean close(Throwable cause);

    Object receive(Object element, Continuation continuation);
}

package unnamed;

import kotlin.coroutines.Continuation;

/**
 * receive takes a Continuation, the Kotlin form of a suspending call.
 */
public interface ChannelPipe {
    Object send(Object element);

    boolean isClosed();

    void invokeOnClose(CloseHandler handler);

    boolean close(Throwable cause);

    Object receive(Object element, Continuation continuation);
}

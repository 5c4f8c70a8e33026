/*
 * A continuation wrapper that keeps a context and the thread state it replaced in a per-thread
 * slot. afterResume restores that state first, then resumes the delegate under the delegate's own
 * context. The slot's flag, together with consumeThreadLocal, decides whether this wrapper or a
 * completion restores the thread state.
 */
package unnamed;

public final class ScopedCoroutine extends ScopedContinuationBase {

    // Pair of context and previous thread state to restore after resuming.
    public final ThreadLocal threadContext = new ThreadLocal<>();
    private volatile boolean threadLocalIsSet;

    public ScopedCoroutine(ContextSet context, ResumableContinuation continuation) {
        // The UndispatchedMarker is added to the context only when it is not already present.
        super(context.get(UndispatchedMarker.INSTANCE) == null ? context.plus(UndispatchedMarker.INSTANCE) : context, continuation);
        if (continuation.getContext().get(InterceptorElement.KEY) instanceof DispatcherBase) {
            return;
        } else {
            // Without a DispatcherBase interceptor, the context is applied and at once undone, and
            // the old value is saved for later restoration.
            Object oldValue = ThreadContextUtils.updateThreadContext(context, null);
            ThreadContextUtils.restoreThreadContext(context, oldValue);
            saveThreadContext(context, oldValue);
        }
    }

    public final boolean consumeThreadLocal() {
        // Returns false only when a value was saved at some point but none remains on this thread.
        // The slot is cleared in every case.
        boolean tLocalWasAccessedNull = threadLocalIsSet && threadContext.get() == null;
        threadContext.remove();
        return !tLocalWasAccessedNull;
    }

    public final void saveThreadContext(ContextSet context, Object oldValue) {
        threadLocalIsSet = true;
        threadContext.set(new ValuePair(context, oldValue));
    }

    @Override
    public final void afterResume(Object result) {
        if (threadLocalIsSet) {
            ValuePair pair = (ValuePair) threadContext.get();
            if (pair != null) {
                ContextSet context = (ContextSet) pair.first;
                Object oldValue = pair.second;
                ThreadContextUtils.restoreThreadContext(context, oldValue);
            }
            threadContext.remove();
        }
        Object state = ResultStates.recoverResult(result);
        ResumableContinuation uCont = this.delegate;
        ContextSet context = uCont.getContext();
        ScopedCoroutine completion = null;
        Object contextState = ThreadContextUtils.updateThreadContext(context, null);
        // NO_THREAD_ELEMENTS means nothing was changed, so no completion is looked up.
        if (contextState != ThreadContextUtils.NO_THREAD_ELEMENTS) {
            completion = CoroutineContexts.updateUndispatchedCompletion(uCont, context, contextState);
        }
        try {
            this.delegate.resumeWith(state);
            UnitValue unit = UnitValue.INSTANCE;
        } catch (Throwable e) {
            if (completion == null || completion.consumeThreadLocal()) {
                ThreadContextUtils.restoreThreadContext(context, contextState);
            }
            throw e;
        }
        // When the completion reports that its saved value is already gone, this method returns
        // without restoring; otherwise it restores the context itself.
        if (completion != null && !completion.consumeThreadLocal()) {
            return;
        }
        ThreadContextUtils.restoreThreadContext(context, contextState);
    }
}

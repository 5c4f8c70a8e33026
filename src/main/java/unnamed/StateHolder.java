/*
 * Reports an operation's state two ways: every dispatched state is posted to state, and a Success
 * or Failure also completes relay with the result or the cause. The constructor dispatches
 * IN_PROGRESS first.
 */
package unnamed;

public class StateHolder implements OperationHandle {
    public final MutableLiveState state = new MutableLiveState();
    public final Relay relay = Relay.create();

    public StateHolder(){
        this.dispatch(OperationHandle.IN_PROGRESS);
    }

    public final void dispatch(OperationState newState) {
        this.state.postValue(newState);
        if (newState instanceof OperationState.Success) {
            this.relay.set((OperationState.Success) newState);
        } else if (newState instanceof OperationState.Failure) {
            this.relay.setException(((OperationState.Failure) newState).cause);
        }
    }

}

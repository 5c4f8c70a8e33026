/*
 * Adapts a CompletableSubject to an RxJava Action: run passes the subject to one of three static
 * HubConnection methods, chosen by the integer given at construction.
 */
package unnamed;

import com.microsoft.signalr.HubConnection;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.subjects.CompletableSubject;

// CompletionAction
public final class CompletionAction implements Action {

    public final int action;
    public final CompletableSubject subject;
    public CompletionAction(CompletableSubject subject, int state) {
        this.action = state;
        this.subject = subject;
    }

    @Override
    public final void run() {
        int action = this.action;
        CompletableSubject target = this.subject;
        // States 0 and 1 each select their own method; any other value, negative ones included,
        // falls through to the default branch.
        switch (action) {
            case 0:
                HubConnection.I0(target);
                break;
            case 1:
                HubConnection.l0(target);
                break;
            default:
                HubConnection.d(target);
                break;
        }
    }
}

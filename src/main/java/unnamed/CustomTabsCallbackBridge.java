/*
 * Relays session callbacks to a CustomTabsListener. Each notify method wraps its arguments,
 * together with this bridge, in a runnable and posts it to a handler on the main looper, so
 * delivery happens later on the main thread in posting order. extraCallbackWithResult instead
 * calls the listener directly on the calling thread, because it has to return a value. Every
 * method does nothing, or returns null, when no listener was given.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class CustomTabsCallbackBridge extends SessionCallbackStub {

    public final CustomTabsListener callback;
    /**
     * Bound to the main looper at construction, so posted runnables run on the main thread
     * whichever thread calls in.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());


    public CustomTabsCallbackBridge(CustomTabsSessionHolder sessionHolder, CustomTabsListener callback) {
        this.callback = callback;
    }


    @Override
    public final void notifyExtra(final String extraName, final Bundle extras) {
        if (callback == null) return;
        handler.post(new ExtraCallbackRunnable(this, extraName, extras));
    }


    @Override
    public final void notifyChannelReady(final Bundle extras) {
        if (callback == null) return;
        handler.post(new ChannelReadyRunnable(this, extras));
    }


    @Override
    public final void notifyRelationshipValidation(final int relation, final Uri requestedRelationship, final boolean status, final Bundle extras) {
        if (callback == null) return;
        handler.post(new RelationshipValidationRunnable(this, relation, requestedRelationship, status, extras));
    }


    @Override
    public final void notifyNavigation(final int navigationEvent, final int direction, final Bundle extras) {
        if (callback == null) return;
        handler.post(new NavigationRunnable(this, navigationEvent, direction, extras));
    }


    @Override
    public final void notifyNavigationEvent(int navigationEvent, Bundle extras) {
        if (callback == null) return;
        handler.post(new NavigationEventRunnable(this, navigationEvent, extras));
    }


    @Override
    public final Bundle extraCallbackWithResult(final String callbackName, final Bundle extras) {
        // Runs synchronously rather than being posted, because the Bundle result goes straight
        // back to the caller.
        if (callback == null) return null;

        return callback.extraCallbackWithResult(callbackName, extras);
    }


    @Override
    public final void notifyPostMessage(final String result, final Bundle extras) {
        if (callback == null) return;
        handler.post(new PostMessageRunnable(this, result, extras));
    }
}

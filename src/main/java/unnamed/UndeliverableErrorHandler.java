/*
 * Adapts RxJava's Consumer so that errors RxJava cannot deliver are passed to
 * CynodorApp.handleUndeliverable.
 */
package unnamed;

import com.cynodor.app.CynodorApp;

import io.reactivex.rxjava3.functions.Consumer;

/** RxJava's global error handler: undelivered errors are logged, not thrown. */
public final class UndeliverableErrorHandler implements Consumer<Throwable> {

    @Override
    public void accept(Throwable error) {
        CynodorApp.handleUndeliverable(error);
    }
}

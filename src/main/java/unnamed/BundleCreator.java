/*
 * An int-keyed Sentry.OptionsConfiguration that hands the options to the static
 * CynodorApp.configureSentry when its kind matches.
 */
package unnamed;

import com.cynodor.app.CynodorApp;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;

/** Sentry's options callback; case 3 applies the app's configuration. */
public final class BundleCreator implements Sentry.OptionsConfiguration<SentryAndroidOptions> {
    public final int kind;

    public BundleCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public void configure(SentryAndroidOptions options) {
        // Any other kind leaves Sentry's options untouched.
        if (kind == 3) CynodorApp.configureSentry(options);
    }
}

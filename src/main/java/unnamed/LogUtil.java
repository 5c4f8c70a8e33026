/*
 * Writes Android log messages at several levels, each under a shared lock, appending a formatted
 * stack trace when a throwable is given. formatWithStackTrace turns the throwable into an indented
 * block, or into a short note when an UnknownHostException appears anywhere in its cause chain.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

public final class LogUtil {

    /**
     * Held by every logging method and by formatWithStackTrace; Java monitors are reentrant, so
     * formatting inside a logging call re-acquires it without blocking.
     */
    public static final Object LOCK = new Object();

    public static final LogBackend logger = SfConstants.sharedInstance;

    private LogUtil() {
    }

    public static void logDebug(final String tag, final String msg) {
        synchronized (LOCK) {
            // getClass() throws NullPointerException if the backend is null; the message itself is
            // written straight to android.util.Log.
            logger.getClass();
            android.util.Log.d(tag, formatWithStackTrace(msg, null));
        }
    }

    public static void logWarning(final String tag, final String msg) {
        synchronized (LOCK) {
            logger.getClass();
            android.util.Log.w(tag, formatWithStackTrace(msg, null));
        }
    }

    public static void logWarningWithThrowable(final String tag, final String msg, final Throwable t) {
        synchronized (LOCK) {
            logger.getClass();
            android.util.Log.w(tag, formatWithStackTrace(msg, t));
        }
    }

    public static void logError(final String tag, final String msg) {
        synchronized (LOCK) {
            logger.getClass();
            android.util.Log.e(tag, formatWithStackTrace(msg, null));
        }
    }

    public static void logErrorWithThrowable(final String tag, final String msg, final Throwable t) {
        synchronized (LOCK) {
            logger.getClass();
            android.util.Log.e(tag, formatWithStackTrace(msg, t));
        }
    }

    public static void logInfo(final String tag, final String msg) {
        synchronized (LOCK) {
            logger.getClass();
            android.util.Log.i(tag, formatWithStackTrace(msg, null));
        }
    }

    public static String formatWithStackTrace(final String msg, final Throwable t) {
        String formattedStackTrace = null;
        if(t != null) {
            synchronized(LOCK) {
                Throwable tempThrowable = t;
                // Walks the whole cause chain, so a wrapped UnknownHostException still gives the
                // short no-network text instead of a full trace.
                while (tempThrowable != null) {
                    if (tempThrowable instanceof UnknownHostException) {
                        formattedStackTrace = "UnknownHostException (no network)";
                        break;
                    }
                    tempThrowable = tempThrowable.getCause();
                }
                if (formattedStackTrace == null) {
                    final String stackTrace = android.util.Log.getStackTraceString(t);
                    // Surrounding whitespace is trimmed and each tab becomes four spaces.
                    formattedStackTrace = stackTrace.trim().replace("\t", "    ");
                }
            }
        }

        // With a trace, every newline in it gains two spaces of indent ("A\nB" becomes "A\n  B")
        // and a final newline is added after the result of StringBuilders.create(msg, "\n  ");
        // with no trace, msg is returned unchanged.
        return !TextUtils.isEmpty(formattedStackTrace) ? StringBuilders.create(msg, "\n  ")
                .append(formattedStackTrace.replace("\n", "\n  ")).append('\n').toString() : msg;
    }
}

/*
 * Provides a process-wide logger that writes to Android's Log, filtered by a minimum level.
 * getInstance lazily creates one ConsoleLogger at level 3 under a shared lock, and later calls
 * return that same object. The thresholds in ConsoleLogger follow android.util.Log priority values
 * (3 debug, 4 info, 5 warning, 6 error), so a message is written only when its priority is at
 * least the configured level.
 */
package unnamed;

import android.util.Log;

public abstract class Logger {
    public static final Object lock = new Object();
    /**
     * Volatile so that once getInstance assigns it, other threads see the fully constructed
     * logger.
     */
    public static volatile ConsoleLogger instance;

    /**
     * The level is ignored here; ConsoleLogger keeps its own copy.
     */
    public Logger(int level) {
    }

    public static Logger getInstance() {
        synchronized (lock) {
            ConsoleLogger consoleLogger;
            // Created once; at level 3 every ConsoleLogger method writes, since 3 is at or below
            // each threshold.
            if (instance == null) {
                instance = new ConsoleLogger(3);
            }
            consoleLogger = instance;
            return consoleLogger;
        }
    }

    public abstract void logDebug(String tag, String message);

    public abstract void logDebugWithThrowable(String tag, String message, Throwable throwable);

    public abstract void logError(String tag, String message);

    public abstract void logErrorWithThrowable(String tag, String message, Throwable throwable);

    public abstract void logInfo(String tag, String message);

    public abstract void logWarning(String tag, String message);

    public abstract void logWarningWithThrowable(String tag, String message, RuntimeException runtimeException);

    // Prefixes the name with "WM-" and cuts it to at most 20 characters.
    public static String createTag(String name) {
        // Example: a 25-character name keeps its first 20 characters, giving 23 in all, which
        // matches the builder's capacity; a name of exactly 20 takes the substring branch with the
        // same result.
        int length = name.length();
        StringBuilder stringBuilder = new StringBuilder(23);
        stringBuilder.append("WM-");
        if (length < 20) {
            stringBuilder.append(name);
        } else {
            stringBuilder.append(name.substring(0, 20));
        }
        return stringBuilder.toString();
    }

    public static class ConsoleLogger extends Logger {
        public final int level;

        public ConsoleLogger(int level) {
            super(level);
            this.level = level;
        }

        @Override
        public final void logDebug(String tag, String message) {
            if (this.level <= 3) {
                Log.d(tag, message);
            }
        }

        @Override
        public final void logDebugWithThrowable(String tag, String message, Throwable throwable) {
            if (this.level <= 3) {
                Log.d(tag, message, throwable);
            }
        }

        @Override
        public final void logError(String tag, String message) {
            if (this.level <= 6) {
                Log.e(tag, message);
            }
        }

        @Override
        public final void logErrorWithThrowable(String tag, String message, Throwable throwable) {
            if (this.level <= 6) {
                Log.e(tag, message, throwable);
            }
        }

        @Override
        public final void logInfo(String tag, String message) {
            if (this.level <= 4) {
                Log.i(tag, message);
            }
        }

        @Override
        public final void logWarning(String tag, String message) {
            if (this.level <= 5) {
                Log.w(tag, message);
            }
        }

        @Override
        public final void logWarningWithThrowable(String tag, String message, RuntimeException runtimeException) {
            if (this.level <= 5) {
                Log.w(tag, message, runtimeException);
            }
        }
    }
}

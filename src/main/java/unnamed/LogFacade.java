/*
 * Routes debug and warning messages to the one Logger held on INSTANCE. Each call reads the field
 * once into a local, so a logger cleared between the check and the call is still used safely for
 * that message.
 */
package unnamed;

public final class LogFacade {

    /** Receives the messages; while none is set they are dropped. */
    public interface Logger {
        void d(String msg, Object... args);

        void w(String msg, Object... args);
    }

    public static final LogFacade INSTANCE = new LogFacade();
    public Logger logger;

    public static void debug(final String msg, final Object... args) {
        final Logger logger = INSTANCE.logger;
        if (logger != null) {
            logger.d(msg, args);
        }
    }

    public static void warn(final String msg, final Object... args) {
        final Logger logger = INSTANCE.logger;
        if (logger != null) {
            logger.w(msg, args);
        }
    }
}

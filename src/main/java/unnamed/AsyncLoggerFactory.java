/*
 * Hands out one SubstituteLogger per logger name, and every logger it creates writes into the same
 * shared eventQueue.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.helpers.SubstituteLogger;

public class AsyncLoggerFactory implements ILoggerFactory {
  public boolean immediateFlush = false;

  public final HashMap loggers = new HashMap<>();
  public final LinkedBlockingQueue eventQueue = new LinkedBlockingQueue<>();

  @Override
  public final synchronized Logger getLogger(String name) {
    SubstituteLogger queueLogger = (SubstituteLogger) loggers.get(name);
    if (queueLogger == null) {
      queueLogger = new SubstituteLogger(name, eventQueue, immediateFlush);
      loggers.put(name, queueLogger);
    }
    return queueLogger;
  }
}

package unnamed;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.ILoggerFactory;

public class AsyncLoggerFactory implements ILoggerFactory {
  /**
   * Read only when a logger is first created for a name, so changing it later leaves existing
   * loggers as they were.
   */
  public boolean immediateFlush = false;

  public final HashMap loggers = new HashMap<>();
  public final LinkedBlockingQueue eventQueue = new LinkedBlockingQueue<>();

  @Override
  public final synchronized Logger2 getLogger(String name) {
    QueueLogger queueLogger = (QueueLogger) loggers.get(name);
    if (queueLogger == null) {
      queueLogger = new QueueLogger(name, eventQueue, immediateFlush);
      loggers.put(name, queueLogger);
    }
    return queueLogger;
  }
}

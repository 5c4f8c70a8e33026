/*
 * Every logging overload shown here returns without doing anything, so code can log
 * unconditionally and produce no output. getName reports the fixed name "NOP".
 */
package unnamed;

public class NopLogger extends AbstractLogger {

  /**
   * The class holds no state, so this one shared instance can serve every caller.
   */
  public static final NopLogger INSTANCE = new NopLogger();

  @Override
  public final void debug(String str) {
  }

  @Override
  public final void warn(Exception exc) {
  }

  @Override
  public final void error(Throwable th) {
  }

  @Override
  public final void warn(Object obj, Exception exc) {
  }

  @Override
  public final void info(String str) {
  }

  @Override
  public final void debug(Object obj) {
  }

  @Override
  public final void debug(Object obj, Object obj2, String str) {
  }

  @Override
  public final void debug(Object obj, String str) {
  }

  @Override
  public final String getName() {
    return "NOP";
  }

  @Override
  public final void info(Integer num, Object obj) {
  }

  @Override
  public final void info(Object obj, String str) {
  }

  @Override
  public final void warn(String str) {
  }

  @Override
  public final void debug(Object... objArr) {
  }

  @Override
  public final void warn(Object obj, String str) {
  }

  @Override
  public final void info(Object... objArr) {
  }

  @Override
  public final void info(Object obj) {
  }
}

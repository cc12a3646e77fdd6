/*
 * Logging sink with level-tagged log, warn and error calls.
 */
package ad.splash;

public interface LogSink {
  void log(int level, String tag, String message);

  void warn(int level, String message);

  void error(int level, String message);
}

/*
 * Log verbosity levels; a larger value lets more messages through.
 */
package app.logging;

public enum LogLevel {
  OFF(0),
  ERROR(1),
  DEBUG(2),
  VERBOSE(3);
  public final int value;

  LogLevel(final int newValue) {
    value = newValue;
  }

  public int getValue() { return value; }
}

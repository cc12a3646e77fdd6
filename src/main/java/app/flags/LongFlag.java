/*
 * Long flag whose readValue passes the flag's own name and default to getLong on a FlagReader.
 */
package app.flags;

public final class LongFlag extends Flag<Long> {

  public LongFlag(String name, Long defaultValue) {
    super(name, defaultValue);
  }

  @Override
  public final Long readValue(String name) {
    return ((Flag.FlagReader) null).getLong(this.name, defaultValue);
  }
}

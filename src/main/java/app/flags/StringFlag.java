/*
 * String flag whose readValue passes the flag's own name and default to getString on a FlagReader.
 */
package app.flags;

public final class StringFlag extends Flag<String> {
  public StringFlag(String name, String defaultValue) {
    super(name, defaultValue);
  }

  @Override
  public final String readValue(String name) {
    return ((Flag.FlagReader) null).getString(this.name, defaultValue);
  }
}

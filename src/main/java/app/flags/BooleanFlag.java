/*
 * Boolean flag whose readValue passes the flag's own name and default to getBoolean on a
 * FlagReader.
 */
package app.flags;

public final class BooleanFlag extends Flag<Boolean> {
  public BooleanFlag(String name, Boolean defaultValue) {
    super(name, defaultValue);
  }

  @Override
  public final Boolean readValue(String name) {
    return ((Flag.FlagReader) null).getBoolean(this.name, defaultValue);
  }
}

/*
 * Integer flag whose readValue passes the flag's own name and default to getInt on a FlagReader.
 */
package app.flags;

public final class IntegerFlag extends Flag<Integer> {

  public IntegerFlag(String name, Integer defaultValue) {
    super(name, defaultValue);
  }

  @Override
  public final Integer readValue(String name) {
    return ((Flag.FlagReader) null).getInt(this.name, defaultValue);
  }
}

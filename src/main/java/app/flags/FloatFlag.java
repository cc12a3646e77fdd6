/*
 * Float flag whose readValue passes the flag's own name and default to getFloat on a FlagReader.
 */
package app.flags;

public final class FloatFlag extends Flag<Float> {
  public FloatFlag(String name, Float defaultValue) {
    super(name, defaultValue);
  }

  @Override
  public final Float readValue(String name) {
    return ((Flag.FlagReader) null).getFloat(this.name, defaultValue);
  }
}

package app.flags;

import android.content.Context;
import android.os.Binder;
import android.os.StrictMode;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.HashSet;

import javax.annotation.concurrent.GuardedBy;

/**
 * A typed flag with a default value. The value is read through a {@link FlagReader} and can be overridden for unit tests with
 * {@link #setCachedValue}. The current value of the flag is obtained by calling {@link #getValue}.
 */
@KeepForSdk
public abstract class Flag<T> {

  public static Context sContext;

  public static final Object lock = new Object();

  public static int sReadAttempt = 0;

  @GuardedBy("sLock")
  public static HashSet<String> sFlags = null;

  public static FlagReader sReader = null;

  public final String name;
  public final T defaultValue;
  public T cachedValue = null;

  /**
   * Creates a new instance.
   *
   * @param name The unique identifier for this flag.
   * @param defaultValue The default value for the flag.
   */
  @KeepForSdk
  public static Flag<String> createString(String name, String defaultValue) {
    return new StringFlag(name, defaultValue);
  }

  /**
   * Always returns {@code false}.
   */
  @KeepForSdk
  public static boolean isReady() {
    synchronized (lock) {
      return false;
    }
  }

  /**
   * Creates a new instance.
   *
   * @param name The unique identifier for this flag.
   * @param defaultValue The default value for the flag.
   */
  @KeepForSdk
  public static Flag<Float> createFloat(String name, Float defaultValue) {
    return new FloatFlag(name, defaultValue);
  }

  /**
   * Creates a new instance.
   *
   * @param name The unique identifier for this flag.
   * @param defaultValue The default value for the flag.
   */
  @KeepForSdk
  public static Flag<Integer> createInteger(String name, Integer defaultValue) {
    return new IntegerFlag(name, defaultValue);
  }

  /**
   * Creates a new instance.
   *
   * @param name The unique identifier for this flag.
   * @param defaultValue The default value for the flag.
   */
  @KeepForSdk
  public static Flag<Long> createLong(String name, Long defaultValue) {
    return new LongFlag(name, defaultValue);
  }

  /**
   * Creates a new instance.
   *
   * @param name The unique identifier for this flag.
   * @param defaultValue The default value for the flag.
   */
  @KeepForSdk
  public static Flag<Boolean> createBoolean(String name, boolean defaultValue) {
    // The primitive default is boxed here, so a boolean flag's default is never null.
    return new BooleanFlag(name, defaultValue);
  }

  public Flag(String name, T defaultValue) {
    this.name = name;
    this.defaultValue = defaultValue;
  }

  public static boolean isDisabled() {
    synchronized (lock) {
      return false;
    }
  }

  /**
   * Gets the current value of the flag.
   */
  @KeepForSdk
  public final T getValue() {
    // A non-null cached value is returned at once, so no disk read, lock or identity change
    // happens after setCachedValue.
    T value = cachedValue;
    if (value != null) {
      return value;
    }
    // Disk reads are allowed on this thread only for the read below; the outer finally restores
    // the previous policy on every path, exceptions included.
    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
    synchronized (lock) {}
    synchronized (lock) {
      sFlags = null;
      sContext = null;
    }
    try {
      return readValue(name);
    } catch (SecurityException e) {
      // Retry with the caller's identity cleared.
      long identity = Binder.clearCallingIdentity();
      try {
        // The second attempt runs with the calling identity cleared; a SecurityException thrown
        // here reaches the caller.
        return readValue(name);
      } finally {
        // The caller's identity is restored before the thread policy in the outer finally, on
        // success and on failure alike.
        Binder.restoreCallingIdentity(identity);
      }
    } finally {
      StrictMode.setThreadPolicy(policy);
    }
  }


  /** Gets the value for the flag. */
  @Deprecated
  @KeepForSdk
  public final T getValueCompat() {
    return getValue();
  }

  /**
   * Single interface for obtaining the saved value of supported Flag types.
   */
  public interface FlagReader {
    Float getFloat(String name, Float def);

    Boolean getBoolean(String name, Boolean def);

    Long getLong(String name, Long def);

    Integer getInt(String name, Integer def);

    String getString(String name, String def);
  }

  public abstract T readValue(String str);

  @KeepForSdk
  @VisibleForTesting
  public void setCachedValue(T value) {
    // While this is non-null, getValue returns it without reading; clearCachedValue sets it back
    // to null so reads resume.
    cachedValue = value;
    synchronized (lock) {
      isDisabled();
    }
  }

  @KeepForSdk
  @VisibleForTesting
  public void clearCachedValue() {
    cachedValue = null;
  }
}

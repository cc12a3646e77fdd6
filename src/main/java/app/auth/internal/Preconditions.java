/*
 * Static guard checks that throw at once when a condition fails. Argument checks throw
 * IllegalArgumentException, state and thread checks throw IllegalStateException, and null checks
 * throw NullPointerException. The checks that return a value hand back the input unchanged, so
 * they can be used inline in assignments. The WithMessage and Formatted methods only forward to
 * the matching overloads. A last helper posts work to the main thread.
 */
package app.auth.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

import internal.helpers.ThreadUtils;

/**
 * Simple static methods to be called at the start of your own methods to verify correct arguments
 * and state. This allows constructs such as:
 * <pre class="prettyprint">if (someField == null) {
 * 	throw new NullPointerException("someField");
 * }</pre> <p> to be replaced with the more compact <pre class="prettyprint">checkNotNull(someField,
 * "someField");</pre> <p> This can also be used to verify conditions other than nullity.
 */
@KeepForSdk
public final class Preconditions {

  public Preconditions() {
    // The constructor always throws, so no instance can be made even though it is public.
    throw new AssertionError("Uninstantiable");
  }

  @KeepForSdk
  public static void checkNotMainThread() {
    // Supplies a fixed default message; the message-taking overload does the actual thread test.
    checkNotMainThread("Must not be called on the main application thread");
  }

  @KeepForSdk
  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  @KeepForSdk
  public static void checkArgument(boolean expression, @NonNull Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  @KeepForSdk
  public static void checkArgument(
      boolean expression, @NonNull String errorMessageTemplate, @NonNull Object... errorMessageArgs) {
    if (!expression) {
      // The message is formatted only on failure, so no formatting work happens when the check
      // holds.
      throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
    }
  }

  @NonNull
  @KeepForSdk
  public static <T> T checkNotNull(@Nullable T reference) {
    if (reference == null) {
      throw new NullPointerException("null reference");
    }
    return reference;
  }

  @KeepForSdk
  public static void checkHandlerThread(Handler handler) {
    checkHandlerThread(handler, "Must be called on the handler thread");
  }

  @KeepForSdk
  public static void checkMainThread(@NonNull String errorMessage) {
    // ThreadUtils decides what counts as the main thread; on that thread this check throws.
    if (!ThreadUtils.isMainThread()) {
      throw new IllegalStateException(errorMessage);
    }
  }

  @KeepForSdk
  public static void checkHandlerThread(Handler handler, @NonNull String errorMessage) {
    // Compares the calling thread's Looper with the handler's. A thread with no Looper gets null
    // from myLooper, which never equals a handler's Looper, so such a thread also fails.
    if (Looper.myLooper() != handler.getLooper()) {
      throw new IllegalStateException(errorMessage);
    }
  }

  @KeepForSdk
  public static String checkNotEmpty(String str) {
    // TextUtils.isEmpty is true for both null and zero-length strings, so either one throws. A
    // string of only spaces passes.
    if (TextUtils.isEmpty(str)) {
      throw new IllegalArgumentException("Given String is empty or null");
    }
    return str;
  }

  @KeepForSdk
  public static String checkNotEmpty(String str, @NonNull Object errorMessage) {
    if (TextUtils.isEmpty(str)) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
    return str;
  }

  @KeepForSdk
  public static void checkNotMainThread(@NonNull String errorMessage) {
    if (ThreadUtils.isMainThread()) {
      throw new IllegalStateException(errorMessage);
    }
  }

  @NonNull
  @KeepForSdk
  public static <T> T checkNotNull(T reference, @NonNull Object errorMessage) {
    if (reference == null) {
      // String.valueOf turns a null message into the text null instead of failing a second time.
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }

  @KeepForSdk
  public static int checkNonZero(int num, @NonNull Object errorMessage) {
    // Only exact zero fails, so negative values pass; for example, -5 is returned as -5.
    if (num == 0) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
    return num;
  }

  @KeepForSdk
  public static int checkNonZero(int num) {
    if (num == 0) {
      throw new IllegalArgumentException("Given Integer is zero");
    }

    return num;
  }

  @KeepForSdk
  public static long checkNonZeroLong(long num) {
    // The long variant keeps large values whole. For example, 1L<<32 would become 0 if cast to
    // int, but here it passes.
    if (num == 0) {
      throw new IllegalArgumentException("Given Long is zero");
    }
    return num;
  }

  @KeepForSdk
  public static long checkNonZeroLong(long num, @NonNull Object errorMessage) {
    if (num == 0) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
    return num;
  }

  @KeepForSdk
  public static void checkState(boolean expression, @NonNull Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  @KeepForSdk
  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  @KeepForSdk
  public static void checkState(
      boolean expression, @NonNull String errorMessageTemplate, @NonNull Object... errorMessageArgs) {
    if (!expression) {
      throw new IllegalStateException(String.format(errorMessageTemplate, errorMessageArgs));
    }
  }
  // The callers of this SDK name the message-taking checks by these longer names.
  @KeepForSdk
  public static <T> T checkNotNullWithMessage(T reference, @NonNull Object errorMessage) {
    // Each of these aliases only forwards, so a change to how a check behaves belongs in the
    // overload it calls.
    return checkNotNull(reference, errorMessage);
  }

  @KeepForSdk
  public static void checkStateWithMessage(boolean expression, @NonNull Object errorMessage) {
    checkState(expression, errorMessage);
  }

  @KeepForSdk
  public static void checkArgumentWithMessage(boolean expression, @NonNull Object errorMessage) {
    checkArgument(expression, errorMessage);
  }

  @KeepForSdk
  public static void checkHandlerThreadWithMessage(Handler handler, @NonNull String errorMessage) {
    checkHandlerThread(handler, errorMessage);
  }

  @KeepForSdk
  public static void checkStateFormatted(
      boolean expression, @NonNull String errorMessageTemplate, @NonNull Object... errorMessageArgs) {
    checkState(expression, errorMessageTemplate, errorMessageArgs);
  }

  @KeepForSdk
  public static void checkArgumentFormatted(
      boolean expression, @NonNull String errorMessageTemplate, @NonNull Object... errorMessageArgs) {
    checkArgument(expression, errorMessageTemplate, errorMessageArgs);
  }

  /** Runs the task on the main thread, after what is already queued there. */
  public static void post(@NonNull Runnable task) {
    // A new Handler bound to the main Looper is made on each call. The task always runs later,
    // never synchronously, even when post is called from the main thread.
    new Handler(Looper.getMainLooper()).post(task);
  }
}

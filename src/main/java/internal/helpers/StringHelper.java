/*
 * Null and blank checks for strings, plus a shared pattern for ${...} placeholders.
 */
package internal.helpers;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.regex.Pattern;

@KeepForSdk
@VisibleForTesting
public class StringHelper {
  /**
   * The reluctant group stops at the nearest brace, e.g. "${a}x${b}" captures a then b.
   */
  public static final Pattern placeholderPattern = Pattern.compile("\\$\\{(.*?)\\}");

  @Nullable
  @KeepForSdk
  public static String emptyToNull(@Nullable String input) {
    if (TextUtils.isEmpty(input)) {
      return null;
    }
    return input;
  }

  @KeepForSdk
  public static boolean isBlank(@Nullable String input) {
    // Whitespace-only input such as "  " counts as blank, though emptyToNull keeps it.
    return input == null || input.trim().isEmpty();
  }
}

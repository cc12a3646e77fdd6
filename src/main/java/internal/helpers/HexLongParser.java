package internal.helpers;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * parses a hex string into a long.
 */
@KeepForSdk
@VisibleForTesting
public class HexLongParser {

  /**
   * Parses a hex string into a signed long. If the string is longer than 16 characters throws NumberFormatException.
   *
   * @param traceId hex string of at most 16 characters
   * @return signed long
   */
  @KeepForSdk
  public static long parseHexLong(String traceId) {
    if (traceId.length() > 16) {
      throw new NumberFormatException("Invalid input: " + traceId + " exceeds 16 characters");
    } else if (traceId.length() == 16) {
      // Sixteen digits can exceed Long.MAX_VALUE, so each 8-digit half is parsed separately and
      // combined; e.g. ffffffffffffffff gives -1.
      long left = Long.parseLong(traceId.substring(8), 16);
      left += Long.parseLong(traceId.substring(0, 8), 16) << 32;
      return left;
    } else {
      // Shorter strings fit a signed long directly.
      return Long.parseLong(traceId, 16);
    }
  }
}

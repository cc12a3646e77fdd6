package internal.helpers;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.HashMap;
import java.util.Set;

/**
 * Lightweight JSON writer for Map[String, String]
 */
@KeepForSdk
public class JsonMapWriter {

  /** Appends the key value pairs in {@code jsMap} to {@code builder}, encoded as a JSON object. */
  @KeepForSdk
  public static void appendJsonMap(StringBuilder builder, HashMap<String, String> jsMap) {
    // Pairs come out in HashMap iteration order, which is not fixed; an empty map yields {}.
    builder.append("{");
    boolean first = true;
    Set<String> keys = jsMap.keySet();

    for (String key : keys) {
      if (!first) {
        builder.append(",");
      } else {
        // no comma before the first key
        first = false;
      }
      String value = jsMap.get(key);
      builder.append("\"").append(key).append("\":");
      // A null value is written as the bare literal null, not as a quoted string.
      if (value == null) {
        builder.append("null");
      } else {
        builder.append("\"").append(value).append("\"");
      }
    }
    builder.append("}");
  }
}

/*
 * Handles a keyed message with JSON data and returns a result object.
 */
package ad.splash;

import org.json.JSONObject;

public interface MessageHandler {
  String KEY_NOTIFICATION = "key_notification";

  Object handleMessage(String key, JSONObject data);
}

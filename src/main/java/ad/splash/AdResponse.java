/*
 * Result passed to ResponseCallback: type, code, message, a settable payload and a data map.
 */
package ad.splash;

import java.util.Map;

public interface AdResponse {
  String getType();

  int getCode();

  String getMessage();

  Object getPayload();

  void setPayload(Object payload);

  Map<String, Object> getData();
}

/*
 * Single-method callback that receives an AdResponse.
 */
package ad.splash;

public interface ResponseCallback {
  void onResponse(ad.splash.AdResponse response);
}

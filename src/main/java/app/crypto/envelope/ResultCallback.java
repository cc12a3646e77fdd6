/*
 * Single-method callback that receives an integer status code and a string result.
 */
package app.crypto.envelope;

public interface ResultCallback {
    void onResult(int code, String result);
}

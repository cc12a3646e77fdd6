/*
 * Exposes a static log call whose body does nothing with the message.
 */
package app.video.download;

public class DebugLog {
    public static void log(String message) {
    }
}

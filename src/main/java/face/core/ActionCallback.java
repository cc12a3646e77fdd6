/*
 * Callback for messages, numeric codes, warnings, start and stop events, and two saved file Uris.
 */
package face.core;

import android.net.Uri;

public interface ActionCallback {
    void onMessage(String message);

    void onCode(int code);

    void onWarning(String message);

    void onStart();

    void onStop();

    void onFilesSaved(Uri dealStr, Uri picUri);
}

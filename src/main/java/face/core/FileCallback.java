/*
 * Tells its caller that a file Uri is ready, or passes an error message.
 */
package face.core;

import android.net.Uri;

public interface FileCallback {
    void onFileReady(Uri uri);

    void onError(String error);
}

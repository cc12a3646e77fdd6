// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served): its remote ad container is never loaded, so
// nothing is fetched and every request ends on the caller's error / no-ad path.
package com.baidu.mobads.sdk.internal;

/** A file download task of the SDK. */
public interface DownloadTask {
    enum DownloadStatus {
        NONE, INITING, DOWNLOADING, CANCELLED, COMPLETED, ERROR, COMPLETE_BUT_FILE_REMOVED, PAUSED
    }

    void start();

    void start(boolean isOfflineDownload);

    void b();

    void c();

    void d();

    String getUrl();

    String f();

    String getTargetPath();

    String h();

    String i();

    int getFileSize();

    float getProgress();

    DownloadStatus getStatus();

    void m();

    boolean n();
}

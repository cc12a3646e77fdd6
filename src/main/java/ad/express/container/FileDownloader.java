/*
 * Downloads one URL to a file, can also keep the bytes in memory, and reports each progress or
 * status change to its Observable observers. start marks the task DOWNLOADING and submits it to
 * TaskScheduler as a Runnable. run opens the connection through ConfigManager, follows 301/302
 * hops itself, and streams the data into the target path plus ".tmp". When the read ends normally,
 * run renames that file to the target path and sets COMPLETED; an exception sets ERROR instead. A
 * status other than DOWNLOADING stops the read loop before the next chunk, and the temporary file
 * is then left unrenamed.
 */
package ad.express.container;

import android.content.Context;

import com.baidu.mobads.sdk.internal.DownloadTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;

/**
 * 文件下载工具类
 *
 */
public class FileDownloader extends Observable implements DownloadTask, Runnable {

    /**
     * 日志标签
     */
    public static final String TAG = "FileDownloader";

    /** 目标下载目录 **/
    public String directory;
    /** 目标下载文件名 **/
    public String fileName;
    /** 原始数据地址 **/
    public URL url;

    /** 上下文 **/
    public Context context;

    /** 文件总大小 **/
    public int totalLength;
    /** 下载状态 **/
    public DownloadStatus status;

    /**
     * Running byte total added to by updateProgress; getProgress divides it by totalLength.
     */
    public int downloadedBytes;
    public int retries;

    /** 下载data缓存 **/
    public byte[] downloadedData;

    /**
     * When true, run also copies every chunk into memory and, on completion, exposes the bytes
     * through getData.
     */
    public boolean cacheInMemory = false;

    /** 下载临时文件后缀名 **/
    public static final String TEMP_SUFFIX = ".tmp";

    /** 下载缓冲区大小 **/
    public static final int BUFFER_SIZE = 10 * 1024;

    /** 文件读取缓冲区大小 **/
    public static final int READ_BUFFER_SIZE = 10 * 1024;

    /**
     * 构造文件下载工具
     *
     * @param url 目标地址
     * @param directory 目标下载目录
     * @param fileName 目标下载文件名
     */
    public FileDownloader(Context context, URL url, String directory, String fileName, boolean inMemory) {
        this.context = context;
        this.url = url;
        this.directory = directory;
        this.cacheInMemory = inMemory;
        // A blank name is replaced by the last segment of URL.getFile, which keeps any query
        // string. For example, "/files/app.apk" gives "app.apk" and "/a/b.zip?v=2" gives
        // "b.zip?v=2".
        if (fileName != null && fileName.trim().length() > 0) {
            this.fileName = fileName;
        } else {
            String path = url.getFile();
            this.fileName = path.substring(path.lastIndexOf('/') + 1);
        }
        // -1 means the size is unknown until run reads a positive Content-Length.
        totalLength = -1;
        status = DownloadStatus.DOWNLOADING;
        downloadedBytes = 0;
        retries = 0;
    }

    /**
     * 当返回的结果是 301 302 的时候，
     * 循环跟踪到真实的地址。
     *
     * @param connection
     */
    private HttpURLConnection followRedirects(HttpURLConnection connection) {
        // Each hop reads the Location header and opens a fresh connection with a 10-second connect
        // timeout and a Range starting at byte 0. The loop stops at the first code that is neither
        // 301 nor 302. Any exception returns the current connection as it stands.
        while (true) {
            HttpURLConnection newConnection;
            try {
                int responseCode = connection.getResponseCode();
                if (responseCode != 302 && responseCode != 301) {
                    return connection;
                }
                String location = connection.getHeaderField("Location");
                // The url field is overwritten on each hop, so getUrl() reports the final location
                // afterwards.
                url = new URL(location);
                newConnection = (HttpURLConnection) url.openConnection();
                connection.disconnect();
            } catch (Exception e) {
                return connection;
            }
            try {
                newConnection.setConnectTimeout(10 * 1000);
                // Redirects stay off so that this loop, and not the platform, handles the next 301
                // or 302.
                newConnection.setInstanceFollowRedirects(false);
                newConnection.setRequestProperty("Range", "bytes=" + 0 + "-");
            } catch (Exception e) {
                return newConnection;
            }
            connection = newConnection;
        }
    }


    private void fail() {
        setStatus(DownloadStatus.ERROR);
    }

    /**
     * 更新下载进度信息
     *
     */
    public void updateProgress(int bytesRead, float progress) {
        // Observers are notified once per chunk after the total has grown.
        downloadedBytes += bytesRead;
        notifyChanged();
    }

    /**
     * 更新下载状态
     *
     * @param status 下载状态
     */
    public void setStatus(DownloadStatus status) {
        this.status = status;
        notifyChanged();
    }

    /**
     * 获取下载数据
     *
     * @return 下载数据
     */
    public byte[] getData() {
        return downloadedData;
    }

    public void notifyChanged() {
        // Observable sends nothing to observers unless setChanged is called first.
        setChanged();
        notifyObservers();
    }

    public void enqueue() {
        TaskScheduler.getInstance().submit(this);
    }


    public void renameTempFile() {
        // Directory and name are joined without a separator, so directory must end with one, as in
        // "/data/dl/" + "a.apk" + ".tmp"; getTargetPath relies on the same rule.
        String from = directory + fileName + TEMP_SUFFIX;
        String to = directory + fileName;
        new File(from).renameTo(new File(to));
    }

    @Override
    public void start() {
        // The status is set before enqueueing because the read loop in run continues only while
        // the status is DOWNLOADING.
        setStatus(DownloadStatus.DOWNLOADING);
        enqueue();
    }

    @Override
    public void start(boolean isOfflineDownload) {
    }

    @Override
    @Deprecated
    public void b() {
    }

    @Override
    @Deprecated
    public void c() {
    }

    @Override
    @Deprecated
    public void d() {
    }

    @Override
    public String getUrl() {
        return this.url.toString();
    }

    @Override
    public String getTargetPath() {
        return directory + fileName;
    }

    @Override
    public int getFileSize() {
        return totalLength;
    }

    @Override
    public float getProgress() {
        // An unknown or zero length reports 0; otherwise the result is a percentage, so 2560 of
        // 10240 bytes gives 25.0.
        if (totalLength <= 0) {
            return 0;
        }
        return Math.abs(((float) downloadedBytes / totalLength) * 100);
    }

    @Override
    public DownloadStatus getStatus() {
        return status;
    }

    @Override
    @Deprecated
    public String f() {
        return null;
    }

    @Override
    @Deprecated
    public String h() {
        return null;
    }

    @Override
    @Deprecated
    public String i() {
        return null;
    }

    @Override
    public void m() {
    }

    @Override
    public boolean n() {
        return false;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        ByteArrayOutputStream bytesArrayOutputStream = null;

        try {
            connection = ConfigManager.getInstance().openConnection(url);
            connection.setConnectTimeout(10 * 1000);
            connection.setInstanceFollowRedirects(true);
            connection.connect();

            //if redirects, then following it
            int responseCode = connection.getResponseCode();
            // If a 301 or 302 still comes back with automatic redirects on, followRedirects takes
            // over; it replaces connection and updates url.
            if (responseCode == 302 || responseCode == 301) {
                connection.setInstanceFollowRedirects(false);
                connection = followRedirects(connection);
                responseCode = connection.getResponseCode();
            }

            if (responseCode / 100 != 2) {
                fail();
            }
            // A Content-Length of 0 or -1 leaves totalLength at -1, so getProgress reports 0 for
            // the whole download.
            int size = connection.getContentLength();
            if (size > 0) {
                totalLength = size;
            }
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            bufferedInputStream = new BufferedInputStream(connection.getInputStream());
            // Data goes to the .tmp file first, so a file at the target path appears only after a
            // read that ends normally.
            bufferedOutputStream =
                    new BufferedOutputStream(new FileOutputStream(getTargetPath() + TEMP_SUFFIX));
            int readBufSize = READ_BUFFER_SIZE;
            byte[] readBuffer = new byte[readBufSize];
            int readBytes = 0;
            if (cacheInMemory) {
                bytesArrayOutputStream = new ByteArrayOutputStream();
            }
            // Reads chunks of up to 10 KB until the stream ends or the status leaves DOWNLOADING.
            while ((status == DownloadStatus.DOWNLOADING)) {
                int len = bufferedInputStream.read(readBuffer, 0, readBufSize);
                if (len == -1) {
                    break;
                }
                bufferedOutputStream.write(readBuffer, 0, len);
                if (bytesArrayOutputStream != null) {
                    bytesArrayOutputStream.write(readBuffer, 0, len);
                }
                readBytes += len;
                updateProgress(len, (float) readBytes / totalLength);
            }

            bufferedOutputStream.flush();
            if (bytesArrayOutputStream != null) {
                bytesArrayOutputStream.flush();
            }

            // Only a loop that reached end of stream with the status still DOWNLOADING renames the
            // file and completes; a stopped download keeps only its .tmp file.
            if (status == DownloadStatus.DOWNLOADING) {
                renameTempFile();
                if (bytesArrayOutputStream != null) {
                    downloadedData = bytesArrayOutputStream.toByteArray();
                }
                setStatus(DownloadStatus.COMPLETED);

            } else {
                DownloadStatus stoppedStatus = DownloadStatus.ERROR;
            }
        } catch (Exception ex) {
            Logger.getInstance().e(TAG,ex.getMessage());
            // Any exception while opening or reading is logged and sets ERROR, which also notifies
            // observers.
            fail();
        } finally {
            // Each stream closes in its own try so that one failed close does not skip the others,
            // and the connection goes back to ConfigManager last.
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (Exception ex) {
                Logger.getInstance().e(TAG,ex.getMessage());
            }
            try {
                if (bytesArrayOutputStream != null) {
                    bytesArrayOutputStream.close();
                }
            } catch (Exception ex) {
                Logger.getInstance().e(TAG,ex.getMessage());
            }
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (Exception ex) {
                Logger.getInstance().e(TAG,ex.getMessage());
            }
            ConfigManager.getInstance().releaseConnection(connection);
        }
    }
}

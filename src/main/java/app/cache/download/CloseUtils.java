/*
 * Closes any Closeable, skipping null, logs an IOException through LogUtil instead of throwing it,
 * and returns true once it completes.
 */
package app.cache.download;

import java.io.Closeable;
import java.io.IOException;

/**
 * 类: 关闭Cursor和Stream
 */
public class CloseUtils {
    /**
     * 关闭输入输出流
     */
    public static boolean closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            LogUtil.logException(e);
        }
        return true;

    }
}

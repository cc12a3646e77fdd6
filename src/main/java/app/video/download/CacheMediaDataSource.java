/*
 * Serves video bytes to ijkplayer through IMediaDataSource, either from a local file or from an
 * HTTP range stream that is copied into a cache file while it is read. open picks the source: a
 * non-http path, or a URL whose key maps in VideoCacheDb to an existing file, plays locally;
 * otherwise a stream from byte 0 opens and a cache file is created. readAt moves the shared
 * position through seekTo and caches network bytes only while the file is contiguous up to that
 * position. close deletes the cache file unless its length equals totalSize, and downloadVideo
 * separately fetches the whole URL into cacheFile.
 */
package app.video.download;

import com.example.chaoyun.videoplayer.bean.VideoCacheBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * 类似于 ExoPlayer 的视频缓存实现
 * 1. 视频下载完整才算缓存成功，当视频只下载一部分就中断，播放时还是会重新联网下载
 * 2. 播放视频 + 下载视频
 */
public class CacheMediaDataSource implements IMediaDataSource {

    /**
     * 远程视频地址
     */
    private String sourceUrl;
    /**
     * 视频地址对应的 key
     */
    private String cacheKey;
    /**
     * Opened on cacheFile by open; local playback reads through it and network playback appends to
     * it, and truncateCacheTo replaces it after shortening the file.
     */
    private RandomAccessFile randomAccessFile;
    /**
     * 已播放到的位置
     */
    private long position = 0;
    /**
     * Full video length: the local file length, or Content-Length plus the range start, e.g. 1500
     * bytes from offset 500 give 2000.
     */
    private long totalSize;
    /**
     * Network stream of the current range, opened only when not local; seekTo replaces it on every
     * jump.
     */
    private InputStream inputStream;
    private File cacheFile;
    /**
     * 是否直接播放本地文件
     */
    private boolean isLocal;

    /**
     * The key is computed once here; open, downloadVideo and removeCache all look up the cache
     * database by it.
     */
    public CacheMediaDataSource(String url) {
        sourceUrl = url;
        cacheKey = digestHex(url);
    }


    /**
     * 从输入流中获取字节数组
     */
    private byte[] readFully(InputStream inputStream, int size) throws IOException {
        // Collects exactly size bytes, shrinking the buffer to what is still missing, e.g. size
        // 4096 read as 1500 then 2596; if the stream ends first, the partial bytes are dropped and
        // null is returned.
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buffer = new byte[size];
        int len = 0;

        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            if (out.size() == size) {
                return out.toByteArray();
            } else {
                int newLen = size - out.size();
                buffer = new byte[newLen];
            }
        }
        return null;
    }

    /**
     * Used by the download callback to read cacheFile when the response arrives rather than when
     * the request was made.
     */
    private static File getCacheFile(CacheMediaDataSource cacheMediaDataSource) {
        return cacheMediaDataSource.cacheFile;
    }

    /**
     * 根据视频地址 url 对应的 key 找到视频信息真实实体对象，判断是否已经缓存了
     */
    private File findCachedFile(String key) {
        // An entry whose file is gone counts as not cached.
        VideoCacheBean videoCache = VideoCacheDb.findByKey(key);
        if (videoCache != null) {
            File cachedFile = new File(videoCache.getVideoPath());
            if (cachedFile.exists()) {
                return cachedFile;
            }
        }
        return null;
    }

    /**
     * 截断缓存文件，只保留前 length 个字节
     */
    private void truncateCacheTo(long length) throws IOException {
        // Copies the first length bytes into a temp file in 8192-byte chunks and renames it over
        // cacheFile, e.g. length 10000 writes one full chunk and then 1808 bytes of the next.
        FileInputStream in = new FileInputStream(cacheFile);
        File temp = VideoCacheCleaner.createTempFile();
        FileOutputStream out = new FileOutputStream(temp);
        byte[] bffr = new byte[8192];
        int readSize = 0;
        while ((readSize = in.read(bffr)) != -1) {
            if (length <= readSize) {
                out.write(bffr, 0, (int) length);
                out.close();
                in.close();

                cacheFile.delete();
                temp.renameTo(cacheFile);
                randomAccessFile = new RandomAccessFile(cacheFile,"");
                return;
            }
            length -= readSize;
            out.write(bffr, 0, readSize);
        }
        // Reached when the file is shorter than length or empty: the temp copy is deleted and
        // cacheFile stays unchanged.
        out.close();
        in.close();
        temp.delete();
        randomAccessFile = new RandomAccessFile(cacheFile,"");
    }

    private InputStream openRangeStream(int position) throws IOException {
        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new Request.Builder();
        builder.header("RANGE", "bytes=" + position + "-");

        Request request = builder.url(sourceUrl)
                .get()
                .build();
        Response response = client.newCall(request).execute();
        // For a nonzero start only 206 is accepted, since a 200 would mean the server ignored the
        // range and is sending from byte 0, out of step with position.
        if (!response.isSuccessful() || (position > 0 && response.code() != 206)) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }

        ResponseBody body = response.body();
        if (body != null) {
            totalSize = body.contentLength() + position;
            return body.byteStream();
        }
        return null;
    }

    /**
     * Same collecting loop as readFully, but from the file pointer that seekTo placed; null if the
     * file ends before size bytes.
     */
    private byte[] readFileBytes(RandomAccessFile randomAccessFile, int size) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buffer = new byte[size];
        int len = 0;

        while ((len = randomAccessFile.read(buffer)) != -1) {

            out.write(buffer, 0, len);
            if (out.size() == size) {
                return out.toByteArray();
            } else {
                int newLen = size - out.size();
                buffer = new byte[newLen];
            }
        }
        return null;
    }

    private boolean seekTo(long position) throws IOException {
        // No jump: caching stays on only while the file length equals position, meaning every
        // earlier byte is already cached.
        if (this.position == position) {
            return randomAccessFile.length() == position;
        }

        boolean shouldCache = true;
        if (isLocal) {
            randomAccessFile.seek(position);
        } else {
            // Seeking back cuts the cache to the new position so later writes extend it without
            // gaps, e.g. 5000 cached bytes and a seek to 2000 leave 2000 and caching resumes.
            if (this.position > position) {
                randomAccessFile.close();
                truncateCacheTo(position);
                randomAccessFile.seek(position);
                shouldCache = randomAccessFile.length() == position;
            } else {
                // Seeking forward would leave a gap after the cached bytes, so caching stops.
                shouldCache = false;
            }
            // Either way a new range request starts at the target byte.
            inputStream.close();
            inputStream = openRangeStream((int) position);
        }
        // Not reached if the range request throws, so position keeps its old value.
        this.position = position;
        //之后读到的数据是否应该写入缓存文件
        return shouldCache;
    }

    /**
     * 将字符串转成摘要的十六进制字符串
     */
    public String digestHex(String src) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] b = md.digest(src.getBytes(StandardCharsets.UTF_8));
            char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
            StringBuilder ret = new StringBuilder(b.length * 2);
            for (int i = 0; i < b.length; i++) {
                // Two uppercase hex digits per byte, high nibble first; the & 0x0f mask makes a
                // negative byte like 0xF0 give F0 despite sign extension.
                ret.append(HEX_DIGITS[(b[i] >> 4) & 0x0f]);
                ret.append(HEX_DIGITS[b[i] & 0x0f]);
            }
            return ret.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Must run before readAt, which returns -1 without randomAccessFile; getSize calls it when
     * neither source is open.
     */
    public void open() throws IOException {
        File cachedFile = null;
        if (!sourceUrl.startsWith("http")) {
            cachedFile = new File(sourceUrl);
        } else {
            cachedFile = findCachedFile(cacheKey);
        }

        if (cachedFile != null) {
            if (!cachedFile.exists()) {
                // Only a missing local path gets here, since findCachedFile already filters out
                // absent cache files.
                throw new IOException("");
            } else {
                VideoCacheCleaner.recordPlay(cacheKey, cachedFile.getAbsolutePath(), "");
                isLocal = true;
                cacheFile = cachedFile;
                totalSize = cachedFile.length();
                randomAccessFile = new RandomAccessFile(cacheFile, "");
            }
        } else {
            // No usable copy: stream from byte 0 into a freshly created cache file.
            isLocal = false;
            inputStream = openRangeStream(0);
            cacheFile = VideoCacheCleaner.createCacheFile(cacheKey);
            randomAccessFile = new RandomAccessFile(cacheFile, "");
        }
    }


    /**
     * 下载完整视频
     *
     * @param videoUrl 视频地址
     * @param listener 下载回调
     */
    public void downloadVideo(final String videoUrl, final DownloadListener listener) {
        try {
            File cachedFile = findCachedFile(cacheKey + "");
            // A cached file over 50 bytes is reported at once without downloading; a smaller one
            // is deleted and fetched again.
            if (cachedFile != null) {
                long length = cachedFile.length();
                if (cachedFile.length() > 50) {
                    String msg = "size=" + length;
                    listener.onDownloadSuccess(cachedFile.getPath());
                    return;
                } else {
                    //文件内容可能由于下载不完全被破坏，删掉再重新下载
                    if (cachedFile.exists()) {
                        cachedFile.delete();
                    }
                }
            }
            String filePath = VideoCacheCleaner.CACHE_DIR + cacheKey + "";
            String fileTmpPath = VideoCacheCleaner.CACHE_DIR + cacheKey + "";
            VideoCacheCleaner.recordPlay(cacheKey, filePath, fileTmpPath);

            cacheFile = VideoCacheCleaner.createCacheFile(cacheKey + "");
            // The success callback reports filePath, while the bytes go to cacheFile from
            // createCacheFile.
            final String standByPath = filePath;
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(videoUrl)
                    .get()
                    .build();
            //异步下载
            okHttpClient.newCall(request).enqueue(new Callback() {
                // OkHttp runs these callbacks on its own worker thread, so the listener is not
                // called on the main thread.
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onDownloadFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    FileOutputStream output = null;
                    InputStream input = null;
                    long count = 0;
                    try {
                        byte[] bytes = new byte[2048];
                        input = response.body().byteStream();
                        // A failed status reports failure before the output stream is opened;
                        // finally still closes the body stream.
                        if (!response.isSuccessful()) {
                            listener.onDownloadFailed();
                            return;
                        }
                        long total = response.body().contentLength();
                        output = new FileOutputStream(getCacheFile(CacheMediaDataSource.this));
                        while (true) {
                            int read = input.read(bytes);
                            if (read == -1) {
                                break;
                            }
                            output.write(bytes, 0, read);
                            count += read;
                            // Whole percent of the body length after each read of up to 2048
                            // bytes, e.g. 512000 of 2048000 gives 25.
                            int progress = (int) ((count * 1.0f / total) * 100f);
                            listener.onDownloading(progress);
                        }
                        output.flush();
                        listener.onDownloadSuccess(standByPath);
                    } catch (Exception e) {
                        listener.onDownloadFailed();
                    } finally {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                            }
                        }
                        if (output != null) {
                            try {
                                output.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // Failures before the request is queued go to the same failure callback.
            listener.onDownloadFailed();
        }
    }


    /**
     * 视频缓存监听回调
     */
    public interface DownloadListener {
        /**
         * 下载成功之后的文件
         */
        void onDownloadSuccess(String path);

        /**
         * 下载的进度条
         */
        void onDownloading(int progress);

        /**
         * 下载异常信息
         */
        void onDownloadFailed();
    }

    public void removeCache() {
        VideoCacheBean  videoCache = VideoCacheDb.findByKey(cacheKey);
        if (videoCache != null) {
            VideoCacheDb.deleteVideo(videoCache);
        }
    }


    @Override
    public void close() throws IOException {
        // Both handles are nulled so a later getSize reopens the source.
        if (inputStream != null) {
            inputStream.close();
            inputStream = null;
        }
        if (randomAccessFile != null) {
            randomAccessFile.close();
            randomAccessFile = null;
        }
        if (cacheFile != null) {
            // A length other than totalSize marks an incomplete stream copy, which is deleted so
            // it is fetched again; a local file passes since totalSize is its own length.
            if (cacheFile.length() != totalSize) {
                cacheFile.delete();
            }
        }
    }

    @Override
    public long getSize() throws IOException {
        if (inputStream == null && randomAccessFile == null) {
            open();
        }
        return totalSize;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Reads at or past totalSize, or before open, return -1 as end of stream.
        if (position < totalSize && randomAccessFile != null) {
            boolean shouldCache = seekTo(position);

            if (position + size > totalSize) {
                // Clips to the video end, e.g. totalSize 1000, position 900 and size 200 read 100
                // bytes.
                size -= (position + size) - totalSize;
            }

            byte[] content = null;
            if (isLocal) {
                content = readFileBytes(randomAccessFile, size);
            } else {
                content = readFully(inputStream, size);
            }

            if (content != null) {
                // A null from a short read skips the copy and the position update, ending with -1.
                System.arraycopy(content, 0, buffer, offset, size);
                if (shouldCache && !isLocal) {
                    // The file pointer equals position while shouldCache holds, so appended bytes
                    // stay in order.
                    randomAccessFile.write(content);
                }
                this.position += size;
                return size;
            }
        }
        return -1;
    }
}

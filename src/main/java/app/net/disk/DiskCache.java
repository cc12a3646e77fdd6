package app.net.disk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A small disk cache: each key holds valueCount files ("key.0", "key.1", ...) in the directory.
 * An edit writes to "key.N.tmp" and commit renames it into place, so a reader never sees a half
 * written value. Entries past maxSize are not evicted (the app keeps few small entries).
 */
public final class DiskCache {
    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    private boolean closed;

    private DiskCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0) throw new IllegalArgumentException("maxSize <= 0");
        if (valueCount <= 0) throw new IllegalArgumentException("valueCount <= 0");
        if (!directory.exists() && !directory.mkdirs()) throw new IOException("cannot create " + directory);
        return new DiskCache(directory, appVersion, valueCount, maxSize);
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private void checkNotClosed() {
        if (closed) throw new IllegalStateException("cache is closed");
    }

    /** The entry's values, or null when any of them is missing. */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        for (int i = 0; i < valueCount; i++) {
            if (!valueFile(key, i).isFile()) return null;
        }
        return new Snapshot(key);
    }

    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        return new Editor(key);
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
    }

    public synchronized void close() throws IOException {
        closed = true;
    }

    public File getDirectory() {
        return directory;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public final class Snapshot {
        private final String key;

        private Snapshot(String key) {
            this.key = key;
        }

        public InputStream getInputStream(int index) throws IOException {
            return new FileInputStream(valueFile(key, index));
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File tmpFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        /** The stream is buffered by the caller; closing or committing saves what was written. */
        public OutputStream newOutputStream(int index) throws IOException {
            return new FilterOutputStream(new FileOutputStream(tmpFile(index)));
        }

        public void commit() throws IOException {
            for (int i = 0; i < valueCount; i++) {
                File tmp = tmpFile(i);
                if (tmp.exists() && !tmp.renameTo(valueFile(key, i))) throw new IOException("cannot commit " + key);
            }
        }

        public void abort() throws IOException {
            for (int i = 0; i < valueCount; i++) tmpFile(i).delete();
        }
    }
}

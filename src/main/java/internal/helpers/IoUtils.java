/*
 * Stream helpers for quiet closing, buffered copying that counts bytes, reading a whole stream
 * into a byte array, and a gzip header test. The copy and toByteArray overloads all funnel into
 * the four-argument copyStream, which closes both streams when asked to. toByteArrayUnclosed runs
 * its own loop and never closes the stream.
 */
package internal.helpers;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

import app.auth.internal.Preconditions;

@Deprecated
@KeepForSdk
@ShowFirstParty
public final class IoUtils {
    @KeepForSdk
    public static void closeQuietly(@Nullable ParcelFileDescriptor parcelFileDescriptor) {
        // Null is ignored and an IOException from close is swallowed, so callers can use this in
        // cleanup paths.
        if (parcelFileDescriptor != null) {
            try {
                parcelFileDescriptor.close();
            } catch (IOException e) {
            }
        }
    }

    @KeepForSdk
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    @Deprecated
    public static long copyStream(InputStream in, OutputStream out, boolean closeStreams) throws IOException {
        return copyStream(in, out, closeStreams, 1024);
    }

    @Deprecated
    @KeepForSdk
    public static long copy(InputStream in, OutputStream out) throws IOException {
        // Never closes either stream; the caller keeps ownership.
        return copyStream(in, out, false);
    }

    @Deprecated
    @KeepForSdk
    public static long copyStream(InputStream in, OutputStream out, boolean closeStreams, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long count = 0;
        try {
            while (true) {
                // Returns -1 only at end of stream. Each chunk is written before the next read, so
                // if an exception is thrown, a partial copy has already reached out.
                int read = in.read(buffer, 0, bufferSize);
                if (read == -1) {
                    break;
                }
                // Counted as a long so totals beyond Integer.MAX_VALUE bytes don't overflow.
                count += (long) read;
                out.write(buffer, 0, read);
            }
            return count;
        } finally {
            // Runs on success and on failure, so with closeStreams true both streams end up closed
            // even when read or write throws.
            if (closeStreams) {
                closeQuietly((Closeable) in);
                closeQuietly((Closeable) out);
            }
        }
    }

    @Deprecated
    @KeepForSdk
    public static byte[] toByteArray(InputStream in) throws IOException {
        // Closes the input after reading it, unlike toByteArrayUnclosed.
        return toByteArray(in, true);
    }

    // 35615 is the gzip magic number 0x8b1f read as little-endian
    @KeepForSdk
    public static boolean isGzipHeader(byte[] header) {
        // Arrays shorter than two bytes return false instead of indexing out of range.
        if (header.length > 1 && ((header[0] & 255) | ((header[1] & 255) << 8)) == 35615) {
            return true;
        }
        return false;
    }

    @Deprecated
    @KeepForSdk
    public static byte[] toByteArray(InputStream in, boolean closeStreams) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStream(in, out, closeStreams);
        return out.toByteArray();
    }

    @Deprecated
    @KeepForSdk
    public static byte[] toByteArrayUnclosed(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Preconditions.checkNotNull(in);
        Preconditions.checkNotNull(out);
        byte[] buffer = new byte[4096];
        while (true) {
            int read = in.read(buffer);
            if (read == -1) {
                return out.toByteArray();
            }
            out.write(buffer, 0, read);
        }
    }
}

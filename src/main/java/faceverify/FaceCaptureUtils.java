package faceverify;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.dtf.face.log.RecordLevel;
import com.dtf.face.log.RecordService;

import pelsafen.verify.camera.CameraData;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Helpers of the face capture: monitor points, stream and frame utilities, and the blur of the
 * avatar shown while the result is verified.
 */
public class FaceCaptureUtils {
    /**
     * Whether monitor points are recorded (the client config's simpleFlags "enable").
     */
    public static boolean monitorEnabled = true;

    public static int monitorSeq = 0;

    /**
     * Records a monitor point, numbered within the current scan.
     */
    public static void recordMonitorPoint(int pointId, Object extra) {
        if (!monitorEnabled) {
            return;
        }
        monitorSeq++;
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "monitor", "point", Integer.toHexString(pointId),
                "seq", String.valueOf(monitorSeq), "extra", String.valueOf(extra));
    }

    /**
     * Starts the numbering of monitor points again, for a retried scan.
     */
    public static void resetMonitorSeq() {
        monitorSeq = 0;
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The colour planes (NV21) of the recorded frames, copied.
     */
    public static List<byte[]> copyColorPlanes(List<CameraData> frames) {
        List<byte[]> out = new ArrayList<>();
        if (frames == null) {
            return out;
        }
        for (CameraData frame : frames) {
            ByteBuffer buffer = frame.getColorBuffer();
            if (buffer == null) {
                continue;
            }
            ByteBuffer dup = buffer.duplicate();
            dup.rewind();
            byte[] bytes = new byte[dup.remaining()];
            dup.get(bytes);
            out.add(bytes);
        }
        return out;
    }

    /**
     * Writes the frames into a zip, one JPEG per frame, with a meta entry giving size and
     * rotation.
     */
    public static void zipFrames(List<byte[]> frames, File zipFile, int width, int height, int rotation) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            zip.putNextEntry(new ZipEntry("meta.txt"));
            zip.write(("width=" + width + "\nheight=" + height + "\nrotation=" + rotation + "\nframes=" + frames.size() + "\n").getBytes("UTF-8"));
            zip.closeEntry();
            for (int n = 0; n < frames.size(); n++) {
                byte[] nv21 = frames.get(n);
                zip.putNextEntry(new ZipEntry("frame_" + n + ".jpg"));
                if (nv21.length >= width * height * 3 / 2) {
                    YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
                    image.compressToJpeg(new Rect(0, 0, width, height), 80, zip);
                } else {
                    zip.write(nv21);
                }
                zip.closeEntry();
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Box blur of the bitmap with the given radius. The input is blurred in place when it is
     * mutable and reuse is allowed, else a copy is blurred.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuse) {
        Bitmap bitmap = canReuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0, count = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) {
                        continue;
                    }
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) {
                            continue;
                        }
                        int p = pixels[yy * w + xx];
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        count++;
                    }
                }
                out[y * w + x] = 0xff000000 | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }
}

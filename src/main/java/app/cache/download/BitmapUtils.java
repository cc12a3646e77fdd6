package app.cache.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pictures: fetched from a URL, decoded from Base64 (optionally a data: URI), saved as JPEG to the
 * pictures folder (visible in the gallery) or to the cache (for upload), read with their EXIF
 * rotation applied, and encoded as a data: URI.
 */
public class BitmapUtils {

    private static Context context() {
        return UiUtils.getContext();
    }

    /** Fetches and decodes a picture; null on any failure. Call off the main thread. */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Decodes Base64 picture data, with or without a "data:image/...;base64," prefix; null if invalid. */
    public static Bitmap decodeBase64(String data) {
        if (data == null) {
            return null;
        }
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma >= 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Saves to the pictures folder under a time-stamped name and tells the media scanner. */
    public static void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File file = writeJpeg(bitmap, dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (file != null) {
            MediaScannerConnection.scanFile(context(), new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        }
    }

    /** Saves to the cache under a time-stamped name; the file's path, or null on failure. */
    public static String saveBitmapAndGetPath(Bitmap bitmap) {
        return saveBitmapNamed(bitmap, "IMG_" + System.currentTimeMillis());
    }

    /** Saves to the cache as name.jpg; the file's path, or null on failure. */
    public static String saveBitmapNamed(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = writeJpeg(bitmap, context().getCacheDir(), name + ".jpg");
        return file == null ? null : file.getAbsolutePath();
    }

    private static File writeJpeg(Bitmap bitmap, File dir, String name) {
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Decodes a picture file upright, as its EXIF orientation says; null if it can't be decoded. */
    public static Bitmap loadRotatedBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException ignored) {
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A picture file as "data:image/<type>;base64,..." ; null if it can't be read. */
    public static String fileToBase64DataUri(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
            String type = ext.equals("jpg") || ext.equals("jpeg") || ext.isEmpty() || ext.contains("/") ? "jpeg" : ext;
            return "data:image/" + type + ";base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

/*
 * Stateless static helpers that convert between bitmaps, bytes, Base64, hex and JSON, read assets
 * and files into memory, compute MD5 hashes, check simple string rules, and resize, crop or
 * brighten. Most methods catch their own exceptions and return a fallback (null, "", or the input
 * bitmap) instead of throwing, so callers must check results. Streams opened here are closed in
 * finally blocks through the quiet-close helpers, so a failed read never leaves them open.
 */
package sdk.util.ui.timer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;

import faceverify.FaceCaptureUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.UUID;

public class MediaUtils {

    /**
     * Returns null if the asset cannot be opened. The stream is passed to
     * FaceCaptureUtils.closeQuietly in every case, null included.
     */
    public static byte[] readAssetBytes(Context context, String str) {
        byte[] array = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(str);
            array = FaceCaptureUtils.readBytes(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FaceCaptureUtils.closeQuietly(inputStream);
        }
        return array;
    }

    /**
     * Malformed input returns null instead of propagating the IllegalArgumentException from
     * Base64.decode.
     */
    public static byte[] base64Decode(String str) {
        try {
            return Base64.decode(str, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encodes the platform-default-charset bytes of str; a null str throws inside the try and
     * yields "".
     */
    public static String base64EncodeText(String str) {
        try {
            return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String base64EncodeBytes(byte[] bArr) {
        try {
            return Base64.encodeToString(bArr, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Compresses at JPEG quality 80 and returns the bytes; a null bitmap or an I/O failure returns
     * null.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        if (bitmap != null) {
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                byteArrayOutputStream.flush();
                return byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(byteArrayOutputStream);
            }
        } else {
            closeQuietly((OutputStream) null);
        }
        return null;
    }

    /**
     * Masking with 255 maps signed bytes to 0..255 and single digits are left-padded, so each byte
     * gives two lowercase hex characters: {0x0A, (byte) 0xF3} becomes "0af3". A null array throws
     * NullPointerException.
     */
    public static String bytesToHex(byte[] bArr) {
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < bArr.length; i++) {
            String hexString = Integer.toHexString(bArr[i] & 255);
            if (hexString.length() == 1) {
                hexString = '0' + hexString;
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Same JPEG-then-Base64 path as the byte helpers but at quality 100, returning "" instead of
     * null for a null bitmap or a failure.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String str = "";
        ByteArrayOutputStream byteArrayOutputStream = null;
        if (bitmap != null) {
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byteArrayOutputStream.flush();
                str = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(byteArrayOutputStream);
            }
        } else {
            closeQuietly(byteArrayOutputStream);
        }
        return str;
    }

    /**
     * The rect holds fractions of the bitmap size: on a 400x500 bitmap, (0.25, 0.1, 0.75, 0.9)
     * crops x=100, y=50, width 200, height 400. Out-of-range or empty regions make createBitmap
     * throw, and the original bitmap is returned.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, RectF rectF) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            return Bitmap.createBitmap(bitmap,
                    (int) (rectF.left * width),
                    (int) (rectF.top * height),
                    (int) ((rectF.right - rectF.left) * width),
                    (int) ((rectF.bottom - rectF.top) * height),
                    null,
                    false
            );
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Produces str_str2_XXXX.str3, where XXXX is the last four characters of a random UUID; only
     * those four characters vary, so repeated calls with the same prefixes can collide.
     */
    public static String generateFileName(String str, String str2, String str3) {
        String uuid = UUID.randomUUID().toString();
        return str + "_" + str2 + "_" + uuid.substring(uuid.length() - 4) + "." + str3;
    }

    /**
     * Reads the whole file with one read call into a buffer sized by file.length(), and hashes
     * only if that call filled the buffer, so a short read, a missing file or any exception yields
     * "".
     */
    public static String fileMd5(String str) {
        FileInputStream fileInputStream = null;
        String str2 = "";
        try {
            File file = new File(str);
            if (file.exists()) {
                int length = (int) file.length();
                byte[] bArr = new byte[length];
                fileInputStream = new FileInputStream(file);
                if (fileInputStream.read(bArr, 0, length) == length) {
                    str2 = md5Hex(bArr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(fileInputStream);
        }
        return str2;
    }

    /**
     * Returns the 16-byte MD5 digest as 32 lowercase hex characters, or "" if the digest cannot be
     * created.
     */
    public static String md5Hex(byte[] bArr) {
        String str = "";
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bArr);
            return bytesToHex(instance.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Accepts 1 to 100 characters inclusive; null and "" are rejected by TextUtils.isEmpty before
     * length() is called.
     */
    public static boolean isValidLength(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.length() >= 1 && str.length() <= 100;
    }

    /**
     * Returns null when fastjson fails to parse the text or map it onto cls, after printing the
     * stack trace.
     */
    public static <T> T parseJson(String str, Class<T> cls) {
        try {
            return JSON.parseObject(str, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks only that the string is exactly 18 characters long; the characters themselves are not
     * inspected.
     */
    public static boolean isValidIdNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.length() == 18;
    }

    /**
     * Serializes with fastjson defaults; any exception during serialization gives "".
     */
    public static String toJson(Object obj) {
        try {
            return JSON.toJSONString(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readAssetText(Context context, String str) {
        String str2 = "";
        InputStream open = null;
        try {
            ByteArrayOutputStream stringBuilder = new ByteArrayOutputStream();
            // Returns "" on any read error. The whole content is decoded once with the default charset.
            open = context.getResources().getAssets().open(str);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = open.read(bArr);
                if (-1 == read) {
                    // Returning from inside the loop still runs the finally block, so the asset
                    // stream is closed on success as well as on error.
                    return stringBuilder.toString();
                }
                stringBuilder.write(bArr, 0, read);
            }
        } catch (Exception e) {
            return str2;
        } finally {
            closeQuietly(open);
        }
    }

    /**
     * Swallows close failures so it can run in finally blocks without replacing the method's
     * result; null is ignored.
     */
    public static void closeQuietly(InputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies the file in 1024-byte chunks into memory; if opening or reading fails it returns
     * null, never a partial array.
     */
    public static byte[] readFileBytes(String str) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr = new byte[1024];
            fileInputStream = new FileInputStream(str);
            while (true) {
                int read = fileInputStream.read(bArr, 0, 1024);
                if (-1 == read) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception ignored) {
            return null;
        } finally {
            closeQuietly(fileInputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    /**
     * Same quiet close for output streams; callers here pass ByteArrayOutputStream or null.
     */
    public static void closeQuietly(OutputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Changes brightness for this window only; per WindowManager.LayoutParams, 0 to 1 sets a level
     * and a negative value defers to the user's system setting. A null window is skipped.
     */
    public static void setScreenBrightness(Activity activity, float f) {
        Window window = activity.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.screenBrightness = f;
            window.setAttributes(attributes);
        }
    }

    /**
     * Keeps the aspect ratio by deriving height from targetWidth: a 1000x750 bitmap scaled to 400
     * gives factor 0.75 and height 300, with fractions truncated. A null input is returned as is,
     * and a failure returns the original.
     */
    public static Bitmap scaleBitmap(Bitmap originalBitmap, int targetWidth) {
        if (originalBitmap == null) {
            return originalBitmap;
        }
        try {
            int originalWidth = originalBitmap.getWidth();
            float scaleFactor = (float) originalBitmap.getHeight() / originalWidth;
            int targetHeight = (int) (scaleFactor * targetWidth);
            return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
        } catch (Exception e) {
            e.printStackTrace();
            return originalBitmap;
        }
    }
}

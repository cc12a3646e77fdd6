/*
 * Re-encodes images in a folder as JPEG when their content is another known format.
 * convertImagesToJpg filters files by extension and reads the first four bytes through
 * readFileHeaderHex and bytesToHex. It looks that hex up in MAGIC_TO_EXTENSION and passes non-JPEG
 * matches to compressToJpg.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ImageUtils {

    public static final String TAG = "PicUtils";
    public static final String PNG_EXT = "png";
    public static final String JPG_EXT = "jpg";
    public static final String JPEG_EXT = "jpeg";
    public static final String BMP_EXT = "bmp";
    public static final List<String> IMAGE_EXTENSIONS = Arrays.asList(PNG_EXT, JPG_EXT, JPEG_EXT, BMP_EXT);
    /**
     * Keys are the uppercase hex of a file's first four bytes, in the form bytesToHex produces.
     */
    public static final ArrayMap<String, String> MAGIC_TO_EXTENSION = new ArrayMap<>();

    static {
        MAGIC_TO_EXTENSION.put("FFD8FFE0", JPG_EXT);
        MAGIC_TO_EXTENSION.put("89504E47", PNG_EXT);
        MAGIC_TO_EXTENSION.put("424D5A52", BMP_EXT);
    }

    /**
     * 将本地图片转换成JPG
     *
     * @param path 图片文件夹路径
     */
    public static void convertImagesToJpg(File path) {
        File[] files = path.listFiles();
        for (int i = 0; i < files.length; i++) {
            String basename = files[i].getName();
            // The extension is the text after the last dot, compared in lower case; a name without
            // a dot is taken whole.
            String ext = basename.substring(basename.lastIndexOf('.') + 1);
            if (IMAGE_EXTENSIONS.contains(ext.toLowerCase())) {
                String filename = files[i].getPath();
                String mime = MAGIC_TO_EXTENSION.get(readFileHeaderHex(filename));
                // Headers missing from the map are skipped. "a.png" with a PNG header becomes
                // "a.jpg" and the original is deleted, while a ".jpg" file holding PNG data is
                // overwritten in place.
                if (!TextUtils.isEmpty(mime) && !mime.equals(JPG_EXT)) {
                    int index = filename.lastIndexOf('.');
                    String basePath = filename.substring(0, index + 1);
                    compressToJpg(filename, basePath + JPG_EXT);
                }
            }
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();

        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                int byteHex = bytes[i] & 0xFF;
                // Single-digit values get a leading zero, so 0x05 becomes "05"; null or empty
                // input gives "".
                String tmp = Integer.toHexString(byteHex).toUpperCase();
                if (tmp.length() < 2) {
                    hex.append(0);
                }
                hex.append(tmp);
            }
            return hex.toString();
        }
        return "";
    }

    public static boolean compressToJpg(String inputPath, String outputPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(inputPath);
        if (bitmap == null) {
            return false;
        }

        boolean success;
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputPath))) {
            // Quality 100 is the highest JPEG setting, and the bitmap is recycled in finally
            // whether or not writing succeeds.
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            if (success) {
                bos.flush();
            }
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } finally {
            bitmap.recycle();
        }

        // The source is deleted only after a successful write to a different path.
        if (success && !inputPath.equals(outputPath)) {
            File f = new File(inputPath);
            f.delete();
        }

        return success;
    }

    public static String readFileHeaderHex(String filename) {
        String hex = null;
        try {
            FileInputStream fs = new FileInputStream(filename);
            byte[] bytes = new byte[4];
            // A file shorter than four bytes leaves the remaining bytes zero, and an IOException
            // leaves the result null, which matches no map entry.
            fs.read(bytes, 0, 4);
            hex = bytesToHex(bytes);
            fs.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return hex;
    }
}

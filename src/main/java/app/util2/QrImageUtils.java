/*
 * Turns views and text into bitmaps and back, and saves bitmaps to the camera folder on external
 * storage. QR codes are encoded with ZXing's QRCodeWriter and copied pixel by pixel into
 * black-and-white ARGB bitmaps, optionally after cropQrMatrix trims the white border. decodeQrCode
 * reads them back through QRCodeReader. saveViewAsImage captures a view and passes it to
 * saveBitmapToGallery, which writes a file, asks the media scanner to index it and returns a
 * message for the user. Both save methods set the static lastSavedPath, so it reflects the most
 * recent save.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ydmm.healthyar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import common.kit.util.toast.ToastUtils;

public class QrImageUtils {

    /**
     * The save methods set this to the new file's path on success and to an empty string on
     * failure. saveViewAsImage then replaces it with the returned message text.
     */
    public static String lastSavedPath;

    /**
     * View组件显示的内容转换成一张图片
     */
    public static Bitmap captureView(View v) {
        // Call this only after layout: with zero width or height, Bitmap.createBitmap throws. The
        // view is drawn at its current size.
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.draw(c);

        return bmp;
    }

    /**
     * 解码图片
     */
    public static Bitmap decodeImageOrPlaceholder(Activity activity, String src) {
        // Null or empty input yields the bundled placeholder. Any other input must be Base64 image
        // data, and BitmapFactory returns null when the bytes are not a decodable image.
        if (TextUtils.isEmpty(src)) {
            return BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_placeholder_1);
        }
        byte[] input = Base64.decode(src, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(input, 0, input.length);
    }

    /**
     * 生成简单二维码
     */
    public static Bitmap createQrCode(String str, int width, int height) {
        // Null or empty text returns null. The width and height become both the matrix size and
        // the bitmap size.
        if (str == null || "".equals(str) || str.length() < 1) {
            return null;
        }
        // 生成二维矩阵,编码时指定大小
        BitMatrix matrix = null;
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            // Only the character set hint is passed, so ZXing's default error correction and
            // margin apply.
            matrix = new QRCodeWriter().encode(str,
                    BarcodeFormat.QR_CODE, width, height, hst);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // 二维矩阵转为一维像素数组（一直横着排）
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Set modules become opaque black and the rest opaque white, in row-major
                    // order: for width 3, point (x=1, y=2) lands at index 2*3+1 = 7.
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }

            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    /**
     * 解码二维码
     */
    public static String decodeQrCode(Bitmap bitmap) {
        // Every pixel is copied into an int array so RGBLuminanceSource can build a luminance
        // image, which HybridBinarizer turns into black and white for the reader.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(source));
        Reader reader = new QRCodeReader();

        String str = null;
        try {
            // Any decode failure, such as no QR code being found, is swallowed and leaves the
            // result null.
            str = reader.decode(image).getText();
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * 二维码去白边
     */
    public static BitMatrix cropQrMatrix(BitMatrix matrix) {
        // 查找非空白区域的边界
        int[] rec = matrix.getEnclosingRectangle();
        // rec[0] and rec[1] are the offset of the dark area, and rec[2] and rec[3] give
        // the new size. For example, {4,4,21,21} copies a 21×21 block starting at (4,4).
        int imgWidth = rec[2];
        int imgHeight = rec[3];
        BitMatrix im = new BitMatrix(imgWidth, imgHeight);
        im.clear();

        // Each set bit at (rec[0]+x, rec[1]+y) is copied to (x, y), so the result holds only the
        // dark area.
        for (int x = 0; x < imgWidth; x++)
            for (int y = 0; y < imgHeight; y++)
                if (matrix.get(rec[0] + x, rec[1] + y))
                    im.set(x, y);
        return im;
    }

    /**
     * View显示的内容另存为图片
     */
    public static String saveViewAsImage(Context context, View snapShotView) {
        // A toast is shown before the capture, and lastSavedPath is cleared so no earlier path
        // carries into this save.
        showLoading(context,context.getString(R.string.f_generating_images));
        lastSavedPath = "";
        Bitmap bmp = captureView(snapShotView);
        // The returned value is the user message from saveBitmapToGallery, and the same text is
        // also stored in lastSavedPath.
        return lastSavedPath = saveBitmapToGallery(context,bmp);
    }

    /**
     * 加选一张图片到相册
     */
    public static String saveBitmapToGallery(Context context, Bitmap bitmap) {

        // A null bitmap returns whatever lastSavedPath holds, unchanged, rather than a message.
        if (bitmap == null) {
            return lastSavedPath;
        }

        /**
         * 将图片保存到SD卡
         * **/
        File f = null;
        try {
            // Files go under DCIM/Camera of the external storage root, and the folder is created
            // if it is missing.
            String rootPath = getExternalStoragePath() + "/DCIM/Camera/";
            showLoading(context,context.getString(R.string.f_generating_images_));
            File dirFirstFolder = new File(rootPath);
            // The file name is the time in milliseconds.
            lastSavedPath = String.format("%1$s%2$s%3$s", rootPath, System.currentTimeMillis(), ".jpg");
            f = new File(lastSavedPath);
            if (!dirFirstFolder.exists()) { //如果该目录不存在，则创建该目录
                dirFirstFolder.mkdirs();
            }
            if (!f.exists()) { //文件不存在则新建
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            try {
                // The bitmap is written as PNG. The finally block closes the stream even when
                // compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            //通过广播通知，更新sd卡，让图片能在系统图库中显示
            Uri uri = Uri.fromFile(f);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (Exception e) {
            // Any failure clears the path, which selects the failure message below.
            lastSavedPath = "" ;
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(lastSavedPath)){
            return context.getString(R.string.s_image_save_failed);
        }
        // On success, the s_save_pictures format string gets the file path as its argument.
        return String.format(context.getString(R.string.s_save_pictures), lastSavedPath);
    }

    /**
     * 创建二维码
     */
    public static Bitmap createQrCodeTrimmed(String str, int width, int height, boolean trimmed) {
        // Any exception from encoding or bitmap creation returns null.
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Low error correction and a one-module margin keep the symbol small. When trimmed is
            // true, cropQrMatrix removes the white border, margin included.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hst.put(EncodeHintType.MARGIN, 1);
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hst);
            if (trimmed) {
                matrix = cropQrMatrix(matrix);
            }

            // The sizes come from the matrix, not the arguments, because a trimmed matrix can be
            // smaller than the requested width and height.
            int qrMatrixWidth = matrix.getWidth();
            int qrMatrixHeight = matrix.getHeight();

            // 二维矩阵转为一维像素数组（一直横着排）
            int[] pixels = new int[qrMatrixWidth * qrMatrixHeight];
            for (int y = 0; y < qrMatrixHeight; y++) {
                for (int x = 0; x < qrMatrixWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * qrMatrixWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrMatrixWidth + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(qrMatrixWidth, qrMatrixHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrMatrixWidth, 0, 0, qrMatrixWidth, qrMatrixHeight);
            return bitmap;
        } catch (Exception exp) {
            return null;
        }
    }


    /**
     * 加选一张图片到相册
     */
    public static String saveBitmapSilently(Context context, Bitmap bitmap) {

        // Unlike saveBitmapToGallery, this shows no toast. It returns the saved file path, or an
        // empty string for a null bitmap or any failure.
        if (bitmap == null) {
            return "";
        }

        /**
         * 将图片保存到SD卡
         * **/
        File f = null;
        try {
            String rootPath = getExternalStoragePath() + "/DCIM/Camera/";
            File dirFirstFolder = new File(rootPath);
            // The name is a millisecond timestamp, as in saveBitmapToGallery.
            lastSavedPath = String.format("%1$s%2$s%3$s", rootPath, System.currentTimeMillis(), ".jpg");
            f = new File(lastSavedPath);
            if (!dirFirstFolder.exists()) { //如果该目录不存在，则创建该目录
                dirFirstFolder.mkdirs();
            }
            if (!f.exists()) { //文件不存在则新建
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            //通过广播通知，更新sd卡，让图片能在系统图库中显示
            Uri uri = Uri.fromFile(f);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (Exception e) {
            lastSavedPath = "" ;
            e.printStackTrace();
        }
        return lastSavedPath ;
    }

    public static String getExternalStoragePath() {
        File sdPath = null;
        // The root directory is read only when the storage state is MEDIA_MOUNTED.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdPath = Environment.getExternalStorageDirectory();// 获取根目录
        }
        return sdPath.getPath();
    }

    /**
     * The message appears as a toast through ToastUtils.show, and nothing here tracks or dismisses
     * it.
     */
    public static void showLoading(Context context, String message) {
        ToastUtils.show(context,message);
    }

}

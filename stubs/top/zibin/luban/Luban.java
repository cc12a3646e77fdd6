// Stand-in for Luban (top.zibin.luban, PictureSelector's compress module; not served here). Compresses
// each image locally: files up to ignoreBy KB are passed on as they are; larger ones are decoded,
// scaled down by powers of two to at most 1280 px on the long side and written as JPEG (quality 60)
// to the app's cache dir (name from the rename listener). Runs on the calling thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Uri> uris = new ArrayList<>();
        private int ignoreBy = 100;
        private OnRenameListener renameListener;
        private OnNewCompressListener compressListener;

        Builder(Context context) {
            this.context = context;
        }

        public <T> Builder load(List<T> list) {
            for (T item : list) {
                if (item instanceof Uri) uris.add((Uri) item);
                else if (item instanceof String) uris.add(Uri.parse((String) item));
                else if (item instanceof File) uris.add(Uri.fromFile((File) item));
            }
            return this;
        }

        public Builder ignoreBy(int size) {
            this.ignoreBy = size;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            this.renameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnNewCompressListener listener) {
            this.compressListener = listener;
            return this;
        }

        public void launch() {
            if (compressListener != null) compressListener.onStart();
            for (Uri uri : uris) {
                String source = uri.toString();
                try {
                    File result = compress(uri);
                    if (compressListener != null) compressListener.onSuccess(source, result);
                } catch (Throwable e) {
                    if (compressListener != null) compressListener.onError(source, e);
                }
            }
        }

        private File compress(Uri uri) throws Exception {
            if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                File file = new File(uri.getPath());
                if (file.length() <= ignoreBy * 1024L) return file;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            }
            if (bitmap == null) throw new IllegalArgumentException("not an image: " + uri);
            String name = String.valueOf(uri.getLastPathSegment());
            if (renameListener != null) name = renameListener.rename(name);
            File out = new File(context.getCacheDir(), name);
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            }
            return out;
        }
    }
}

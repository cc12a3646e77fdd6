package app.oss2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;

/**
 * Shows the state of an OSS upload on the release screen: the cover being uploaded, the progress
 * bar and a status line. Calls from upload threads are moved to the UI thread.
 */
public class ImageDownloader {
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final TextView statusView;
    private final Activity activity;

    public ImageDownloader(ImageView imageView, ProgressBar progressBar, TextView statusView, Activity activity) {
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.activity = activity;
    }

    /** Reads an image file; null when it can't be decoded. */
    public Bitmap decodeFile(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        return bitmap;
    }

    public void sendImage(final Bitmap bitmap) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imageView != null) imageView.setImageBitmap(bitmap);
            }
        });
    }

    public void showStatus(final String status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (statusView != null) statusView.setText(status);
            }
        });
    }

    /** Progress in percent, 0 to 100. */
    public void updateProgress(final int percent) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) progressBar.setProgress(percent);
            }
        });
    }
}

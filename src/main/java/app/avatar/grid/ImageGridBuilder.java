package app.avatar.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.avatar.grid.layout.GridLayoutConfig;
import app.avatar.grid.listener.OnItemIndexListener;
import app.image.grid.listener.OnLoadListener;

/**
 * Combines up to 9 pictures (URLs) into one square group avatar, laid out by a GridLayoutConfig,
 * and shows it in an ImageView. Pictures load off the main thread; a picture that fails to load
 * leaves its cell in the gap colour. Sizes are in dp.
 */
public class ImageGridBuilder {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GridLayoutConfig config = new GridLayoutConfig();
    private int size;
    private int gap;
    private int gapColor;
    private String[] urls = new String[0];
    private ImageView imageView;
    private OnItemIndexListener itemIndexListener;
    private OnLoadListener loadListener;

    private ImageGridBuilder(Context context) {
        this.context = context;
        this.size = dp(100);
    }

    public static ImageGridBuilder with(Context context) {
        return new ImageGridBuilder(context);
    }

    public static ImageGridBuilder init(Context context) {
        return with(context);
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public ImageGridBuilder setLayoutConfig(GridLayoutConfig config) {
        this.config = config;
        return this;
    }

    public ImageGridBuilder config(GridLayoutConfig config) {
        return setLayoutConfig(config);
    }

    /** Side of the combined square, in dp. */
    public ImageGridBuilder setSize(int sizeDp) {
        this.size = dp(sizeDp);
        return this;
    }

    public ImageGridBuilder itemSize(int sizeDp) {
        return setSize(sizeDp);
    }

    public ImageGridBuilder setHeight(int sizeDp) {
        return setSize(sizeDp);
    }

    /** Gap between pictures, in dp. */
    public ImageGridBuilder setGap(int gapDp) {
        this.gap = dp(gapDp);
        return this;
    }

    public ImageGridBuilder setSpacing(int gapDp) {
        return setGap(gapDp);
    }

    public ImageGridBuilder spanCount(int gapDp) {
        return setGap(gapDp);
    }

    public ImageGridBuilder setGapColor(int color) {
        this.gapColor = color;
        return this;
    }

    public ImageGridBuilder placeholderColor(int color) {
        return setGapColor(color);
    }

    public ImageGridBuilder setBackgroundColor(int color) {
        return setGapColor(color);
    }

    public ImageGridBuilder setUrls(String... urls) {
        this.urls = urls == null ? new String[0] : urls;
        return this;
    }

    public ImageGridBuilder setImages(String... urls) {
        return setUrls(urls);
    }

    public ImageGridBuilder urls(String... urls) {
        return setUrls(urls);
    }

    public ImageGridBuilder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public ImageGridBuilder into(ImageView imageView) {
        return setImageView(imageView);
    }

    public ImageGridBuilder setOnItemIndexListener(OnItemIndexListener listener) {
        this.itemIndexListener = listener;
        return this;
    }

    public ImageGridBuilder setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
        return this;
    }

    public void load() {
        build();
    }

    /** Starts loading; the result goes to the ImageView and the OnLoadListener on the main thread. */
    public void build() {
        final Rect[] cells = config.layout(size, gap, urls.length);
        final String[] sources = urls;
        final int side = size;
        if (loadListener != null) {
            loadListener.onStart();
        }
        bindTouch(cells);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap combined = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(combined);
                canvas.drawColor(gapColor);
                for (int i = 0; i < cells.length; i++) {
                    Rect cell = cells[i];
                    FutureTarget<Bitmap> target = null;
                    try {
                        target = Glide.with(context).asBitmap().load(sources[i]).centerCrop()
                                .submit(cell.width(), cell.height());
                        Bitmap picture = target.get();
                        canvas.drawBitmap(picture, null, cell, null);
                    } catch (Exception e) {
                        // The cell keeps the gap colour.
                    } finally {
                        if (target != null) {
                            Glide.with(context).clear(target);
                        }
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView != null) {
                            imageView.setImageBitmap(combined);
                        }
                        if (loadListener != null) {
                            loadListener.onComplete(combined);
                        }
                    }
                });
            }
        });
    }

    /** A tap on the ImageView reports the index of the picture under it. */
    @SuppressLint("ClickableViewAccessibility")
    private void bindTouch(final Rect[] cells) {
        if (imageView == null || itemIndexListener == null) {
            return;
        }
        final OnItemIndexListener listener = itemIndexListener;
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP || v.getWidth() == 0 || v.getHeight() == 0) {
                    return event.getAction() == MotionEvent.ACTION_DOWN;
                }
                int x = (int) (event.getX() * size / v.getWidth());
                int y = (int) (event.getY() * size / v.getHeight());
                for (int i = 0; i < cells.length; i++) {
                    if (cells[i].contains(x, y)) {
                        listener.onItemIndex(i);
                        break;
                    }
                }
                return true;
            }
        });
    }
}

/*
 * Adapts Glide to the picture selector's ImageEngine interface, so that library's images, album
 * covers and grid cells are all loaded through Glide. One shared instance is handed out through a
 * holder class. Each load method first checks the context with ActivityCompatHelper and returns
 * silently when the request is not valid. It then builds one Glide request bound to that context.
 * The pause and resume methods act on the requests tied to a given context.
 */
package app.common;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.valrabex.wrapper.R;

/**
 * 图片加载实现类
 */
public class GlideImageLoader implements ImageEngine {
    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class, and JVM
     * class initialisation makes that creation happen once, even across threads.
     */
    public static final class InstanceHolder {
        public static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }

    public static GlideImageLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context))
            return;
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context))
            return;
        // Decodes at a 180 by 180 target, which sizeMultiplier then halves to 90 by 90. It is then
        // center-cropped and its corners are rounded by 8 pixels. The placeholder shows until the
        // bitmap arrives.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5F)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int width, int height) {
        if (!ActivityCompatHelper.assertValidRequest(context))
            return;
        Glide.with(context)
                .load(url)
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context))
            return;
        // Grid cells are fixed at 200 by 200 and center-cropped, so every cell gets the same
        // square size whatever the source dimensions.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Acts on the RequestManager for this context, so requests started with the same context
        // are held back until resumeRequests is called with it.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}

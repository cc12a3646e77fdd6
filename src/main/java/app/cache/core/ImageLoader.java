/*
 * A thin wrapper over Glide that loads images from a URL or any source Glide accepts into views.
 * The View-based loadImage overloads funnel into loadInto, whose custom target sets the image on
 * an ImageView and the background on any other View. The loadUrl overloads end in loadWith, which
 * binds Glide directly to an ImageView, and the shorter ones first keep only the first URL of a
 * semicolon-separated list. In both paths a resource id of 0 or -1 means no placeholder or error
 * image.
 */
package app.cache.core;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    /**
     * Set by getInstance; all loading methods are static and use no instance state.
     */
    public static ImageLoader instance = null;

    public ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if(instance==null){
            synchronized (ImageLoader.class){
                return instance = new ImageLoader();
            }
        }
        return instance;
    }
    /**
     * Passes no transformation; the -1 resource id reaches loadInto as no placeholder.
     */
    public static void loadImage(Context context, Object source, int defaultRid, View target){
        loadImage(context, source, defaultRid, null, target);
    }

    public static void loadImage(Context context, Object source, int defaultRid, BitmapTransformation imageTransformation, View target){
        // The error resource is always -1 here, so these overloads never set an error image.
        loadInto(context, source, defaultRid, -1, imageTransformation, target);
    }
    // 加载图片
    public static void loadImage(Context context, Object source, View target){
        loadImage(context, source, -1, target);
    }



    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadUrl(Context context, ImageView imageView, String url) {
        loadUrl(context, imageView, url, -1);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadUrl(Context context, ImageView imageView, String url, int defaultRid) {
        // Only the first URL of a semicolon-separated list is loaded.
        String newUrl = firstUrl(url);
        loadUrl(context, imageView, newUrl,defaultRid, -1);
    }


    /**
     * Returns the part before the first ';', or the whole string when there is none, and "" for
     * null or empty input; for "a.jpg;b.jpg" the result is "a.jpg".
     */
    public static String firstUrl(String url) {
        if(TextUtils.isEmpty(url)){
            url = "";
        }else{
            String[] urlArray = url.split(";");
            if(urlArray.length>0){
                url = urlArray[0];
            }
        }
        return url;
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadUrl(Context context, ImageView imageView, String url, BitmapTransformation imageTransformation, int defaultRid, int defaultErrorRid) {
        // Glide.with ties the request to the given context's lifecycle.
        RequestManager requestManager = Glide.with(context);
        loadWith(requestManager, imageView, url, imageTransformation,defaultRid, defaultErrorRid);
    }
    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadUrl(Context context, ImageView imageView, String url, int defaultRid, int defaultErrorRid) {
        loadUrl(context , imageView, url, null, defaultRid, defaultErrorRid);
    }

    public static void loadInto(final Context context, Object source, int defaultRid, int defaultErrorRid, final BitmapTransformation imageTransformation, final View target){
        final RequestManager requestManager = Glide.with(context);
        // Options start empty and each setting is added only when its argument is given, with both
        // 0 and -1 meaning no resource.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        if(defaultRid!=0&&defaultRid!=-1){
            options.placeholder(defaultRid);
        }
        if(imageTransformation!=null){
            options.transform(imageTransformation);
        }
        if(defaultErrorRid!=0&&defaultErrorRid!=-1){
            options.error(defaultErrorRid);
        }
        // A SimpleTarget rather than the view itself lets any View receive the result: load start,
        // success and failure each route their drawable through showDrawable.
        requestManager.load(source).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                showDrawable(target, resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                showDrawable(target, placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                showDrawable(target, errorDrawable);
            }
        });
    }

    /**
     * An ImageView receives the drawable as its image; any other View receives it as its
     * background. A null drawable (no placeholder or error image) leaves the view as it is.
     */
    private static void showDrawable(View target, Drawable drawable) {
        if(drawable==null){
            return;
        }
        if(target instanceof ImageView){
            ((ImageView)target).setImageDrawable(drawable);
        }else{
            target.setBackground(drawable);
        }
    }

    /**
     * 加载图片
     *
     * @param requestManager
     * @param url
     * @param imageView
     */
    public static void loadWith(RequestManager requestManager, ImageView imageView, String url, BitmapTransformation imageTransformation, int defaultRid, int defaultErrorRid) {
        if(url==null) url = "";
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        if(defaultRid!=0&&defaultRid!=-1){
            options.placeholder(defaultRid);
        }
        if(imageTransformation!=null){
            options.transform(imageTransformation);
        }
        if(defaultErrorRid!=0&&defaultErrorRid!=-1){
            options.error(defaultErrorRid);
        }
        // Loading into the ImageView itself lets Glide size the request to that view and manage
        // the request tied to it.
        requestManager
                .load(url)
                .apply(options)
                .into(imageView);
    }


    public static void display(Context context, ImageView imageView, String url) {
        loadUrl(context, imageView, url);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int placeholderRid) {
        loadUrl(context, imageView, url, placeholderRid);
    }

    // 按 url 加载到控件（url 在前、控件在后的写法之外的调用顺序）
    public static void loadImage(Context context, View target, String url) {
        loadImage(context, url, target);
    }

    public static void loadImage(Context context, View target, String url, int defaultRid) {
        loadImage(context, url, defaultRid, target);
    }

    /**
     * override fixes the decoded size at width by height pixels instead of the view's measured
     * size; no placeholder, error image or transformation is set.
     */
    public static void loadImageWithSize(Context context, ImageView imageView, String url, int width, int height) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().override(width, height))
                .into(imageView);
    }
}

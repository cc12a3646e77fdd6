/*
 * A RecyclerView view holder built on BaseViewHolder that applies AutoUtils screen adaptation to
 * each item view and adds chainable helpers for images, text and views. The image helpers form two
 * overload chains. Each chain narrows to one method that calls ImageLoader: loadImageWithListener
 * for any image object, and loadUrlImageWithListener for URL strings. The shorter overloads fill
 * in -1 for the placeholder or error and null for the transformation. The other helpers look up a
 * child view by id through getView and mostly return this for chaining.
 */
package com.valrabex.wrapper.base;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import app.cache.core.ImageLoader;

import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * <p>
 * 继承BaseViewHolder
 * 集成AutoUtils屏幕适配
 * 扩展一些RecyclerView常用的操作
 * <p/>
 */

public class BaseRecyclerHolder extends BaseViewHolder {

    /**
     * The item view tree is adapted once, when the holder is created, so later binds that reuse
     * this holder do not repeat it.
     */
    public BaseRecyclerHolder(View itemView) {
        super(itemView);
        AutoUtils.auto(itemView);
    }

    public BaseRecyclerHolder loadImage(Context context, int viewId, Object image) {
        // Passes -1 as the placeholder, and the next overload passes -1 as the error, so
        // loadImage(ctx, id, img) ends as loadInto(ctx, img, -1, -1, null, view).
        return loadImagePlaceholder(context, viewId, image, -1);
    }

    public BaseRecyclerHolder loadImageSized(Context context, int viewId, Object image,
                                             int placeholder, int error) {
        // The transformation slot is always null here.
        return loadImageWithListener(context, viewId, image, null, placeholder, error);
    }

    public BaseRecyclerHolder loadImagePlaceholder(Context context, int viewId, Object image,
                                                   int placeholder) {
        return loadImageSized(context, viewId, image, placeholder, -1);
    }

    public BaseRecyclerHolder loadImageWithListener(final Context context, int viewId, Object image,
                                                    BitmapTransformation transformation,
                                                    final int placeholder, final int error) {
        ImageLoader.loadInto(context, image, placeholder, error, transformation, getView(viewId));
        return this;
    }

    public BaseRecyclerHolder loadUrlImage(Context context, int viewId, String imgUrl) {
        // Follows the same defaulting as the generic chain, ending in loadUrl(ctx, view, url,
        // null, -1, -1).
        return loadUrlImagePlaceholder(context, viewId, imgUrl, -1);
    }

    public BaseRecyclerHolder loadUrlImagePlaceholder(Context context, int viewId, String imgUrl,
                                                      int placeholder) {
        return loadUrlImageSized(context, viewId, imgUrl, placeholder, -1);
    }

    public BaseRecyclerHolder loadUrlImageSized(Context context, int viewId, String imgUrl,
                                                int placeholder, int error) {
        return loadUrlImageWithListener(context, viewId, imgUrl, null, placeholder, error);
    }

    public BaseRecyclerHolder loadUrlImageWithListener(Context context, int viewId, String imgUrl,
                                                       BitmapTransformation transformation, int placeholder,
                                                       int error) {
        // getView is generic, so the id must name an ImageView or this assignment throws
        // ClassCastException.
        ImageView view = getView(viewId);
        ImageLoader.loadUrl(context, view, imgUrl, transformation, placeholder, error);
        return this;
    }

    /**
     * Returns BaseViewHolder, so a chain continued after this call only sees the base type's
     * methods.
     */
    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseRecyclerHolder setStrikeThroughText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        // setFlags replaces every paint flag with exactly these two, so it does not add to flags
        // already set.
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        view.setText(text);
        return this;
    }

    public BaseRecyclerHolder setViewEnabled(int viewId, boolean enable) {
        // The id must name a TextView or a subclass, even though only setEnabled is used.
        TextView view = getView(viewId);
        view.setEnabled(enable);
        return this;
    }

    public BaseRecyclerHolder setVisibleText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        // Forces VISIBLE before setting the text, so a view hidden by an earlier bind of this
        // reused holder shows again.
        view.setVisibility(View.VISIBLE);
        view.setText(text);
        return this;
    }

    /**
     * Takes the ImageView itself rather than an id, returns nothing, and uses the loadUrl overload
     * without a transformation.
     */
    public void setImageManager(Context context,ImageView view, String imgUrl, int placeholder, int error) {
        ImageLoader.loadUrl(context, view, imgUrl, placeholder, error);
    }

}

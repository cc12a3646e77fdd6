/*
 * A list-item view holder, built on BaseViewHolder, that runs AutoUtils on the item view once and
 * then offers chainable setters for text and images. The image setters form two overload chains.
 * Each shorter overload fills a missing placeholder or error resource with -1 and a missing
 * transformation with null. The setBackground chain ends in ImageLoader.loadInto on any View, and
 * the setImageManager chain ends in ImageLoader.loadUrl on an ImageView. Every setter finds its
 * view by id with getView and returns this, except the last one, which takes the ImageView itself
 * and returns nothing.
 */
package com.example.chaoyun.basic;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import app.cache.core.ImageLoader;

import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BaseRecyclerHolder extends BaseViewHolder {

    public BaseRecyclerHolder(View view) {
        super(view);
        // Runs on the whole item view once, when the holder is built, before any setter reaches a
        // child view.
        AutoUtils.auto(view);
    }

    public BaseRecyclerHolder setBackground(Context context, int viewId, Object imgUrl) {
        // Starts the chain with placeholderRes -1; the next overloads add errorRes -1 and a null
        // transformation before calling ImageLoader.loadInto.
        return setBackground(context, viewId, imgUrl, -1);
    }

    /**
     * Declared to return BaseViewHolder, so a call chained after this one can only use the base
     * class's methods.
     */
    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseRecyclerHolder setImageManager(Context mContext, int viewId, String imgUrl) {
        return setImageManager(mContext, viewId, imgUrl, -1);
    }

    public BaseRecyclerHolder setTextDelete(int viewId, CharSequence value) {
        TextView tv = getView(viewId);
        //设置文字里面的中划线
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv.setText(value);
        return this;
    }

    public BaseRecyclerHolder setTextEnabled(int viewId, boolean enabled) {
        TextView view = getView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    public BaseRecyclerHolder setVisibleText(int viewId, CharSequence value) {
        TextView tv = getView(viewId);
        // Sets VISIBLE every time, so a view that an earlier bind hid on a reused holder shows
        // again.
        tv.setVisibility(View.VISIBLE);
        tv.setText(value);
        return this;
    }

    public BaseRecyclerHolder setBackground(Context mContext, int viewId, Object imgUrl, int placeholderRes) {
        return setBackground(mContext, viewId, imgUrl, placeholderRes, -1);
    }

    public BaseRecyclerHolder setImageManager(Context mContext, int viewId, String imgUrl, int placeholderRes) {
        return setImageManager(mContext, viewId, imgUrl, placeholderRes, -1);
    }

    public BaseRecyclerHolder setBackground(Context mContext, int viewId, Object imgUrl, int placeholderRes, int errorRes) {
        return setBackground(mContext, viewId, imgUrl, null, placeholderRes, errorRes);
    }

    public BaseRecyclerHolder setImageManager(Context mContext, int viewId, String imgUrl, int placeholderRes, int errorRes) {
        return setImageManager(mContext, viewId, imgUrl, null, placeholderRes, errorRes);
    }

    public BaseRecyclerHolder setBackground(Context mContext, int viewId, Object imgUrl, BitmapTransformation transformation, int placeholderRes, int errorRes) {
        // getView only needs a plain View here; imgUrl stays an Object and is passed to
        // ImageLoader.loadInto unchanged.
        View backgroundView = getView(viewId);
        ImageLoader.loadInto(mContext, imgUrl, placeholderRes, errorRes, transformation, backgroundView);
        return this;
    }

    public BaseRecyclerHolder setImageManager(Context mContext, int viewId, String imgUrl, BitmapTransformation transformation, int placeholderRes, int errorRes) {
        // The generic getView result is cast on assignment, so an id that is not an ImageView
        // throws ClassCastException here.
        ImageView backgroundView = getView(viewId);
        ImageLoader.loadUrl(mContext, backgroundView, imgUrl, transformation, placeholderRes, errorRes);
        return this;
    }

    /**
     * Takes the ImageView directly and returns void, so this call cannot be chained, unlike the
     * other setters.
     */
    public void setImageManager(Context mContext, ImageView backgroundView, String imgUrl, int width, int height) {
        ImageLoader.loadImageWithSize(mContext, backgroundView, imgUrl, width, height);
    }
}

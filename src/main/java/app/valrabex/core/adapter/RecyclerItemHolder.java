/*
 * RecyclerView counterpart of AdapterViewHolder, offering the same chained setters over an item
 * view that RecyclerView supplies and recycles. The constructor adapts the item view through
 * AutoUtils and takes its context from that view. Most setters resolve their target through
 * findView, which caches child views by id, so a holder rebound many times looks each id up only
 * once while that id is found.
 */
package app.valrabex.core.adapter;

import app.cache.core.ImageLoader;
import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义ViewHolder
 */
public class RecyclerItemHolder extends RecyclerView.ViewHolder implements ViewHelper<RecyclerItemHolder> {

    /**
     * Per-holder cache of child views by id. It is valid because a RecyclerView holder stays tied
     * to one item view.
     */
    public SparseArray<View> views;
    public Context context;

    public RecyclerItemHolder(View itemView) {
        super(itemView);
        // The context comes from the item view, so image loading and resource lookups use the
        // context the view was inflated with.
        context=itemView.getContext();
        views = new SparseArray<View>();
        AutoUtils.adaptView(itemView);
    }

    @Override
    public View getConvertView() {
        return itemView;
    }

    /**
     * Cache first, then findViewById. A missing id caches null and is searched again on the next
     * call. The unchecked cast can fail at the caller if the type is wrong.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    @Override
    public RecyclerItemHolder setAlpha(int viewId, float alphaValue) {
        // Below API 11 View.setAlpha is not available, so a zero-duration AlphaAnimation with
        // fillAfter holds the requested alpha instead.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(alphaValue);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(alphaValue, alphaValue);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    @Override
    public RecyclerItemHolder setImageUrl(int viewId, String url) {
        View view = findView(viewId);
        ImageLoader.loadImage(context, view, url);
        return this;
    }

    @Override
    public RecyclerItemHolder setBackgroundColor(int viewId, int value) {
        findView(viewId).setBackgroundColor(value);
        return this;
    }

    /**
     * The view must implement Checkable, otherwise the cast throws ClassCastException; the
     * TextView, ImageView and ProgressBar setters below cast in the same way.
     */
    @Override
    public RecyclerItemHolder setChecked(int viewId, boolean value) {
        ((Checkable) findView(viewId)).setChecked(value);
        return this;
    }

    @Override
    public RecyclerItemHolder setBackgroundRes(int viewId, int imageResId) {
        findView(viewId).setBackgroundResource(imageResId);
        return this;
    }

    @Override
    public RecyclerItemHolder setTextColor(int viewId, int textColor) {
        ((TextView) findView(viewId)).setTextColor(textColor);
        return this;
    }

    @Override
    public RecyclerItemHolder setImageResource(int viewId, int imageResId) {
        ((ImageView) findView(viewId)).setImageResource(imageResId);
        return this;
    }

    @Override
    public RecyclerItemHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) findView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    @Override
    public RecyclerItemHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) findView(viewId)).setImageDrawable(drawable);
        return this;
    }


    @Override
    public RecyclerItemHolder setTypefaceToIds(Typeface typeface, int... viewId) {
        // Each id must be a TextView. The subpixel flag is ORed in, keeping the view's existing
        // paint flags.
        for (int id : viewId) {
            TextView tv = findView(id);
            tv.setTypeface(typeface);
            tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }


    @Override
    public RecyclerItemHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Loads the drawable through the item view's context and delegates to setImageDrawable, which
     * needs an ImageView target.
     */
    @Override
    public RecyclerItemHolder setImageDrawableRes(int viewId, int drawableId) {
        return setImageDrawable(viewId, context.getResources().getDrawable(drawableId));
    }

    @Override
    public RecyclerItemHolder setTagWithKey(int viewId, int key, Object tag) {
        findView(viewId).setTag(key,tag);
        return this;
    }



    @Override
    public RecyclerItemHolder setTag(int viewId, Object object) {
        findView(viewId).setTag(object);
        return this;
    }

    @Override
    public RecyclerItemHolder setHint(int viewId, String text) {
        return null;
    }

    @Override
    public RecyclerItemHolder setText(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    /**
     * textColor is a color resource id, resolved here to a color value before it is applied.
     */
    @Override
    public RecyclerItemHolder setTextColorRes(int viewId, int textColor) {
        ((TextView) findView(viewId)).setTextColor(context.getResources().getColor(textColor));
        return this;
    }

    @Override
    public RecyclerItemHolder setTypeface(int viewId, Typeface typeface) {
        {
            TextView tv = findView(viewId);
            tv.setTypeface(typeface);
            tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * false yields GONE, not INVISIBLE, so the view's layout space is released.
     */
    @Override
    public RecyclerItemHolder setVisible(int viewId, boolean isVisible) {
        findView(viewId).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }


    @Override
    public RecyclerItemHolder setInvisible(int viewId) {
        findView(viewId).setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * 隐藏View
     */
    @Override
    public RecyclerItemHolder setGone(int viewId) {
        findView(viewId).setVisibility(View.GONE);
        return this;
    }



    /**
     * 显示View
     */
    @Override
    public RecyclerItemHolder setVisible(int viewId) {
        findView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public RecyclerItemHolder setSelected(int viewId, boolean selected) {
        findView(viewId).setSelected(selected);
        return this;
    }

    @Override
    public RecyclerItemHolder setTextRes(int viewId, int textId) {
        ((TextView) findView(viewId)).setText(textId);
        return this;
    }

    /**
     * The float goes to TextView.setTextSize(float), which treats it as sp.
     */
    @Override
    public RecyclerItemHolder setTextSize(int viewId, float textSize) {
        ((TextView) findView(viewId)).setTextSize(textSize);
        return this;
    }

    @Override
    public RecyclerItemHolder setProgress(int viewId, int progress) {
        ((ProgressBar) findView(viewId)).setProgress(progress);
        return this;
    }
}

/*
 * Binds data into the child views of an adapter row through chained setters. obtain either builds
 * a new holder, which inflates the layout and stores itself in the root view's tag, or reads that
 * holder back from a recycled convertView and only updates its position. Most setters find their
 * target through findView, which caches child views by id in a SparseArray so that rebinding a
 * reused row skips findViewById, and they return this so calls can be chained.
 */
package app.valrabex.core.adapter;

import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;
import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AdapterViewHolder implements ViewHelper<AdapterViewHolder> {

    public Context context;

    /**
     * Cache of child views keyed by view id, filled lazily by findView and kept for as long as the
     * row is reused.
     */
    public SparseArray<View> views;

    public View itemView;

    /**
     * Row index of the item currently bound; obtain overwrites it on each reuse, so it tracks the
     * latest bind and not the first one.
     */
    public int position;
    public int layoutId;

    /**
     * Inflates the row, adapts it through AutoUtils once per inflation, and ties the holder to the
     * root view so that it can be recovered later.
     */
    public AdapterViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.layoutId = layoutId;
        this.position = position;
        itemView = UiUtils.inflate(layoutId, parent);
        // obtain depends on this tag: a recycled convertView is cast straight back to
        // AdapterViewHolder, so the tag must not be replaced elsewhere.
        itemView.setTag(this);
        views = new SparseArray<View>();
        AutoUtils.adaptView(itemView);
    }

    /**
     * On reuse the layoutId argument is not compared with the holder's own layoutId, so a
     * convertView built from one layout is returned as is even when another layout is requested.
     */
    public static AdapterViewHolder obtain(Context context, ViewGroup parent,
                                           View convertView, int layoutId, int position) {
        if (convertView == null) {
            return new AdapterViewHolder(context, parent, layoutId, position);
        } else {
            AdapterViewHolder holder = (AdapterViewHolder) convertView.getTag();
            holder.setPosition(position);
            return holder;
        }
    }

    @Override
    public View getConvertView() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Looks up the cache first and falls back to findViewById, storing the result. A missing id
     * stores null, so the next call searches the tree again. The unchecked cast means a wrong
     * target type only fails at the caller's assignment.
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
    public AdapterViewHolder setImageUrl(int viewId, String url) {
        View view = findView(viewId);
        ImageLoader.loadImage(context, view, url);
        return this;
    }

    @Override
    public AdapterViewHolder setBackgroundColor(int viewId, int value) {
        findView(viewId).setBackgroundColor(value);
        return this;
    }

    @Override
    public AdapterViewHolder setAlpha(int viewId, float alphaValue) {
        // View.setAlpha exists from API 11 on. On older platforms a zero-length AlphaAnimation
        // from and to the same value, with fillAfter set, keeps the view drawn at that alpha.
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
    public AdapterViewHolder setBackgroundRes(int viewId, int imageResId) {
        findView(viewId).setBackgroundResource(imageResId);
        return this;
    }

    /**
     * The view must implement Checkable, otherwise the cast throws ClassCastException; the same
     * holds for the TextView, ImageView and ProgressBar casts below.
     */
    @Override
    public AdapterViewHolder setChecked(int viewId, boolean value) {
        ((Checkable) findView(viewId)).setChecked(value);
        return this;
    }

    @Override
    public AdapterViewHolder setTextColor(int viewId, int textColor) {
        ((TextView) findView(viewId)).setTextColor(textColor);
        return this;
    }

    @Override
    public AdapterViewHolder setImageResource(int viewId, int iconResId) {
        ((ImageView) findView(viewId)).setImageResource(iconResId);
        return this;
    }

    @Override
    public AdapterViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) findView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    @Override
    public AdapterViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) findView(viewId)).setImageDrawable(drawable);
        return this;
    }

    @Override
    public AdapterViewHolder setImageDrawableRes(int viewId, int drawableId) {
        // Resolves the drawable from the holder's context and then goes through setImageDrawable,
        // so the target must be an ImageView.
        return setImageDrawable(viewId, context.getResources().getDrawable(drawableId));
    }

    @Override
    public AdapterViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    @Override
    public AdapterViewHolder setTagWithKey(int viewId, int key, Object tag) {
        findView(viewId).setTag(key,tag);
        return this;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public AdapterViewHolder setTag(int viewId, Object object) {
        findView(viewId).setTag(object);
        return this;
    }

    @Override
    public AdapterViewHolder setText(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    @Override
    public AdapterViewHolder setTypefaceToIds(Typeface typeface, int... viewId) {
        // Each id is resolved through the cache. Subpixel rendering is ORed into the existing
        // paint flags, so flags already set on the view are kept.
        for (int id : viewId) {
            TextView tv = findView(id);
            tv.setTypeface(typeface);
            tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public AdapterViewHolder setStrikeText(int viewId, CharSequence text) {
        TextView tv = findView(viewId);
        // setFlags replaces the whole flag set with strike-through plus anti-aliasing, so any
        // other paint flags, such as the subpixel flag set by setTypeface, are cleared.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//设置中划线并加清晰
        tv.setText(text);
        return this;
    }

    /**
     * textColor is a color resource id that is resolved to a color value through the context,
     * unlike setTextColor, which takes the color value itself.
     */
    @Override
    public AdapterViewHolder setTextColorRes(int viewId, int textColor) {
        ((TextView) findView(viewId)).setTextColor(context.getResources().getColor(textColor));
        return this;
    }

    @Override
    public AdapterViewHolder setTypeface(int viewId, Typeface typeface) {
        {
            TextView tv = findView(viewId);
            tv.setTypeface(typeface);
            tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    @Override
    public AdapterViewHolder setGone(int viewId) {
        findView(viewId).setVisibility(View.GONE);
        return this;
    }

    @Override
    public AdapterViewHolder setVisible(int viewId) {
        findView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public AdapterViewHolder setVisible(int viewId, boolean isVisible) {
        // false maps to GONE rather than INVISIBLE, so a hidden view gives up its layout space.
        findView(viewId).setVisibility(isVisible?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public AdapterViewHolder setInvisible(int viewId) {
        findView(viewId).setVisibility(View.INVISIBLE);
        return this;
    }


    @Override
    public AdapterViewHolder setHint(int viewId, String text) {
        return null;
    }

    @Override
    public AdapterViewHolder setSelected(int viewId, boolean selected) {
        findView(viewId).setSelected(selected);
        return this;
    }

    @Override
    public AdapterViewHolder setTextRes(int viewId, int textId) {
        ((TextView) findView(viewId)).setText(textId);
        return this;
    }

    /**
     * The value goes to TextView.setTextSize(float), which reads it as scaled pixels (sp).
     */
    @Override
    public AdapterViewHolder setTextSize(int viewId, float textSize) {
        ((TextView) findView(viewId)).setTextSize(textSize);
        return this;
    }

    @Override
    public AdapterViewHolder setProgress(int viewId, int progress) {
        ((ProgressBar) findView(viewId)).setProgress(progress);
        return this;
    }
}

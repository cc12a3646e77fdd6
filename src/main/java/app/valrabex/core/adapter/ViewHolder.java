/*
 * Wraps one item's root view and caches its child views by id, so repeated lookups skip
 * findViewById. Each setter looks its view up through findView, casts it to the widget type it
 * needs, changes one property and returns this so calls chain. The constructor runs
 * AutoUtils.adapt on the root once. The image methods hand an ImageView to ImageLoader and return
 * nothing, so they must end a chain.
 */
package app.valrabex.core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import app.cache.core.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import widget.style.auto.layout.util.AutoUtils;

/**
 * 通用型ViewHolder
 */
public class ViewHolder {
    /**
     * Root of the item layout; every lookup in findView searches within it.
     */
    public View rootView;
    // 用来存放ItemView里面的view
    public SparseArray<View> views;

    /**
     * Starts with an empty cache and applies AutoUtils.adapt to the root once per holder, not on
     * each setter call.
     */
    public ViewHolder(View rootView) {
        this.rootView = rootView;
        this.views = new SparseArray<>();
        AutoUtils.adapt(rootView);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Checks the cache first and calls findViewById only on a miss, storing the result. An id
     * absent from the layout is cached as null, so each later call searches again. The cast is
     * unchecked, so a wrong target type throws ClassCastException at the caller's assignment, not
     * inside this method.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * If the id is not in the layout, findView returns null and this method, like every setter
     * that calls a method on the result, throws NullPointerException.
     */
    public ViewHolder setImageResource(int viewId, @DrawableRes int resId) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Forces the view visible before setting the text, undoing an earlier setGone or setInvisible
     * on the same view.
     */
    public ViewHolder setVisibleText(int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        return this;
    }

    /**
     * 0x0F = Linkify.ALL: web URLs, e-mail addresses, phone numbers and map addresses become links.
     */
    public ViewHolder linkify(int viewId) {
        Linkify.addLinks((TextView) findView(viewId), 0x0F);
        return this;
    }

    /**
     * Will set the text of a TextView of viewId and apply strike to it.
     */
    public ViewHolder setStrikeText(int viewId, CharSequence value) {
        TextView view = findView(viewId);
        // Paint.setFlags replaces the whole flag set instead of adding to it, so only
        // strike-through and anti-aliasing remain, and they stay on the view for later text.
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        view.setText(value);

        return this;
    }

    /**
     * The int is read as a string resource id, not as text; to show a number, pass it to setText
     * as a String.
     */
    public ViewHolder setTextRes(int viewId, @StringRes int textResId) {
        TextView view = findView(viewId);
        view.setText(textResId);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, @DrawableRes int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    @SuppressLint("NewApi")
    public ViewHolder setAlpha(int viewId, float value) {
        // From API 11 the alpha property is set directly; below that, a zero-length AlphaAnimation
        // with fillAfter keeps the view drawn at that alpha without changing the property itself.
        if (Build.VERSION.SDK_INT >= 11) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public ViewHolder setVisible(int viewId) {
        View view = findView(viewId);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * GONE also frees the view's layout space, while setInvisible keeps that space.
     */
    public ViewHolder setVisibleOrGone(int viewId, boolean visible) {
        View view = findView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setGone(int viewId) {
        View view = findView(viewId);
        view.setVisibility(View.GONE);
        return this;
    }

    public ViewHolder setInvisible(int viewId) {
        View view = findView(viewId);
        view.setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * Sets the typeface and ORs in subpixel positioning on each id in turn, keeping the view's
     * other paint flags; an empty id list changes nothing.
     */
    public ViewHolder setTypefaceForAll(Typeface typeface, @IdRes int... viewId) {
        int size = viewId.length;
        TextView view;
        for (int i = 0; i < size; ++i) {
            view = findView(viewId[i]);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = findView(viewId);
        view.setTypeface(typeface);
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    /**
     * Keyed tags are stored separately from the plain tag; Android rejects keys that are not
     * application resource ids with IllegalArgumentException.
     */
    public ViewHolder setTagWithKey(int viewId, int key, Object value) {
        View view = findView(viewId);
        view.setTag(key, value);
        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        final View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    public Object getTag(int viewId) {
        final View view = findView(viewId);
        return view.getTag();
    }

    public Object getTagByKey(int viewId, int key) {
        final View view = findView(viewId);
        return view.getTag(key);
    }

    public ViewHolder setSelected(int viewId, boolean selected) {
        final View view = findView(viewId);
        view.setSelected(selected);
        return this;
    }

    @SuppressLint("NewApi")
    public ViewHolder setRating(int viewId, float rating) {
        final RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    @SuppressLint("NewApi")
    public ViewHolder setRatingAndMax(int viewId, float rating, int maxRating) {
        final RatingBar view = findView(viewId);
        view.setMax(maxRating);
        view.setRating(rating);
        return this;
    }

    /**
     * Sets the maximum before the progress, as setRatingAndMax also does, because ProgressBar
     * clamps progress to the current maximum. With a max of 100, calling (id, 150, 200) gives 150;
     * in the reverse order the progress would be clamped to 100 and stay there.
     */
    public ViewHolder setProgressAndMax(int viewId, int progress, int max) {
        final ProgressBar view = findView(viewId);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * A value above the current maximum is clamped to it; use setProgressAndMax when the maximum
     * changes too.
     */
    public ViewHolder setProgress(int viewId, int progress) {
        final ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        final View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * Null or empty id arrays are skipped. Every id gets the same listener, which can tell the
     * views apart by the clicked view's id.
     */
    public ViewHolder setOnClickListeners(View.OnClickListener listener, @IdRes int... viewIds) {
        if (viewIds != null && viewIds.length > 0) {
            for (int id : viewIds) {
                setOnClickListener(id, listener);
            }
        }
        return this;
    }

    public ViewHolder setOnCheckedChangeListener(int viewId,
                                                  CompoundButton.OnCheckedChangeListener listener) {
        // Casts to CompoundButton, so the id must name one; unlike setChecked, this does not
        // accept a CheckedTextView.
        final CompoundButton view = findView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    /**
     * 更新选中状态，支持 CompoundButton（CheckBox,RadioButton,SwitchCompat）和 CheckedTextView
     */
        public ViewHolder setChecked(int viewId, boolean isChecked) {
            // Tests the type instead of casting, so an id naming any other view, or no view at
            // all, is ignored rather than failing.
            final View view = findView(viewId);
            if (view instanceof CompoundButton) {
                ((CompoundButton) view).setChecked(isChecked);
            }else if(view instanceof CheckedTextView){
                ((CheckedTextView) view).setChecked(isChecked);
            }
            return this;
        }

    public ViewHolder setHint(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setHint(text);
        return this;
    }

    public ViewHolder setHintRes(int viewId, @StringRes int textResId) {
        TextView view = findView(viewId);
        view.setHint(textResId);
        return this;
    }

    /**
     * return true to consume
     */
    public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        final View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
    public ViewHolder setBackgroundDrawable(int viewId, Drawable drawable) {
        View view = findView(viewId);
        // setBackground exists only from API 16; older releases use setBackgroundDrawable. A null
        // drawable removes the background.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public void loadImage(Context context, int viewId, String url) {
        // The view is cast to ImageView, so the id must name one; the method returns void and
        // cannot be chained.
        ImageLoader.loadUrl(context, (ImageView) findView(viewId), url, -1);
    }

    public void loadImageWithPlaceholder(Context context, int viewId, String url, int placeholderRes) {
        ImageLoader.loadUrl(context, (ImageView) findView(viewId), url, placeholderRes, -1);
    }

    public void loadImageWithTransformation(Context context, int viewId, String url, BitmapTransformation transformation, int placeholderRes) {
        ImageLoader.loadUrl(context, (ImageView) findView(viewId), url, transformation, placeholderRes, -1);
    }

    /**
     * Unlike the other loaders, this passes the requested width and height and no placeholder or
     * trailing -1.
     */
    public void loadImageWithSize(Context context, int viewId, String url, int width, int height) {
        ImageLoader.loadImageWithSize(context, (ImageView) findView(viewId), url, width, height);
    }

    /**
     * Takes the ImageView directly and bypasses the cache, so it works on any view, including one
     * outside this holder's root.
     */
    public void loadImageIntoView(Context context, ImageView view, String url, int placeholderRes) {
        ImageLoader.loadUrl(context, view, url, placeholderRes, -1);
    }
}

/*
 * Contract for a view holder that changes child views found by id, each setter returning VH so
 * calls chain, as in holder.setText(id, s).setGone(other); getConvertView returns the holder's
 * root view.
 */
package app.valrabex.core.adapter;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ViewHelper<VH> {
    View getConvertView();

    VH setImageUrl(int viewId, String imageUrl);

    VH setImageResource(int viewId, int resId);

    VH setImageBitmap(int viewId, Bitmap bitmap);

    VH setImageDrawable(int viewId, Drawable drawable);

    VH setImageDrawableRes(int viewId, int drawableId);

    VH setBackgroundColor(int viewId, int color);

    VH setBackgroundRes(int viewId, int resId);

    VH setProgress(int viewId, int progress);

    VH setAlpha(int viewId, float alpha);

    VH setTextColor(int viewId, int textColor);

    VH setTextColorRes(int viewId, int textColorId);

    VH setText(int viewId, String text);

    VH setTextRes(int viewId, int textId);

    VH setTextSize(int viewId, float textSize);

    VH setTag(int viewId, Object tag);

    VH setTagWithKey(int viewId, int key, Object tag);

    VH setChecked(int viewId, boolean checked);

    VH setSelected(int viewId, boolean selected);

    VH setVisible(int viewId);

    VH setVisible(int viewId, boolean visible);

    VH setInvisible(int viewId);

    VH setGone(int viewId);

    VH setHint(int viewId, String hint);

    VH setOnClickListener(int viewId, View.OnClickListener onClickListener);

    VH setTypeface(int viewId, Typeface typeface);

    /**
     * The typeface comes first so that any number of view ids can follow as varargs, letting one
     * call style several views.
     */
    VH setTypefaceToIds(Typeface typeface, int... viewIds);
}

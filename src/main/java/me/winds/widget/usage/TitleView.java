package me.winds.widget.usage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.winds.widget.R;

/**
 * The screen title bar: back image (iv_title_left) or text on the left, the title in the centre
 * (tv_title_center) and an optional image or text on the right.
 */
public class TitleView extends RelativeLayout {

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_title_view, this, true);
        setBackgroundResource(R.color.title_view_background);
    }

    public TitleView setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tv_title_center)).setText(title);
        return this;
    }

    public TitleView setTitle(int resId) {
        return setTitle(getContext().getString(resId));
    }

    public CharSequence getTitle() {
        return ((TextView) findViewById(R.id.tv_title_center)).getText();
    }

    /** Shows or hides (GONE) the child with the given id. */
    public TitleView setVisibilityById(int id, boolean visible) {
        View view = findViewById(id);
        if (view != null) view.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Sets the text of a TextView child and shows it. */
    public TitleView showTextById(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(VISIBLE);
        }
        return this;
    }

    /** Sets the image of an ImageView child and shows it. */
    public TitleView showImageById(int id, int resId) {
        View view = findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
            view.setVisibility(VISIBLE);
        }
        return this;
    }

    public TitleView setOnClickListenerById(int id, OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) view.setOnClickListener(listener);
        return this;
    }
}

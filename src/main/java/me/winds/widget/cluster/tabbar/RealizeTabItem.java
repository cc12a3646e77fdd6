/*
 * Tab view that inflates the same layout as the normal tab plus a dot view, and leaves its
 * selected look to the state of the icon and title views rather than to colour code. It shows a
 * dot or a numeric badge, both cleared by hideBadges, and marks itself selected when given
 * position 0.
 */
package me.winds.widget.cluster.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.winds.widget.R;

public class RealizeTabItem extends TabItem {
    public ImageView icon;
    public TextView title;
    public TextView messageView;
    public View dotView;

    public int tabPosition = -1;

    public RealizeTabItem(@NonNull Context context) {
        this(context, null);
    }

    public RealizeTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealizeTabItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_normal_tab, this, true);
        icon = findViewById(R.id.image);
        title = findViewById(R.id.txt);
        messageView = findViewById(R.id.msg);
        dotView = findViewById(R.id.dot);
        // Reads the theme's borderless selectable background as touch-feedback drawable. The
        // TypedArray is recycled afterwards, as the platform requires.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = typedArray.getDrawable(0);
        setBackgroundDrawable(drawable);
        typedArray.recycle();
    }

    public RealizeTabItem setIconAndTitle(@DrawableRes int iconId, @NonNull String title) {
        this.icon.setImageResource(iconId);
        this.title.setText(title);
        return this;
    }

    @Override
    public int getTabId() {
        // No id is kept, so every instance reports 0. Callers tell these tabs apart by
        // getTabPosition.
        return 0;
    }

    @Override
    public int getTabPosition() {
        return tabPosition;
    }

    public String getTitle() {
        return title.getText().toString();
    }

    @Override
    public void hideBadges() {
        dotView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    @Override
    public void setDot(boolean show) {
        dotView.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setMessage(int count) {
        // Counts of zero or less leave the badge as it was, so hideBadges is the way to clear it
        // here. Counts of 100 and up show "99+", e.g. 250 becomes "99+" while 42 shows "42".
        if (count > 0) {
            messageView.setVisibility(VISIBLE);
            if (count < 100) {
                messageView.setText(String.valueOf(count));
            } else {
                String text = String.format("%1$d+", 99);
                messageView.setText(text);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the selected state changes. The look then depends on whatever state-aware drawables
        // and text colours the layout uses.
        icon.setSelected(selected);
        title.setSelected(selected);
    }

    @Override
    public void setTabPosition(int position) {
        this.tabPosition = position;
        // Position 0 selects itself, matching TabBar's starting currentPosition of 0.
        if (position == 0) {
            setSelected(true);
        }
    }
}

/*
 * Abstract base for the tab views held by TabBar; each constructor runs AutoUtils.apply on the
 * view. Subclasses supply id, position, badge and selection handling, while title and icon tint do
 * nothing unless overridden.
 */
package me.winds.widget.cluster.tabbar;

import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.winds.widget.autolayout.AutoFrameLayout;

public abstract class TabItem extends AutoFrameLayout {
    public TabItem(@NonNull Context context) {
        super(context);
        AutoUtils.apply(this);
    }

    public TabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AutoUtils.apply(this);
    }

    public TabItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoUtils.apply(this);
    }

    abstract public int getTabId();

    abstract public int getTabPosition();

    public void setTitle(String title) {
    }

    public void setIconTint(String color) {
    }

    abstract public void hideBadges();

    abstract public void setDot(boolean show);

    abstract public void setMessage(int count);

    /**
     * Re-declared abstract so every tab must override View.setSelected with its own selected look.
     */
    @Override
    abstract public void setSelected(boolean selected);

    abstract public void setTabPosition(int position);
}

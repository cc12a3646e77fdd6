/*
 * Builds one tab of the bar from the view_normal_tab layout and colours its icon and title from
 * hex colour strings, mostly taken from ThemeColors. The colour follows a fixed priority: a tint
 * set through setIconTint wins in every state, then the selectedTint passed to the four-argument
 * setup for the selected state, then the theme text colour, while unselected tabs fall back to the
 * theme secondary colour. setTabPosition, called by the bar when the tab is added, records the
 * index and selects the tab at index 0.
 */
package me.winds.widget.cluster.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.winds.widget.R;
import widget.style.ThemeColors;

public class NormalTabItem extends TabItem {
    public ImageView icon;
    public TextView title;
    public TextView messageView;

    /**
     * Caller-chosen identifier stored by setup and returned by getTabId; it is unrelated to the
     * tab's index.
     */
    public int tabId;
    /**
     * Index in the bar, -1 until setTabPosition runs.
     */
    public int position = -1;
    // 图标着色
    public String tintColor;
    /**
     * Selected-state colour string, read by setSelected only while tintColor is empty.
     */
    public String selectedTint;

    public NormalTabItem(@NonNull Context context) {
        this(context, null);
    }

    public NormalTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalTabItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_normal_tab, this, true);
        icon = findViewById(R.id.image);
        title = findViewById(R.id.txt);
        messageView = findViewById(R.id.msg);
        // The tab starts in the unselected look. Every colour goes through Color.parseColor, so
        // each string must be in a form it accepts or the call throws IllegalArgumentException.
        icon.setColorFilter(Color.parseColor(ThemeColors.getColorSecondary()));
        title.setTextColor(Color.parseColor(ThemeColors.getColorSecondary()));
    }

    @Override
    public void setIconTint(String color) {
        // Stored so that later setSelected calls keep this colour. An empty or null string clears
        // it and restores the secondary colour at once.
        this.tintColor = color;
        if (!TextUtils.isEmpty(color)) {
            icon.setColorFilter(Color.parseColor(color));
            title.setTextColor(Color.parseColor(color));
        } else {
            icon.setColorFilter(Color.parseColor(ThemeColors.getColorSecondary()));
            title.setTextColor(Color.parseColor(ThemeColors.getColorSecondary()));
        }
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    public NormalTabItem setup(int tabId, @DrawableRes int iconId, String title) {
        this.tabId = tabId;
        this.icon.setImageResource(iconId);
        this.title.setText(title);
        return this;
    }

    public NormalTabItem setIcon(@DrawableRes int iconId) {
        this.icon.setImageResource(iconId);
        return this;
    }

    /**
     * Same as the three-argument setup, but it also stores selectedTint. That changes only the
     * result of later setSelected calls, not the current colours.
     */
    public NormalTabItem setup(int tabId, @DrawableRes int iconId, String title, String selectedTint) {
        this.tabId = tabId;
        this.icon.setImageResource(iconId);
        this.title.setText(title);
        this.selectedTint = selectedTint;
        return this;
    }

    public NormalTabItem setIconAndTitle(@DrawableRes int iconId, String title) {
        this.icon.setImageResource(iconId);
        this.title.setText(title);
        return this;
    }

    @Override
    public void setDot(boolean show) {
    }

    @Override
    public int getTabId() {
        return tabId;
    }

    @Override
    public int getTabPosition() {
        return position;
    }

    @Override
    public void setMessage(int count) {
        // Zero hides the badge. Any other value, negatives included, is shown as its plain decimal
        // text, e.g. 120 shows "120".
        messageView.setVisibility(count == 0 ? GONE : VISIBLE);
        messageView.setText(String.valueOf(count));
    }

    @Override
    public void setSelected(boolean selected) {
        // The icon's selected state is set before recolouring, so state-based drawables follow the
        // selection as well.
        icon.setSelected(selected);
        // A fixed tint gives selected and unselected tabs the same colour.
        if (!TextUtils.isEmpty(tintColor)) {
            icon.setColorFilter(Color.parseColor(tintColor));
            title.setTextColor(Color.parseColor(tintColor));
        } else {
            // Example: with selectedTint "#FF0000", selected true gives a red icon and title, and
            // selected false gives the theme secondary colour.
            if (!TextUtils.isEmpty(selectedTint)) {
                if (selected) {
                    icon.setColorFilter(Color.parseColor(selectedTint));
                } else {
                    icon.setColorFilter(Color.parseColor(ThemeColors.getColorSecondary()));
                }
                if (selected) {
                    title.setTextColor(Color.parseColor(selectedTint));
                } else {
                    title.setTextColor(Color.parseColor(ThemeColors.getColorSecondary()));
                }
            } else {
                if (selected) {
                    icon.setColorFilter(Color.parseColor(ThemeColors.getColorText()));
                } else {
                    icon.setColorFilter(Color.parseColor(ThemeColors.getColorSecondary()));
                }
                if (selected) {
                    title.setTextColor(Color.parseColor(ThemeColors.getColorText()));
                } else {
                    title.setTextColor(Color.parseColor(ThemeColors.getColorSecondary()));
                }
            }
        }
    }

    @Override
    public void setTabPosition(int position) {
        this.position = position;
        // Tab 0 selects itself because TabBar starts with currentPosition 0 and sends no selection
        // for it. Other positions keep the unselected look.
        if (position == 0) {
            setSelected(true);
        }
    }

    public String getTitle() {
        return null;
    }

    @Override
    public void hideBadges() {

    }
}

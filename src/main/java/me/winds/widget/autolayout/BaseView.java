/*
 * A plain view that fills itself with the theme primary colour when built from XML through the
 * two-argument constructor; the one-argument constructor leaves the background unset.
 */
package me.winds.widget.autolayout;

import widget.style.ThemeColors;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BaseView extends View {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor(ThemeColors.getColorPrimary()));
    }
}

package me.winds.widget.autolayout;

import android.util.AttributeSet;
import android.view.ViewGroup;

import widget.style.auto.layout.util.AutoUtils;

/**
 * What the Auto* layouts share: a child's layout size and margins written in px in the XML are
 * design-width px (750 wide) and get scaled to this screen; dp and other units stay as they are.
 */
final class AutoLayoutSizes {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private AutoLayoutSizes() {
    }

    static <T extends ViewGroup.LayoutParams> T scale(T lp, AttributeSet attrs) {
        if (attrs == null) {
            return lp;
        }
        Integer v;
        if ((v = px(attrs, "layout_width")) != null) {
            lp.width = AutoUtils.getPercentWidthSize(v);
        }
        if ((v = px(attrs, "layout_height")) != null) {
            lp.height = AutoUtils.getPercentWidthSize(v);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            if ((v = px(attrs, "layout_margin")) != null) {
                m.leftMargin = m.topMargin = m.rightMargin = m.bottomMargin = AutoUtils.getPercentWidthSize(v);
            }
            if ((v = px(attrs, "layout_marginLeft")) != null) {
                m.leftMargin = AutoUtils.getPercentWidthSize(v);
            }
            if ((v = px(attrs, "layout_marginTop")) != null) {
                m.topMargin = AutoUtils.getPercentWidthSize(v);
            }
            if ((v = px(attrs, "layout_marginRight")) != null) {
                m.rightMargin = AutoUtils.getPercentWidthSize(v);
            }
            if ((v = px(attrs, "layout_marginBottom")) != null) {
                m.bottomMargin = AutoUtils.getPercentWidthSize(v);
            }
        }
        return lp;
    }

    private static Integer px(AttributeSet attrs, String name) {
        String value = attrs.getAttributeValue(ANDROID, name);
        if (value == null || !value.endsWith("px")) {
            return null;
        }
        try {
            return (int) Float.parseFloat(value.substring(0, value.length() - 2));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

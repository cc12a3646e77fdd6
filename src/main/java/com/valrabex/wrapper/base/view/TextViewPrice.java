/*
 * A TextView that restyles its own text as a price when it is built, and a static formatter for
 * price strings. Each constructor calls super and then applyPriceFormat. Only the text present at
 * construction, such as text set from XML, is styled.
 */
package com.valrabex.wrapper.base.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class TextViewPrice extends AppCompatTextView {
    public TextViewPrice(@NonNull Context context) {
        super(context);
        applyPriceFormat();
    }

    // Shrinks a leading currency sign and the digits after the decimal point.
    public static SpannableString formatPrice(String price) {
        SpannableString sp = new SpannableString(price);
        // Only a sign at index 0 counts. For "￥12.50", the spans cover [0,1) and [4,6), which hold
        // "￥" and "50".
        if (price.indexOf("￥") == 0)
            sp.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the first dot. Without a dot, no decimal span is set; a trailing dot gives an empty
        // span from length to length.
        if (price.indexOf(".") != -1)
            sp.setSpan(new RelativeSizeSpan(0.8f), price.indexOf(".") + 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    private void applyPriceFormat() {
        // Rewraps the text the superclass constructor set; empty text yields an empty spannable.
        setText(formatPrice(getText().toString()));
    }

    public TextViewPrice(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyPriceFormat();
    }

    public TextViewPrice(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyPriceFormat();
    }
}

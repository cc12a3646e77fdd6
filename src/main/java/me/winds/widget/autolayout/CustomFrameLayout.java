/*
 * A frame layout that recolours an inner linear layout and two side images through update, and
 * shows at most one of the images. Construction reads one XML flag and then calls setup, a public
 * hook that is empty here. layout, leftImage and rightImage are public fields that nothing shown
 * assigns, so update changes nothing but the stored colour and alpha until they are set.
 */
package me.winds.widget.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.winds.widget.R;

public class CustomFrameLayout extends AutoFrameLayout {

    public BaseLinearLayout layout;
    public ImageView leftImage;
    public ImageView rightImage;
    public Context context;
    public boolean defaultDraw;
    public String color;
    public int alpha;


    public CustomFrameLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);

    }

    public void setup() {

    }

    private void init(Context context, AttributeSet attributeSet) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.base_view_custom_layout);
        defaultDraw = typedArray.getBoolean(R.styleable.base_view_custom_layout_bv_default_draw, false);
        typedArray.recycle();
        setup();
    }


    /**
     * color must be a string Color.parseColor accepts, otherwise it throws
     * IllegalArgumentException. alpha goes to image and drawable alpha, which take 0 to 255.
     * leftImage and rightImage must be non-null whenever layout is.
     */
    public void update(String color, boolean left, boolean right, int alpha) {
        this.color = color;
this.alpha=alpha;
        if (layout != null) {
            layout.setBackground_color(Color.parseColor(color));
            leftImage.setImageAlpha(alpha);
            // Guarded because the layout may have no background drawable.
            if (layout.getBackground() != null)
                layout.getBackground().setAlpha(alpha);
            leftImage.setColorFilter(Color.parseColor(this.color));
            rightImage.setColorFilter(Color.parseColor(this.color));
            leftImage.setImageAlpha(alpha);
            rightImage.setImageAlpha(alpha);
            // Both images are hidden first, so a false flag leaves its image hidden. With left and
            // right both true, setRight runs last and only the right image shows.
            leftImage.setVisibility(GONE);
            rightImage.setVisibility(GONE);
            setLeft(left);
            setRight(right);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Acts only on true, showing the left image and hiding the right; false leaves both images as
     * they are.
     */
    public void setLeft(boolean leftVisibility) {

        if (leftVisibility) {
            leftImage.setVisibility(VISIBLE);
            rightImage.setVisibility(GONE);
        }

    }

    public void setRight(boolean rightVisibility) {
        if (rightVisibility) {
            leftImage.setVisibility(GONE);
            rightImage.setVisibility(VISIBLE);
        }

    }
}

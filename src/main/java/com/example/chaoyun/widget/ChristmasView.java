/*
 * Floats like icons up through the layout. Each addLike call adds an ImageView at the bottom
 * centre and fades and scales it in over 300 ms. It then moves the icon for 3000 ms along a random
 * cubic Bézier curve to a random x at the top, and removes the icon when the whole set ends.
 * onMeasure records the width and height that createPathAnimator draws its random points from, so
 * icons can only be added after a measure pass. The icon size is read once in the constructor and
 * keeps the start and end points inside the view.
 */
package com.example.chaoyun.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.example.chaoyun.R;

import java.util.Random;

public class ChristmasView extends RelativeLayout {
    /**
     * 父容器测量后的宽度和高度
     */
    public int viewHeight;
    public int viewWidth;
    /**
     * Intrinsic size of the like drawable, read in the constructor; it centres the start point and
     * limits the end x to viewWidth - iconWidth.
     */
    public int iconWidth, iconHeight;
    public Context context;

    /**
     * Every entry names the same drawable; addFloatingIcon picks with nextInt(length - 1), which
     * for these six entries is index 0 to 4.
     */
    public int[] iconResIds = {R.mipmap.vertical_icon_like, R.mipmap.vertical_icon_like,
            R.mipmap.vertical_icon_like, R.mipmap.vertical_icon_like, R.mipmap.vertical_icon_like,
            R.mipmap.vertical_icon_like};

    public Random random = new Random();

    public ChristmasView(Context context) {
        this(context, null);
    }

    public ChristmasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChristmasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Drawable iconDrawable = ContextCompat.getDrawable(context,R.mipmap.vertical_icon_like);
        iconWidth = iconDrawable.getIntrinsicWidth();
        iconHeight = iconDrawable.getIntrinsicHeight();
    }

    /**
     * Needs viewWidth > iconWidth and viewHeight >= 2, because createPathAnimator passes bounds
     * derived from them to Random.nextInt, which throws IllegalArgumentException for a bound of
     * zero or less.
     */
    public void addLike() {
        addFloatingIcon(context);
    }

    /**
     * 添加漂浮图标并启动动画
     *
     * @param context
     */
    private void addFloatingIcon(Context context) {
        final ImageView icon = new ImageView(context);
        icon.setBackgroundResource(iconResIds[random.nextInt(iconResIds.length - 1)]);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        //让改View居于父类的底部
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        //让改View水平居中
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        icon.setLayoutParams(params);
        // The bottom and centre rules place the icon during the 300 ms fade-in; after that the
        // path animator sets its position directly with setX and setY.
        addView(icon);
        AnimatorSet set = buildIconAnimation(icon);
        // Removing the icon at the end keeps the layout from gaining one more ImageView for every
        // like.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(icon); // 移除
            }
        });
        set.start(); // 启动动画
    }

    /**
     * 构建属性动画
     */
    private AnimatorSet buildIconAnimation(ImageView target) {
        AnimatorSet set = new AnimatorSet();
        AnimatorSet innerSet = new AnimatorSet();
        // Phase one animates alpha and both scales together from 0.3 to 1 in 300 ms;
        // playSequentially starts the 3000 ms path only after this phase ends.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0.3f, 1);
        ObjectAnimator scaleXAlpha = ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 1);
        ObjectAnimator scaleYAlpha = ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 1);
        innerSet.setDuration(300);
        innerSet.playTogether(alpha, scaleXAlpha, scaleYAlpha);
        set.playSequentially(innerSet, createPathAnimator(target));
        return set;
    }

    /**
     * 创建贝塞尔曲线动画
     *
     * @param target 作用在哪个view上面的
     */
    private ValueAnimator createPathAnimator(final ImageView target) {
        // Start point is the icon's top-left corner at bottom centre, with integer division:
        // viewWidth 300 and iconWidth 60 give x = 120, and y = viewHeight - iconHeight.
        PointF startPointF = new PointF((viewWidth - iconWidth) / 2, viewHeight - iconHeight);
        // The first control point lies anywhere across the width in the top half (y below
        // viewHeight / 2), the second in the bottom half, so each icon bends along a different
        // curve.
        PointF point1 = new PointF(random.nextInt(viewWidth), random.nextInt(viewHeight / 2));
        PointF point2 = new PointF(random.nextInt(viewWidth), random.nextInt(viewHeight / 2)
                + viewHeight / 2);
        // End x lies in 0 to viewWidth - iconWidth - 1 with y = 0, so the icon finishes at the top
        // without crossing the left or right edge.
        PointF endPointF = new PointF(random.nextInt(viewWidth - iconWidth), 0);
        BezierEvaluator evaluator = new BezierEvaluator(point1, point2);
        // The evaluator turns each fraction into a PointF on the curve; with the linear
        // interpolator the fraction equals the share of the 3000 ms that has passed.
        ValueAnimator animator = ObjectAnimator.ofObject(evaluator, startPointF, endPointF);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pf = (PointF) animation.getAnimatedValue();
                target.setX(pf.x);
                target.setY(pf.y);
                // Alpha goes from 1.2 at fraction 0 down to 0.2 at fraction 1; at fraction 0.5 it
                // is 0.7.
                target.setAlpha(1 - animation.getAnimatedFraction() + 0.2f);
            }
        });
        return animator;
    }

    /**
     * 贝济埃曲线
     */
    public class BezierEvaluator implements TypeEvaluator<PointF> {
        public PointF point1;
        public PointF point2;

        public BezierEvaluator(PointF point1, PointF point2) {
            this.point1 = point1;
            this.point2 = point2;
        }

        @Override
        public PointF evaluate(float time, PointF startValue, PointF endValue) {
            PointF point = new PointF();
            // The weights are (1-t)³, 3t(1-t)², 3t²(1-t) and t³; at t = 0.5 they are 1/8, 3/8, 3/8
            // and 1/8, so the point is one eighth each of start and end plus three eighths of each
            // control point.
            point.x = startValue.x * (1 - time) * (1 - time) * (1 - time)
                    + 3 * point1.x * time * (1 - time) * (1 - time) + 3 * point2.x * time * time
                    * (1 - time) + endValue.x * time * time * time;
            point.y = startValue.y * (1 - time) * (1 - time) * (1 - time)
                    + 3 * point1.y * time * (1 - time) * (1 - time) + 3 * point2.y * time * time
                    * (1 - time) + endValue.y * time * time * time;

            return point;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Updated on every measure pass; each addLike reads whatever values were stored last.
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }
}

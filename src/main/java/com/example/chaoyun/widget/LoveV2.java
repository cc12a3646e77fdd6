/*
 * Tap-to-like layout with the same heart animation as Love, gated in two ways. Without the login
 * signature it shows a toast instead. Otherwise a heart appears only when two touch events arrive
 * less than 400 ms apart. currentTouchTime, lastTouchTime and isDoubleTap carry that timing state
 * between calls. The static helpers each build one linear ObjectAnimator, and the delays order the
 * phases.
 */
package com.example.chaoyun.widget;

import common.kit.util.toast.ToastUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;

import java.util.Random;

/**
 * 点赞心动
 */
public class LoveV2 extends RelativeLayout {

    public Context context;

    public LoveV2(Context context) {
        super(context);
        initContext(context);
    }

    public LoveV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public LoveV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    /**
     * Epoch milliseconds of the current and previous checked events; lastTouchTime starts at 0, so
     * the first event after creation never counts as a double tap.
     */
    public long currentTouchTime;
    public long lastTouchTime;
    /**
     * Reset to false and recomputed on every event that passes the login check.
     */
    public boolean isDoubleTap;

    /**
     * One of ±35, ±25 or 0 degrees is chosen for each heart.
     */
    public float[] rotationAngles = {-35F,-25F, 0F, 25f, 35F};

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the WrapperApplication signature check fails, the event only shows a toast and gets
        // default handling, and lastTouchTime stays unchanged.
        if (!(WrapperApplication.hasImUserSig() && WrapperApplication.hasImUserSig())) {
            ToastUtils.show(context, "登录后即可点赞",Toast.LENGTH_LONG);
            return super.onTouchEvent(event);
        }

        currentTouchTime = System.currentTimeMillis();
        isDoubleTap = false;

        // Compares against the previous checked event of any action: events at t and t + 250 ms
        // differ by less than 400, so the second adds a heart; t and t + 500 ms do not.
        if (currentTouchTime - lastTouchTime < 400) {
            isDoubleTap = true;
        }
        // Updated even when a heart is shown, so events at t, t + 300 and t + 600 ms give hearts
        // on the second and third.
        lastTouchTime = currentTouchTime;
        if (isDoubleTap){
            final ImageView heartImg = new ImageView(context);
            LayoutParams params = new LayoutParams(200,200);
            // A touch at (500, 800) gives margins 350 and 500, so the 200 px box spans x 350–550
            // and y 500–700.
            params.leftMargin = (int) event.getX() - 150;
            params.topMargin = (int)event.getY() - 300;
            heartImg.setImageDrawable(getResources().getDrawable(R.mipmap.vertical_icon_like));
            heartImg.setLayoutParams(params);
            addView(heartImg);
            AnimatorSet animatorSet = new AnimatorSet();

            // All parts start together. Pop-in runs 0–200 ms; from 400 ms the heart fades out by
            // 700 ms, grows to 3× by 1100 ms and rises 600 px by 1200 ms.
            animatorSet.play(propertyAnimator(heartImg,"scaleX",2.0f,0.9f,100,0))
                    .with(propertyAnimator(heartImg,"scaleY",2.0f,0.9f,100,0))
                    //绕Z轴旋转
                    .with(rotateAnimator(heartImg,0,0,rotationAngles[new Random().nextInt(rotationAngles.length)]))
                    //alpha透明度之间的值变化渐显
                    .with(fadeAnimator(heartImg, 0.0F,1.0f,100,0))
                    .with(propertyAnimator(heartImg,"scaleX",0.9f,1.0f,50,150))
                    .with(propertyAnimator(heartImg,"scaleY",0.9f,1.0f,50,150))
                    //Y轴的变化
                    .with(translateYAnimator(heartImg,0.0f,-600,800,400))
                    //透明度
                    .with(fadeAnimator(heartImg, 1.0F,0,300,400))
                    .with(propertyAnimator(heartImg,"scaleX",1.0f,3.0f,700,400))
                    .with(propertyAnimator(heartImg,"scaleY",1.0f,3.0f,700,400));

            animatorSet.start();

            // The set ends with its longest child at 1200 ms; removeViewInLayout then drops the
            // heart without requesting layout.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    removeViewInLayout(heartImg);
                }
            });
        }

        // Default handling runs whether or not a heart was added.
        return super.onTouchEvent(event);
    }

    /**
     * 透明变化
     *
     * @param startValue 透明度
     * @param duration   动画执行时长毫秒
     * @param startDelay 动画执行的开始offset
     */
    public static ObjectAnimator fadeAnimator(View targetView, float startValue, float endValue, long duration, long startDelay) {
        // With the linear interpolator, alpha changes evenly over duration after startDelay.
        ObjectAnimator objAnimator = ObjectAnimator.ofFloat(targetView, "alpha", startValue, endValue);

        objAnimator.setInterpolator(new LinearInterpolator());
        objAnimator.setStartDelay(startDelay);
        objAnimator.setDuration(duration);
        return objAnimator;
    }

    public static ObjectAnimator rotateAnimator(View targetView, long duration, long startDelay, float... rotationAngle) {
        // A single angle animates from the current rotation to that angle, and duration 0 applies
        // it at once; the interpolator returns its input, which is linear timing.
        ObjectAnimator objAnimator = ObjectAnimator.ofFloat(targetView, "rotation", rotationAngle);
        objAnimator.setDuration(duration);
        objAnimator.setStartDelay(startDelay);
        objAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return objAnimator;
    }

    /**
     * 缩放变化
     *
     * @param duration     动画执行时长毫秒
     * @param startDelay   动画执行的开始offset
     */
    public static ObjectAnimator propertyAnimator(View targetView, String propertyName,
                                                  float startValue, float endValue, long duration, long startDelay) {
        // ObjectAnimator drives the setter matching propertyName, for example "scaleY" drives
        // setScaleY.
        ObjectAnimator objAnimator = ObjectAnimator.ofFloat(targetView, propertyName, startValue, endValue);
        objAnimator.setInterpolator(new LinearInterpolator());
        objAnimator.setStartDelay(startDelay);
        objAnimator.setDuration(duration);
        return objAnimator;
    }

    /**
     * Y方向变化
     */
    public static ObjectAnimator translateYAnimator(View targetView, float startValue, float endValue, long duration, long startDelay) {
        // An end value of -600 lifts the view 600 px above its laid-out position.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(targetView, "translationY", startValue, endValue);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);

        return objectAnimator;
    }

    public static ObjectAnimator translateXAnimator(View targetView, float startValue, float endValue, long duration, long startDelay) {
        // Same as translateYAnimator, along the x axis.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(targetView, "translationX", startValue, endValue);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);

        return objectAnimator;
    }
}

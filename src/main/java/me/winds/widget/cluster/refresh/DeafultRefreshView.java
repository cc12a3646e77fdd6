/*
 * Builds a pull-to-refresh header: a horizontal row holding a 34dp frame, where the arrow and the
 * loading spinner sit on top of each other, followed by a grey tip label. The IPullRefreshView
 * callbacks switch which image is visible, set the tip text and flip the arrow with two rotate
 * animations. The arrow's current animation acts as shared state: onPull and onMoveRefresh read it
 * to decide whether a flip is needed. onRefreshing starts the spinner's frame animation and
 * onRefreshComplete stops it.
 */
package me.winds.widget.cluster.refresh;

import widget.core.base.util.display.DensityUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.winds.widget.R;

public class DeafultRefreshView extends LinearLayout implements IPullRefreshView {

    public ImageView arrowView, loadingView;
    public TextView tipsText;
    public AnimationDrawable loadingAnimation;
    public Animation flipUpAnimation, flipDownAnimation;

    public DeafultRefreshView(Context context) {
        this(context, null);
    }

    public DeafultRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout imgLayout = new FrameLayout(context);
        LayoutParams lp = new LayoutParams(DensityUtil.dp(34),
                DensityUtil.dp(34));
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.ic_refresh_arrow);
        FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(DensityUtil.dp(28),
                DensityUtil.dp(28));
        arrowParams.gravity = Gravity.CENTER;
        imgLayout.addView(arrowView, arrowParams);

        loadingView = new ImageView(context);
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(DensityUtil.dp(34),
                DensityUtil.dp(34));
        ll.gravity = Gravity.CENTER;
        imgLayout.addView(loadingView, ll);
        // The cast requires the resource to inflate to an AnimationDrawable, otherwise
        // construction throws ClassCastException.
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.ic_refresh_loading);
        loadingView.setImageDrawable(loadingAnimation);
        // Kept in the layout but invisible so the frame keeps its size until onRefreshing shows
        // it.
        loadingView.setVisibility(View.INVISIBLE);
        addView(imgLayout, lp);
        tipsText = new TextView(context);
        LayoutParams tlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.leftMargin = DensityUtil.dp(8);
        tipsText.setTextSize(12);
        tipsText.setTextColor(Color.parseColor("#777777"));
        addView(tipsText, tlp);
        initAnimations();
    }

    public static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    public static final int ANIMATION_DURATION = 150;

    private void initAnimations() {
        // Turns the arrow 180 degrees about its own centre (0.5 of its width and height), and
        // fillAfter keeps it flipped once the animation ends.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(INTERPOLATOR);
        flipUpAnimation.setDuration(ANIMATION_DURATION);
        flipUpAnimation.setFillAfter(true);

        // Starts with no duration so the first flip back happens instantly
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(INTERPOLATOR);
        flipDownAnimation.setDuration(0);
        flipDownAnimation.setFillAfter(true);
    }

    @Override
    public void onMove(float fraction, float offset) {

    }

    @Override
    public void onPull() {
        arrowView.setVisibility(View.VISIBLE);
        // Flips only when the arrow has no animation or was last flipped up, so repeated onPull
        // calls don't restart the rotation. With no prior animation the duration is 0, so the
        // arrow snaps to its resting pose; after a flip up it animates back over 150 ms.
        if (arrowView.getAnimation() == null || arrowView.getAnimation() == flipUpAnimation) {
            flipDownAnimation.setDuration(arrowView.getAnimation() == null ? 0 : ANIMATION_DURATION);
            arrowView.startAnimation(flipDownAnimation);
        }
        loadingView.setVisibility(View.INVISIBLE);
        tipsText.setText(R.string.pulling);
    }

    @Override
    public void onWaitRefresh() {
        arrowView.setVisibility(View.VISIBLE);
        loadingView.clearAnimation();
        loadingView.setVisibility(View.INVISIBLE);
        tipsText.setText(R.string.pulling);
    }

    @Override
    public void onRefreshing() {
        // Clearing the animation drops the kept rotation and makes getAnimation return null, so
        // the next onPull applies flipDown instantly instead of animating.
        arrowView.clearAnimation();
        arrowView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        tipsText.setText(R.string.pulling_refreshing);
    }

    @Override
    public void onRefreshComplete() {
        // Restores the arrow image and shows it again, while the spinner's frame animation is
        // stopped.
        arrowView.setImageResource(R.drawable.ic_refresh_arrow);
        arrowView.setVisibility(View.VISIBLE);
        loadingAnimation.stop();
        loadingView.setVisibility(View.INVISIBLE);
        tipsText.setText(R.string.pulling_refreshfinish);
    }

    @Override
    public void onMoveRefresh() {
        arrowView.setVisibility(View.VISIBLE);
        // Mirror of onPull: flips up only from the unflipped or flipped-down state, so repeated
        // calls leave a finished flip alone.
        if (arrowView.getAnimation() == null || arrowView.getAnimation() == flipDownAnimation) {
            arrowView.startAnimation(flipUpAnimation);
        }
        loadingView.setVisibility(View.INVISIBLE);
        tipsText.setText(R.string.pulling_refresh);
    }

}

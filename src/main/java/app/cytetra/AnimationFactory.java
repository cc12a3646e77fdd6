/*
 * Builds horizontal slide animations that last 500 ms and are measured in multiples of the view's
 * own width. One moves a view from one full width to its right into place. The other moves it from
 * its place out one width to the right.
 */
package app.cytetra;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
    public final static String TAG = "OooO";
    
    public static TranslateAnimation createSlideInFromRight() {
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, (float) 1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(500);
        return ta;
    }

    public static TranslateAnimation createSlideOutToRight() {
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, (float) 0,Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(500);
        return ta;
    }

}

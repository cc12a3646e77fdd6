package ad.express.container;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An ad view with a seconds countdown in its top right corner; the view hides itself when the
 * countdown ends.
 */
public class CountdownAdView extends RelativeLayout {
    public Logger logger = Logger.getInstance();
    public TextView countdownText;
    public AdCountDownTimer timer;

    public CountdownAdView(Context context) {
        super(context);
        countdownText = new TextView(context);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setBackgroundColor(0x99000000);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(countdownText, params);
    }

    /**
     * Starts (or restarts) the countdown, ticking once a second.
     */
    public void startCountdown(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new AdCountDownTimer(this, millis, 1000);
        timer.start();
    }

    public void onCountdownFinished() {
        timer = null;
        setVisibility(View.GONE);
    }

    public static TextView getCountdownText(CountdownAdView view) {
        return view.countdownText;
    }
}

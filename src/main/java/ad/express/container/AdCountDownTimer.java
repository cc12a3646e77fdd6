/*
 * Drives a countdown ad view. Each tick writes the whole seconds left, capped at five, into the
 * view's countdown text. Finishing logs a warning and hands control back to the view.
 */
package ad.express.container;

import android.os.CountDownTimer;

public class AdCountDownTimer extends CountDownTimer {
    public final CountdownAdView outer;

    public AdCountDownTimer(CountdownAdView countdownAdView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.outer = countdownAdView;
    }

    @Override
    public void onFinish() {
        outer.logger.warn("CountDownTimer finished");
        outer.onCountdownFinished();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int max_seconds = 5;
        // Integer division truncates, so 5999 ms shows 5 and 999 ms shows 0; 9000 ms would give 9
        // and is capped to 5.
        int seconds = (int)(millisUntilFinished / 1000);
        if (seconds > max_seconds) {
            seconds = max_seconds;
        }
        CountdownAdView.getCountdownText(outer).setText("" + seconds);
    }
}

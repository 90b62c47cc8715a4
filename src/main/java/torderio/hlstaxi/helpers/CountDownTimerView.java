/*
 * Counts down one minute, writing the remaining time into its own text once a second and when it
 * ends. The hosting context is checked for Callbacks when the count starts, and only that context
 * is told of the start and the finish.
 */
package torderio.hlstaxi.helpers;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Shows the time left before a new SMS code can be asked for. The hosting screen gets the start
 * and the end through Callbacks when it implements them.
 */
public class CountDownTimerView extends AppCompatTextView {

    /**
     * The phone verification timeout.
     */
    private static final long DURATION_MS = 60000;
    private CountDownTimer timer;

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        if (timer != null) {
            // Cancelling first keeps a single countdown running, and a cancelled timer never calls
            // onFinish.
            timer.cancel();
        }
        final Callbacks callbacks = getContext() instanceof Callbacks ? (Callbacks) getContext() : null;
        show(DURATION_MS);
        if (callbacks != null) {
            callbacks.onCountDownStart();
        }
        timer = new CountDownTimer(DURATION_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                if (callbacks != null) {
                    callbacks.onCountDownFinish();
                }
            }
        }.start();
    }

    private void show(long millis) {
        // Rounds up to whole seconds, so 59001 ms shows 1:00 and 1 ms shows 0:01; 0:00 appears
        // only for zero.
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.US, "Resend code in %d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            // Stops ticking once the view leaves the window, so no finish callback reaches the
            // host afterwards.
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface Callbacks {
        void onCountDownStart();

        void onCountDownFinish();
    }
}

// Stand-in for ShapeRipple (library not served): a pulsing circle drawn while the ripple runs.
package com.rodolfonavalon.shaperipplelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class ShapeRipple extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rippleCount = 1;
    private int rippleDuration = 1500;
    private boolean running = true;

    public ShapeRipple(Context context) {
        this(context, null);
    }

    /**
     * attrs reach only the View base. Ripple color, count and duration from XML are not read here,
     * unlike ShapeRipple, which takes them as layout attributes.
     */
    public ShapeRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x66F5B700);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setRippleCount(int count) {
        rippleCount = Math.max(1, count);
    }

    public void setRippleDuration(int durationMs) {
        rippleDuration = Math.max(1, durationMs);
    }

    public void setEnableSingleRipple(boolean single) {
        if (single) rippleCount = 1;
    }

    public void setEnableStrokeStyle(boolean stroke) {
        paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    public void setRippleStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void startRipple() {
        running = true;
        invalidate();
    }

    public void stopRipple() {
        running = false;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) return;
        float phase = (SystemClock.uptimeMillis() % rippleDuration) / (float) rippleDuration;
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < rippleCount; i++) {
            float radius = max * ((phase + i / (float) rippleCount) % 1f);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        postInvalidateDelayed(50);
    }
}

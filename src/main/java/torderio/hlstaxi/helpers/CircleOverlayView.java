/*
 * Paints a translucent black layer over the whole view except a centred square whose side is half
 * the view's shorter dimension.
 */
package torderio.hlstaxi.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims the map behind the "finding a driver" screen, leaving a clear circle in its centre.
 */
public class CircleOverlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(160, 0, 0, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        // Four bands surround the hole: full-width top and bottom, then left and right beside it;
        // on 1080x1920 the radius is 270, leaving 270..810 by 690..1230 unpainted.
        canvas.drawRect(0, 0, getWidth(), cy - radius, paint);
        canvas.drawRect(0, cy + radius, getWidth(), getHeight(), paint);
        canvas.drawRect(0, cy - radius, cx - radius, cy + radius, paint);
        canvas.drawRect(cx + radius, cy - radius, getWidth(), cy + radius, paint);
    }
}

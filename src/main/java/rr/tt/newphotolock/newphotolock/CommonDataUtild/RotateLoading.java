/*
 * Draws a white arc covering three quarters of a circle, with a 10-pixel stroke and a 10-pixel
 * inset from the view's edges. start() spins the whole view once a second, using an endlessly
 * repeating linear animator on its rotation property. stop() cancels that animator and sets the
 * view to GONE.
 */
package rr.tt.newphotolock.newphotolock.CommonDataUtild;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A turning arc shown while photos are copied: start() shows it turning, stop() ends and hides it.
 */
public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator rotation;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 10-pixel inset matches the stroke width, so the half of the stroke drawn outside the
        // arc stays inside the view. The 90-degree gap makes the turning visible.
        canvas.drawArc(10, 10, getWidth() - 10, getHeight() - 10, 0, 270, false, paint);
    }

    public void start() {
        setVisibility(VISIBLE);
        // The arc itself never changes, and the view's rotation does the spinning. A linear
        // interpolator with INFINITE repeats gives an even 360 degrees per second.
        rotation = ObjectAnimator.ofFloat(this, View.ROTATION, 0, 360);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();
    }

    public void stop() {
        // The null check covers stop() being called before any start().
        if (rotation != null) {
            rotation.cancel();
        }
        setVisibility(GONE);
    }
}

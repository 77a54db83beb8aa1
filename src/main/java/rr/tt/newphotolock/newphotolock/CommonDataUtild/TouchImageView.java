/*
 * Adds pinch zoom to an ImageView. Every touch goes to a ScaleGestureDetector. On each scale step
 * the listener switches the view to matrix scaling, seeded from the fitted image matrix. It then
 * clamps the step so the running zoom stays between 1 and MAX_ZOOM, and scales the matrix about
 * the gesture's focus point.
 */
package rr.tt.newphotolock.newphotolock.CommonDataUtild;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The full-screen photo: pinching zooms it between its fitted size and four times that, about
 * the point between the fingers.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted picture, where 1 means fitted. It is kept equal to the product
     * of every applied factor.
     */
    private float zoom = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // start from the fitted picture
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // The step is clamped, not the total, so matrix and zoom stay in step. At zoom 3 a
                // step of 2 is cut to 4/3, reaching 4. At zoom 1.5 a step of 0.5 is raised to
                // 1/1.5, returning to 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, so later moves and the second finger keep
        // arriving here.
        return true;
    }
}

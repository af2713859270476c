/*
 * Tracks a pinch by pointer id, so the same two fingers are found again in later events even when
 * other fingers shift their indexes. handleTouch is the only entry point. A second finger going
 * down starts a pinch, moves update the focus and vector and report them to the listener, and
 * lifting either tracked finger or ending the gesture stops it. The getters return the values from
 * the last successful read.
 */
package galsavio.photo_shape_eraser;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger detector: follows the first two fingers down and gives their focus (midpoint), the
 * vector from one to the other and the scale factor, in the coordinates of the events it is
 * handed. The scale is measured against the vector taken at the pinch's start, which moves on only
 * when the listener's onScale returns true.
 */
class MultiTouchDetector {
    private final MultiTouchListener listener;
    private boolean inProgress;
    private int firstId = -1;
    private int secondId = -1;
    private float focusX;
    private float focusY;
    private final Vector2D vector = new Vector2D();
    private final Vector2D startVector = new Vector2D();

    MultiTouchDetector(MultiTouchListener listener) {
        this.listener = listener;
    }

    boolean isInProgress() {
        return inProgress;
    }

    float getFocusX() {
        return focusX;
    }

    float getFocusY() {
        return focusY;
    }

    /** From the first finger to the second, now. */
    Vector2D getVector() {
        return vector;
    }

    /** The fingers' distance now over their distance at the start: 2 when it has doubled. */
    float getScaleFactor() {
        float start = startVector.length();
        // A start length of zero, with both fingers on one point, returns 1 instead of dividing by
        // zero.
        return start > 0f ? vector.length() / start : 1f;
    }

    /** Takes every event of the view's touch; always consumes it. */
    boolean handleTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!inProgress) {
                    // The new finger becomes the second finger. The first is the finger at pointer
                    // index 0, or at index 1 when the new finger took index 0.
                    int index = event.getActionIndex();
                    firstId = event.getPointerId(index == 0 ? 1 : 0);
                    secondId = event.getPointerId(index);
                    if (read(event)) {
                        startVector.set(vector);
                        // If the listener declines, inProgress stays false and this pinch is
                        // ignored until another finger goes down.
                        inProgress = listener.onScaleBegin(view, this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves before a pinch starts, or moves where a tracked finger is missing, are
                // skipped. In those cases neither the focus nor the vector changes.
                if (inProgress && read(event) && listener.onScale(view, this)) {
                    startVector.set(vector);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int id = event.getPointerId(event.getActionIndex());
                if (id == firstId || id == secondId) {
                    // A third finger lifting leaves the pinch running.
                    inProgress = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                break;
        }
        // Always returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Reads the two fingers' focus and vector from the event; false if either is missing. */
    private boolean read(MotionEvent event) {
        int i0 = event.findPointerIndex(firstId);
        int i1 = event.findPointerIndex(secondId);
        if (i0 < 0 || i1 < 0) {
            return false;
        }
        float x0 = event.getX(i0);
        float y0 = event.getY(i0);
        float x1 = event.getX(i1);
        float y1 = event.getY(i1);
        focusX = (x0 + x1) / 2f;
        focusY = (y0 + y1) / 2f;
        // Example: fingers at (10,20) and (40,60) give a vector of (30,40) with length 50, and a
        // focus of (25,40).
        vector.set(x1 - x0, y1 - y0);
        return true;
    }
}

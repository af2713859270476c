package galsavio.photo_shape_eraser;

import android.view.View;

/**
 * Receives the pinch of a MultiTouchDetector.
 */
abstract class MultiTouchListener {

    /** A second finger went down; returns whether to follow this pinch. */
    public abstract boolean onScaleBegin(View view, MultiTouchDetector detector);

    /**
     * The fingers moved. Returns true to measure the next step from here, false to keep measuring
     * from the pinch's start.
     */
    public abstract boolean onScale(View view, MultiTouchDetector detector);
}

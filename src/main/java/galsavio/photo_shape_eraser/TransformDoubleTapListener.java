/*
 * Gesture callbacks for PhotoTransformListener. Only a double tap acts, and only once a layer has
 * been touched; the other callbacks return false and leave the event unconsumed.
 */
package galsavio.photo_shape_eraser;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap on a layer asks "Confirm Delete..." (CollageClass.deleteDialogBuilder); its YES
 * removes the layer last touched, PhotoTransformListener.view.
 */
class TransformDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final PhotoTransformListener owner;
    final CollageClass collage;

    TransformDoubleTapListener(PhotoTransformListener owner, CollageClass collage) {
        this.owner = owner;
        this.collage = collage;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (owner.view == null) {
            return false;
        }
        // The dialog is static on CollageClass, so it must be built before any double tap arrives.
        CollageClass.deleteDialogBuilder.show();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }
}

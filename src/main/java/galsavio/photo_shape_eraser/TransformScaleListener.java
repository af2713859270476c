/*
 * Turns two-finger gestures from MultiTouchDetector into TransformParams for
 * PhotoTransformListener.applyTransform. onScaleBegin records the focus point and finger vector;
 * onScale derives scale, rotation and focus shift from them, using neutral values for any
 * transform the owner's flags disable.
 */
package galsavio.photo_shape_eraser;

import android.view.View;

class TransformScaleListener extends MultiTouchListener {
    final PhotoTransformListener owner;
   private float lastFocusX;

    private float lastFocusY;
    private Vector2D lastVector;

    TransformScaleListener(PhotoTransformListener owner) {
        super();
        this.lastVector = new Vector2D();
        this.owner = owner;
    }

    @Override
	public boolean onScaleBegin(View view, MultiTouchDetector detector) {
        this.owner.view = view;
        this.lastFocusX = detector.getFocusX();
        this.lastFocusY = detector.getFocusY();
        // The vector is copied into lastVector rather than referenced, so the detector's later
        // updates don't change it.
        this.lastVector.set(detector.getVector());
        return true;
    }

    @Override
	public boolean onScale(View view, MultiTouchDetector detector) {
        this.owner.view = view;
        TransformParams params = new TransformParams(this.owner);
        // A disabled scale uses factor 1 and a disabled rotation uses angle 0, so applyTransform
        // leaves that property unchanged.
        params.scale = this.owner.scalable ? detector.getScaleFactor() : 1f;
        params.rotation = this.owner.rotatable ? Vector2D.angleBetween(this.lastVector, 
        		detector.getVector()) : 0.0f;
        params.translateX = this.owner.translatable ? detector.getFocusX() - this.lastFocusX : 0.0f;
        params.translateY = this.owner.translatable ? detector.getFocusY() - this.lastFocusY : 0.0f;
        // The pivot sits at the recorded focus, so scaling and rotation happen around the point
        // between the fingers.
        params.pivotX = this.lastFocusX;
        params.pivotY = this.lastFocusY;
        params.minScale = this.owner.minScale;
        params.maxScale = this.owner.maxScale;

        this.owner.applyTransform(view, params);
        return false;
    }
}

/*
 * A value holder filled once per pinch step. scale starts at 1, so a step that never sets it
 * leaves the size unchanged, and the limits are copied from the owner when the holder is built.
 */
package galsavio.photo_shape_eraser;

/**
 * One pinch step for PhotoTransformListener.applyTransform: a relative scale, an angle change in
 * degrees and a translation, around a pivot, all in the layer's own coordinates.
 */
class TransformParams {
    float scale = 1f;
    float rotation;
    float translateX;
    float translateY;
    float pivotX;
    float pivotY;
    /** The range the layer's resulting scale is kept in. */
    float minScale;
    float maxScale;

    TransformParams(PhotoTransformListener owner) {
        this.minScale = owner.minScale;
        this.maxScale = owner.maxScale;
    }
}

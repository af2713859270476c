/*
 * Adds to PointF the signed angle between two finger vectors, ready for use as a rotation.
 */
package galsavio.photo_shape_eraser;

import android.graphics.PointF;

/**
 * A vector between two points, here from one finger to the other.
 */
class Vector2D extends PointF {

    Vector2D() {
        super();
    }

    /**
     * The turn from a to b in degrees, in [-180, 180]. With y pointing down a positive angle turns
     * clockwise, as View.setRotation does: from (1, 0) to (0, 1) gives 90.
     */
    static float angleBetween(Vector2D a, Vector2D b) {
        float cross = a.x * b.y - a.y * b.x;
        float dot = a.x * b.x + a.y * b.y;
        // atan2 of the cross and dot products needs no normalising, and two zero vectors give 0.
        return (float) Math.toDegrees(Math.atan2(cross, dot));
    }
}

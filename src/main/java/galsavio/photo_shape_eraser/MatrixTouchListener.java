/*
 * Moves, scales and rotates an ImageView from touch gestures through one static matrix that every
 * instance shares. One finger translates the image. Two fingers scale it around their midpoint and
 * rotate it around the view's center. Each move is applied to a snapshot taken when the gesture
 * began rather than added to the previous move. mode tracks the gesture: 0 none, 1 drag, 2 pinch.
 */
package galsavio.photo_shape_eraser;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MatrixTouchListener implements View.OnTouchListener {

	Matrix startMatrix = new Matrix();
	int mode = 0;
	float startRotation = 0.0F;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float startDistance = 1f;
	/**
	 * This field is static, so every listener and every view that uses one reads and writes the
	 * same transform; setDisplayMatrix seeds it.
	 */
	static Matrix displayMatrix = new Matrix();
	/**
	 * This field is non-null only while a two-finger gesture is active, and rotation is applied
	 * only then.
	 */
	float[] touchCoords = null;
	float rotation = 0.0F;

	/**
	 * Returns the angle, in degrees from -180 to 180, of the line from the second pointer to the
	 * first. For example, deltas of (10, 10) give 45.
	 */
	private float calcAngle(final MotionEvent event) {
		double deltaX = event.getX(0) - event.getX(1);
		double deltaY = event.getY(0) - event.getY(1);
		double radians = Math.atan2(deltaY, deltaX);
		return (float) Math.toDegrees(radians);
	}

	private void calcMidPoint(final PointF point, final MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private void logEvent(final MotionEvent event) {
		String names[] = { "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",
				"POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?" };

		StringBuilder sb = new StringBuilder();

		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;

		sb.append("event ACTION_").append(names[actionCode]);

		if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
			sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			sb.append(")");
		}

		sb.append("[");
		for (int i = 0; i < event.getPointerCount(); i++) {
			sb.append("#").append(i);
			sb.append("(pid ").append(event.getPointerId(i));
			sb.append(")=").append((int) event.getX(i));
			sb.append(",").append((int) event.getY(i));
			if (i + 1 < event.getPointerCount())
				sb.append(";");
		}
		sb.append("]");
	}

	@SuppressLint("FloatMath")
	private float calcSpacing(final MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public void setDisplayMatrix(final Matrix myMatrix) {
		displayMatrix.set(myMatrix);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		ImageView view = (ImageView) v;
		logEvent(event);

		switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
		case MotionEvent.ACTION_DOWN:
			// Takes a snapshot of the current transform, so the drag offset is measured from this
			// touch-down.
			startMatrix.set(displayMatrix);
			startPoint.set(event.getX(), event.getY());
			mode = 1;
			touchCoords = null;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = calcSpacing(event);
			startMatrix.set(displayMatrix);
			calcMidPoint(midPoint, event);
			mode = 2;
			touchCoords = new float[4];
			touchCoords[0] = event.getX(0);
			touchCoords[1] = event.getX(1);
			touchCoords[2] = event.getY(0);
			touchCoords[3] = event.getY(1);
			// The angle between the fingers at this point is the zero from which later rotation is
			// measured.
			startRotation = calcAngle(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture. The remaining finger does nothing until every
			// finger is lifted and a new ACTION_DOWN arrives.
			mode = 0;
			touchCoords = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 1) {
				// Starts again from the snapshot and applies the whole offset since touch-down, so
				// moves do not accumulate.
				displayMatrix.set(startMatrix);
				displayMatrix.postTranslate(event.getX() - startPoint.x,
						event.getY() - startPoint.y);
			} else if (mode == 2 && event.getPointerCount() == 2) {
				float distance = calcSpacing(event);
				displayMatrix.set(startMatrix);
				// At 10 px or less between the fingers no scale is applied, only rotation.
				// Otherwise the scale is the ratio to the starting spacing: 100 px growing to 150
				// px gives 1.5.
				if (distance > 10f) {
					float scale = distance / startDistance;
					displayMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
				if (touchCoords != null) {
					rotation = calcAngle(event);
					// Rotates by the change in angle around the view's center. For example, a
					// start of 30° and a current angle of 45° gives a rotation of 15°.
					displayMatrix.postRotate(rotation - startRotation, view.getMeasuredWidth() / 2,
							view.getMeasuredHeight() / 2);
				}
			}
			break;
		}
		// The matrix is applied on every event, including ones that did not change it.
		view.setImageMatrix(displayMatrix);
		return true;
	}
}

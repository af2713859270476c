/*
 * Lets the user drag, pinch-scale and rotate a view inside the collage's mainLayout. onTouch first
 * feeds each event to a MultiTouchDetector, whose TransformScaleListener turns two-finger changes
 * into TransformParams for applyTransform. When no multi-touch gesture is in progress, the
 * GestureDetector gets the event, and single-finger moves translate the view directly. The view
 * field holds the last touched view and is shared with the scale listener, which also reads the
 * flags and scale limits here.
 */
package galsavio.photo_shape_eraser;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

  class PhotoTransformListener implements GestureDetector.OnGestureListener, View.OnTouchListener {
    /**
     * -1 means no pointer is tracked; the field is set on ACTION_DOWN and cleared on up or cancel.
     */
    private int activePointerId = -1;
    final CollageClass collage;
    private GestureDetector gestureDetector;
    private float lastX;
    private float lastY;
    private MultiTouchDetector multiTouchDetector;
    /**
     * These public flags are read on each scale event, so changing one takes effect on the next
     * gesture step.
     */
    public boolean rotatable = true;
    public boolean translatable = true;
    public boolean scalable = true;
    /**
     * These limits are copied into every TransformParams, keeping scaleX and scaleY between 0.1
     * and 10.
     */
    public float minScale = 0.1f;
    public float maxScale = 10.0f;

    public PhotoTransformListener(CollageClass collage) {
        super();
        this.collage = collage;
        this.multiTouchDetector = new MultiTouchDetector(new TransformScaleListener(this));
        this.gestureDetector = new GestureDetector(this);
        this.gestureDetector.setOnDoubleTapListener(new TransformDoubleTapListener(this, collage));
    }

    /**
     * Folds the angle by at most one turn, e.g. 190 becomes -170 and -200 becomes 160.
     */
    private float normalizeAngle(float angle) {
        if(angle > 180f) {
            angle -= 360f;
        }
        else if(angle < -180f) {
            angle += 360f;
        }

        return angle;
    }


	/**
     * Translates view by the given amount of pixels
     *
     * @param view view to be translated
     * @param x    horizontal translation amount in pixels
     * @param y    vertical translation amount in pixels
     */
    private void translateView(View view, float x, float y) {
        float[] array = new float[2];
        array[0] = x;
        array[1] = y;
        // mapVectors applies the view's scale and rotation but not its translation, so a local
        // finger delta becomes a parent-space shift; at scale 2, a 10 px local move becomes 20 px.
        view.getMatrix().mapVectors(array);
        view.setTranslationX(view.getTranslationX() + array[0]);
        view.setTranslationY(view.getTranslationY() + array[1]);
    }

    View view;
    int viewId;

    /**
     * Order matters: the pivot moves first without shifting the view, then come translation,
     * clamped uniform scale (2 times a factor of 6 gives 12, clamped to 10) and rotation.
     */
    final void applyTransform(View view, TransformParams paramValues) {
        this.view = view;
        this.setPivotKeepPosition(this.view, paramValues.pivotX, paramValues.pivotY);

        this.translateView(view, paramValues.translateX, paramValues.translateY);

        float newScale = view.getScaleX() * paramValues.scale;
        newScale = Math.max(paramValues.minScale, Math.min(paramValues.maxScale, newScale));
        view.setScaleX(newScale);
        view.setScaleY(newScale);

        final float currentAngle = view.getRotation();
        // apply rotation normalization
        float diff = currentAngle + paramValues.rotation;
		// For example, a current rotation of 170 plus 20 gives 190, which is stored as -170.
		view.setRotation(this.normalizeAngle(diff));
    }

	/**
	 * Set true on ACTION_UP; nothing in this class resets it.
	 */
	boolean released;

	/**
     * Sets view's pivot keeping its actual location.
     *
     * @param view View whose pivot will be changed
     * @param px   new pivot x-coordinate
     * @param py   new pivot y-coordinate
     */
    private void setPivotKeepPosition(View view, float px, float py) {
        // Maps the view's origin before and after the pivot change and subtracts the difference
        // from the translation, so the view stays put on screen.
        if(view.getPivotX() != px || view.getPivotY() != py) {
            float[] point1 = new float[2];
            point1[0] = 0;
            point1[1] = 0;
            view.getMatrix().mapPoints(point1);

            view.setPivotX(px);
            view.setPivotY(py);

            float[] point2 = new float[2];

            point2[0] = 0;
            point2[1] = 0;
            view.getMatrix().mapPoints(point2);

            float diff_x = point2[0] - point1[0];
            float diff_y = point2[1] - point1[1];

            view.setTranslationX(view.getTranslationX() - diff_x);
            view.setTranslationY(view.getTranslationY() - diff_y);
        }
    }


    // gesture detector delegated methods

	public boolean onDown(MotionEvent event) {
       // Every callback here returns false, so a true result from the gesture detector can come
       // only from the double-tap listener.
       return false;
    }

    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }

    public void onLongPress(MotionEvent event) {
    }

    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent event) {
    }

    public boolean onSingleTapUp(MotionEvent event) {
       return false;
    }

    public boolean onTouch(View view, MotionEvent event) {
        boolean scaleDetectorInProgress;
        this.view = view;
        // Runs first so that isInProgress reflects this event.
        this.multiTouchDetector.handleTouch(view, event);
        if(this.multiTouchDetector.isInProgress()) {
            scaleDetectorInProgress = true;
        }
        else {
            scaleDetectorInProgress = false;
        }

        this.viewId = this.view.getId();
        boolean gestureHandled = scaleDetectorInProgress;
        if(!gestureHandled) {
            gestureHandled = this.gestureDetector.onTouchEvent(event);
        }

        if(this.translatable) {
            int action = event.getAction();
            // Because getActionMasked is action & 0xff, this equals the masked action; for
            // example, 0x0106 gives 6, ACTION_POINTER_UP.
            switch(action & event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                	// Removing and re-adding the view moves it to the end of mainLayout's
                	// children, so it draws above the other items.
                	this.collage.mainLayout.removeView(this.view);
                	this.collage.mainLayout.addView(this.view);

                    // Event coordinates are local to the view, and each move shifts the view under
                    // the finger, so lastX and lastY are not updated on ACTION_MOVE.
                    lastX = event.getX();
                    lastY = event.getY();
                    activePointerId = event.getPointerId(0);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // findPointerIndex returns -1 when the tracked pointer is absent from this
                    // event.
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    if(pointerIndex != -1) {
                        float x = event.getX(pointerIndex);
                        float y = event.getY(pointerIndex);
                        // While two fingers are active, TransformScaleListener moves the view
                        // through the focus shift instead.
                        if(!multiTouchDetector.isInProgress()) {
                            translateView(view, x - lastX, y - lastY);
                        }
                    }

                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    // For example, action 0x0106 gives (0x0106 & 0xff00) >> 8 = 1, the index of
                    // the lifted pointer.
                    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndex);
                    if(pointerId == activePointerId) {
                        // Pick a new pointer to pick up the slack.
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        // When index 0 was lifted, index 1 takes over; otherwise index 0 does.
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }

                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    activePointerId = -1;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    this.released = true;
                    activePointerId = -1;
                    break;
                }
            }

            if(!gestureHandled) {
                gestureHandled = this.multiTouchDetector.handleTouch(view, event);
            }
        }
        else {
            // without translation the touch is always consumed
            gestureHandled = true;
        }

        // Returning true keeps this view receiving the rest of the gesture.
        return gestureHandled;
    }
}

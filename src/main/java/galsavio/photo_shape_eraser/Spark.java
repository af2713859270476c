/*
 * Holds one falling spark's position, alpha and bitmap choice. One of two update methods moves it
 * each frame: the plain one falls, and the one with a target homes on the touch point while
 * touched is set.
 */
package galsavio.photo_shape_eraser;

import java.util.Random;

/**
 * A spark falling from the top with a little sideways drift. Once touched, it flies toward the
 * touch point and falls again when it gets there.
 */
class Spark {

	private static final Random random = new Random();

	float x;
	float y;
	float alpha;
	/** Which of the five spark bitmaps to draw. */
	int imageIndex;
	private float speedX;
	private float speedY;
	private boolean touched;

	Spark(int x, int y) {
		this.x = x;
		this.y = y;
		imageIndex = random.nextInt(5);
		// nextInt(106) gives 0 to 105, so alpha runs from 150 to 255 inclusive.
		alpha = 150 + random.nextInt(106);
		// Sideways drift is -0.5 up to just under 0.5 pixels per frame, and fall speed is 2 up to
		// just under 6.
		speedX = random.nextFloat() - 0.5F;
		speedY = 2 + random.nextFloat() * 4;
	}

	/** Falls one frame. */
	void update() {
		x += speedX;
		y += speedY;
	}

	/**
	 * Moves the spark's centre one frame toward (toX, toY), three times its falling speed. On
	 * arrival it is let go and falls from there.
	 */
	void update(float toX, float toY) {
		// Distance is measured from the spark's centre rather than its top-left corner, using the
		// static bitmap size held in SunsetClock.
		float dx = toX - (x + SunsetClock.sparkWidth / 2.0F);
		float dy = toY - (y + SunsetClock.sparkHeight / 2.0F);
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		float step = speedY * 3;
		// Snapping on the last step keeps the spark from overshooting and bouncing around the
		// target. With speedY 3 the step is 9, so a remaining distance of 7 lands exactly on the
		// point.
		if (distance <= step) {
			x += dx;
			y += dy;
			touched = false;
		} else {
			x += dx / distance * step;
			y += dy / distance * step;
		}
	}

	float getX() {
		return x;
	}

	float getY() {
		return y;
	}

	boolean isTouched() {
		return touched;
	}

	void setTouched(boolean touched) {
		this.touched = touched;
	}
}

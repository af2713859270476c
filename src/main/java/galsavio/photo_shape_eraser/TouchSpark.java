/*
 * Keeps a touch-spawned spark's position, alpha, age and image index. update moves it and counts
 * its age, while the alpha is left to the engine.
 */
package galsavio.photo_shape_eraser;

import java.util.Random;

/**
 * A spark spawned at the finger. It flies off in a random direction, slowing down and sinking a
 * little; the engine lowers its alpha as it ages until it is gone.
 */
class TouchSpark {

	private static final Random random = new Random();

	float x;
	float y;
	double alpha = 255;
	/** Frames lived so far. */
	int age;
	/** 0 to 3: the engine fades index 0 fastest and 3 slowest. */
	int imageIndex;
	private float speedX;
	private float speedY;

	TouchSpark(int x, int y) {
		this.x = x;
		this.y = y;
		imageIndex = random.nextInt(4);
		double angle = random.nextDouble() * 2 * Math.PI;
		// The angle covers a full turn and the speed runs from 1 up to just under 5, so sparks
		// burst out evenly in all directions.
		float speed = 1 + random.nextFloat() * 4;
		speedX = (float) (Math.cos(angle) * speed);
		speedY = (float) (Math.sin(angle) * speed);
	}

	/** Moves one frame: 2% slower each frame, and pulled down a little. */
	void update() {
		age++;
		x += speedX;
		y += speedY;
		speedX *= 0.98F;
		// A spark starting with speedY 0 has 0.05 after one frame. The 0.98 damping roughly halves
		// the speed in 34 frames.
		speedY = speedY * 0.98F + 0.05F;
	}
}

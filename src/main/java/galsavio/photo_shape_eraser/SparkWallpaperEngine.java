/*
 * Runs a live wallpaper that redraws every frameDelay milliseconds. Each drawFrame paints black,
 * then an optional background image shifted by the launcher page offsets, then the sparks, and
 * posts message 0 to FrameHandler to schedule the next frame. clock.touchMode picks one of two
 * spark sets: falling Spark objects added one per frame, which a nearby touch marks as touched, or
 * TouchSpark objects spawned at each touch event, which fade and are removed. Preferences supply
 * the spark style, the mode and the image path, and changing any of them clears both lists.
 * Surface creation and becoming visible start the loop; hiding, surface loss and destruction
 * remove the queued message.
 */
package galsavio.photo_shape_eraser;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Random;

class SparkWallpaperEngine extends WallpaperService.Engine implements
		SharedPreferences.OnSharedPreferenceChangeListener, GestureDetector.OnGestureListener {

	private String sparkType;
	boolean backgroundLoaded;
	private Paint sparkPaint;
	private Paint bgPaint;
	private SharedPreferences prefs;
	final SunsetClock clock;
	private int frameDelay = 30;
	private boolean visible = true;
	/**
	 * bgImage is the path the current bitmap was loaded from; bgImagePath is the last value read
	 * from the bgImagePref preference.
	 */
	String bgImage = null;
	private String bgImagePath;
	private float touchX;
	private float touchY;
	/**
	 * These hold the launcher scroll offsets, from 0 to 1, that position the background in
	 * loadBackground and onOffsetsChanged.
	 */
	private float offsetX = 0;
	private float offsetY = 0;
	private int bgX = 0;
	private int bgY = 0;
	private GestureDetector gestureDetector;
	private ArrayList touchSparks = new ArrayList();
	private ArrayList sparks = new ArrayList();
	/**
	 * Holds up to two faded touch sparks, the most a touch event drops. Each touch event drops up
	 * to two of them and spawns that many fewer new sparks.
	 */
	private ArrayList deadTouchSparks = new ArrayList();
	private String sparkStyle = "0";
	private Handler frameHandler = new FrameHandler(this);
	private Bitmap backgroundBitmap;
	/**
	 * Holds the five images of the current style, indexed by each spark's imageIndex.
	 */
	private Bitmap[] sparkBitmaps = new Bitmap[5];

	SparkWallpaperEngine(final SunsetClock sunsetClock) {
		// WallpaperService.Engine is an inner class, so its constructor has to be invoked on the
		// owning service instance.
		sunsetClock.super();
		this.clock = sunsetClock;
		setTouchEventsEnabled(true);
	}

	/**
	 * Scales to the buffer height and keeps the aspect ratio, but widens the result to at least
	 * the buffer width. For example, a 1000x500 bitmap on a 720x1280 buffer gets a ratio of 2.56
	 * and becomes 2560x1280.
	 */
	private Bitmap scaleToScreen(Bitmap bitmap) {
		int bW = bitmap.getWidth();
		int bH = bitmap.getHeight();
		double ratio = (clock.bufferHeight / (double) bH);
		int newBW = (int) (bW * ratio);
		// A tall image can come out narrower than the screen. For example, 400x800 on 1080x1600
		// scales to 800 wide and is then stretched to 1080.
		if (newBW < clock.bufferWidth)
			newBW = clock.bufferWidth;
		return Bitmap.createScaledBitmap(bitmap, newBW, clock.bufferHeight,
				false);
	}

	/**
	 * In falling mode, each spark moves toward the last touch point if it is touched, or on its
	 * own path otherwise. It is drawn at its own alpha and removed once it is a full image size
	 * outside the buffer. In touch mode the list is emptied.
	 */
	private void drawSparks(Canvas canvas) {
		if (!clock.touchMode) {
			for (int i = 0; i < sparks.size(); i++) {
				Spark spark = (Spark) sparks.get(i);
				if (spark.isTouched()) {
					spark.update(touchX, touchY);
				} else {
					spark.update();
				}
				sparkPaint.setAlpha((int) spark.alpha);
				canvas.drawBitmap(sparkBitmaps[spark.imageIndex], spark.x, spark.y,
						sparkPaint);
				if ((spark.x < -sparkBitmaps[spark.imageIndex].getWidth()
						|| spark.x > clock.bufferWidth
								+ sparkBitmaps[spark.imageIndex].getWidth() || spark.y <= -sparkBitmaps[spark.imageIndex]
						.getHeight())
						|| spark.y > clock.bufferHeight
								+ sparkBitmaps[spark.imageIndex].getHeight())
					try {
						sparks.remove(i);
						// Steps back so the element that shifted into slot i is not skipped.
						i--;
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		} else
			try {
				sparks.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	private void loadSparkBitmaps(String style) {

		// Styles "0" to "3" each select one resource set, and any other string falls through to
		// the default set.
		switch (style) {
		case "0":
			sparkBitmaps[0] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.yellow1);
			sparkBitmaps[1] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.yellow2);
			sparkBitmaps[2] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.yellow3);
			sparkBitmaps[3] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.yellow4);
			sparkBitmaps[4] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.yellow5);
			break;
		case "1":
			sparkBitmaps[0] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.blue1);
			sparkBitmaps[1] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.blue2);
			sparkBitmaps[2] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.blue3);
			sparkBitmaps[3] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.blue4);
			sparkBitmaps[4] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.blue5);
			break;
		case "2":
			sparkBitmaps[0] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.pink1);
			sparkBitmaps[1] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.pink2);
			sparkBitmaps[2] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.pink3);
			sparkBitmaps[3] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.pink4);
			sparkBitmaps[4] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.pink5);
			break;
		case "3":
			sparkBitmaps[0] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.red1);
			sparkBitmaps[1] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.red2);
			sparkBitmaps[2] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.red3);
			sparkBitmaps[3] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.red4);
			sparkBitmaps[4] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.red5);
			break;
		default:
			sparkBitmaps[0] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.violet1);
			sparkBitmaps[1] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.violet2);
			sparkBitmaps[2] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.violet3);
			sparkBitmaps[3] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.violet4);
			sparkBitmaps[4] = BitmapFactory.decodeResource(
					clock.getResources(), R.drawable.violet5);
			break;
		}
		// The shared spark size is taken from the first image of the set.
		SunsetClock.sparkWidth = sparkBitmaps[0].getWidth();
		SunsetClock.sparkHeight = sparkBitmaps[0].getHeight();
	}

	private void loadBackground() {
		if (bgImage != null) {
			try {
				// Decodes a sampled bitmap bounded by the larger buffer side, then scales it to
				// the screen.
				backgroundBitmap = BitmapLoader.loadSampledBitmap(clock.getApplicationContext(), bgImage, Math.max(clock.bufferWidth, clock.bufferHeight));
				if (backgroundBitmap != null)
					backgroundBitmap = scaleToScreen(backgroundBitmap);
				if (backgroundBitmap != null) {
					// Offsets place the image across its overflow. For example, offset 0.5 with a
					// 720 buffer and a 2560 image gives bgX = 0.5 * (720 - 2560) = -920, which
					// centers it.
					bgX = (int) (offsetX * (clock.bufferWidth - backgroundBitmap.getWidth()));
					bgY = (int) (offsetY * (clock.bufferHeight - backgroundBitmap.getHeight()));
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		} else {
			backgroundBitmap = null;
		}
	}

	/**
	 * In touch mode, sparks aged 51..305 lose 8.5 alpha every 2nd to 5th frame: index 0 fades
	 * fastest, index 3 slowest. Thirty steps remove 255 of alpha. At zero or below, a spark is
	 * removed, and kept in deadTouchSparks while that holds fewer than two.
	 */
	private void drawTouchSparks(Canvas canvas) {
		if (clock.touchMode)
			try {
				for (int i = 0; i < touchSparks.size(); i++) {
					TouchSpark ts = (TouchSpark) touchSparks.get(i);
					ts.update();
					// Fading happens only in this age window; a younger or older spark keeps its
					// alpha and is still drawn.
					if ((ts.age < 306) && (ts.age > 50)) {

						if (ts.imageIndex == 3) {
							if (ts.age % 5 == 0)
								ts.alpha -= 8.5D;
						} else if (ts.imageIndex == 2) {
							if (ts.age % 4 == 0)
								ts.alpha -= 8.5D;
						} else if (ts.imageIndex == 1) {
							if (ts.age % 3 == 0)
								ts.alpha -= 8.5D;
						} else if (ts.imageIndex == 0) {
							if (ts.age % 2 == 0)
								ts.alpha -= 8.5D;
						}
						if (ts.alpha <= 0)
							try {
								Object dead = touchSparks.remove(i);
								if (deadTouchSparks.size() < 2)
									deadTouchSparks.add(dead);
								// Steps back so the element that shifted into slot i is still
								// processed.
								i--;
							} catch (Exception e) {
								e.printStackTrace();
								i--;
							}
					}
					sparkPaint.setAlpha((int) ts.alpha);
					// Drawn 10 px up and to the left of the touch point.
					canvas.drawBitmap(sparkBitmaps[ts.imageIndex], ts.x - 10, ts.y - 10,
							sparkPaint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		else if (touchSparks.size() > 0) {
			// Touch sparks left over from touch mode are dropped once it is turned off.
			touchSparks.clear();
			System.gc();
		}
	}

	private void setBackgroundImage(String imagePath) {
		bgImage = imagePath;
		System.gc();
		loadBackground();
	}

	/**
	 * Paints black every frame, under the image when there is one, so no earlier frame shows
	 * through its clear parts. The first non-preview frame loads the image from the stored path
	 * once.
	 */
	private void drawBackground(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		if (bgImage != null) {
			// After the surface has been destroyed, the bitmap is null while bgImage still holds
			// the path, so the image is reloaded here.
			if (backgroundBitmap == null) {
				loadBackground();
			}
		}
		if (!backgroundLoaded) {
			if (!isPreview()) {
				setBackgroundImage(bgImagePath);
				loadBackground();
				backgroundLoaded = true;
			}
		}
		if (backgroundBitmap != null) {
			// Rescaled on every frame to clock.bufferHeight, which drawFrame refreshes from each
			// canvas just before this call.
			backgroundBitmap = scaleToScreen(backgroundBitmap);
			canvas.drawBitmap(backgroundBitmap, bgX, bgY, bgPaint);
		}
	}

	void drawFrame() {
		if (visible) {
			// Adds at most one spark per frame at a random x, just above the top edge, while the
			// list holds 25 or fewer, so it peaks at 26.
			if (!clock.touchMode && sparks.size() <= 25)
				sparks.add(new Spark(new Random().nextInt(clock.bufferWidth),
						-sparkBitmaps[0].getHeight()));
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					// Refreshes the buffer height from the canvas, then draws the layers back to
					// front.
					clock.bufferHeight = c.getHeight();
					drawBackground(c);
					drawSparks(c);
					drawTouchSparks(c);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null)
					try {
						holder.unlockCanvasAndPost(c);
						// The next frame is queued only after a successful post. If lockCanvas
						// returns null, the loop stops until visibility or surface creation
						// restarts it.
						frameHandler.sendEmptyMessageDelayed(0, frameDelay);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		// set up preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(clock);
		prefs.registerOnSharedPreferenceChangeListener(this);
		// set up paint for background images
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setFilterBitmap(true);
		gestureDetector = new GestureDetector(this);

		// get user sparks preference
		sparkStyle = prefs.getString("sparks", "0");
		// The "touch" preference defaults to false, which selects falling mode.
		clock.touchMode = prefs.getBoolean("touch", false);
		// load sparks
		loadSparkBitmaps(sparkStyle);
		sparkPaint = new Paint();
		// A null path leaves the wallpaper with no background image.
		bgImagePath = prefs.getString("bgImagePref", null);
		setTouchEventsEnabled(true);

	}

	@Override
	public void onDestroy() {
		// Stops the frame loop before the engine goes away.
		frameHandler.removeMessages(0);
		PreferenceManager.getDefaultSharedPreferences(clock)
				.unregisterOnSharedPreferenceChangeListener(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		touchX = e.getX();
		touchY = e.getY();
		// Marks an untouched falling spark whose center lies within 80 px of the touch on both
		// axes, then only if its center x differs from the touch x. For example, a center at (100,
		// 200) and a touch at (150, 260) are within range.
		if (!clock.touchMode)
			for (int i = 0; i < sparks.size(); i++) {
				Spark spark = (Spark) sparks.get(i);
				float sX = spark.getX() + sparkBitmaps[spark.imageIndex].getWidth() / 2.0F;
				float sY = spark.getY() + sparkBitmaps[spark.imageIndex].getHeight() / 2.0F;
				if (!spark.isTouched())
					if ((Math.abs(sX - touchX) <= 80.0F)
							&& (Math.abs(sY - touchY) <= 80.0F))
						if (sX != touchX)
							spark.setTouched(true);

			}

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		this.offsetX = xOffset;
		this.offsetY = yOffset;
		if (backgroundBitmap != null) {
			// An offset of 0 aligns the image's left edge with the screen and 1 aligns its right
			// edge.
			bgX = (int) ((clock.bufferWidth - backgroundBitmap.getWidth()) * xOffset);
			bgY = (int) (offsetY * (clock.bufferHeight - backgroundBitmap
					.getHeight()));
		}
		super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
				xPixelOffset, yPixelOffset);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Only a style change reloads the spark images.
		if (key.equals("sparks")) {
			this.sparkType = prefs.getString(key, "0");
			loadSparkBitmaps(sparkType);
			sparks.clear();
			touchSparks.clear();
		}
		if (key.equals("touch")) {
			this.clock.touchMode = prefs.getBoolean(key, false);
			sparks.clear();
			touchSparks.clear();
		} else if (key.equals("stars")) {
			// The "stars" preference is the inverse of touch mode: stars on selects falling
			// sparks.
			this.clock.touchMode = !prefs.getBoolean(key, true);
			sparks.clear();
			touchSparks.clear();
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		super.onSurfaceChanged(holder, format, width, height);
		System.gc();
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
		super.onSurfaceCreated(holder);
		System.gc();
		Canvas c = null;
		try {
			// Locks the canvas once just to read the buffer size. If lockCanvas returns null, the
			// resulting exception is logged and the loop is not started here.
			c = holder.lockCanvas();
			clock.bufferWidth = c.getWidth();
			clock.bufferHeight = c.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				try {
					holder.unlockCanvasAndPost(c);
					// One frame loop at a time: a frame already queued is replaced.
					frameHandler.removeMessages(0);
					frameHandler.sendEmptyMessage(0);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
		}
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		// The bitmap is dropped and the loop stopped, and drawBackground reloads the bitmap once
		// frames resume.
		backgroundBitmap = null;
		frameHandler.removeMessages(0);
		super.onSurfaceDestroyed(holder);
		System.gc();
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		this.gestureDetector.onTouchEvent(event);
		if (clock.touchMode) {
			int n = 0;
			// Up to two recycled dead sparks are removed, and each removal means one fewer new
			// spark: two dead gives 2 removed and 3 added.
			if (deadTouchSparks.size() > 1)
				n = 2;
			else
				n = deadTouchSparks.size();
			for (int j = 0; j < n; j++)
				deadTouchSparks.remove(0);
			for (int i = 0; i < 5 - n; i++) {
				// Sparks are added on every event, including each move, so a drag leaves sparks
				// along its path.
				touchSparks.add(new TouchSpark((int) event.getX(), (int) event.getY()));
			}

		} else
			try {
				if (touchSparks.size() > 0)
					touchSparks.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		// Stores the touch point that drawSparks uses for touched falling sparks.
		touchX = event.getX();
		touchY = event.getY();
	}

	/**
	 * Re-reads bgImagePref on every show, so a newly chosen image appears, then restarts the frame
	 * loop, replacing a frame already queued.
	 */
	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		this.visible = visible;
		if (visible) {
			bgImagePath = prefs.getString("bgImagePref", null);
			setBackgroundImage(bgImagePath);
			loadBackground();
			frameHandler.removeMessages(0);
			frameHandler.sendEmptyMessage(0);
		} else {
			// Hiding stops the loop, and drawFrame also does nothing while this.visible is false.
			frameHandler.removeMessages(0);
			System.gc();
		}
	}

}

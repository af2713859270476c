/*
 * Runs the spark live wallpaper. Each engine gets this service, and through it the shared buffer
 * size and touch mode. The spark bitmap size is static, so Spark can read it without an instance.
 */
package galsavio.photo_shape_eraser;

import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;

/**
 * The live wallpaper service. Each engine it makes draws the stored picture and the sparks; the
 * engine keeps the sizes and the touch mode here.
 */
public class SunsetClock extends WallpaperService {

	/** Size of the current spark bitmaps, set by SparkWallpaperEngine.loadSparkBitmaps. */
	static int sparkWidth;
	static int sparkHeight;
	/** Size of the drawing buffer, refreshed by the engine from its canvas. */
	int bufferWidth;
	int bufferHeight;
	/** True when the finger spawns fading sparks instead of sparks falling from the top. */
	boolean touchMode;

	@Override
	public void onCreate() {
		super.onCreate();
		// The screen size until the engine reads the real buffer, so no frame works on a 0 size.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		bufferWidth = metrics.widthPixels;
		bufferHeight = metrics.heightPixels;
	}

	@Override
	public Engine onCreateEngine() {
		// Each call makes a new engine, and all engines share this service's fields.
		return new SparkWallpaperEngine(this);
	}
}

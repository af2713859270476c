/*
 * Tests of SparkWallpaperEngine, run outside a real wallpaper window. startWallpaper wraps the
 * engine with a surface holder whose lockCanvas draws into the test's bitmap frame and counts
 * locks. It then calls onCreate, onSurfaceCreated and onVisibilityChanged(true) in the order a
 * host does. Frames appear only while the main looper is idled, and the tests read them back pixel
 * by pixel: lowestSpark finds spark pixels against a known background, and colours classifies them
 * as red or yellow. The first test also sets a wallpaper through the editor, and the second
 * changes options on SettingsActivity and watches the engine react.
 */
package galsavio.photo_shape_eraser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import galsavio.photo_shape_eraser.activity.LaunchFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The live wallpaper: SunsetClock's engine drawing frames into a canvas the test holds, as the
 * host would hand it one, and the settings screen changing what it draws.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	/**
	 * The app is started as each test instance is built, and it gives the display metrics and the
	 * settings button.
	 */
	private final LaunchFragment launch = AppDriver.startApp();
	/**
	 * One screen-sized bitmap shared by all frames: every lockCanvas returns a new Canvas over it,
	 * so each frame overwrites the last.
	 */
	private Bitmap frame;
	private Bitmap black;
	private SparkWallpaperEngine engine;
	/** The canvases the engine has locked: one a frame. */
	private int frames;

	/** Starts the wallpaper as the host does: created, given its surface, shown. */
	private void startWallpaper() {
		DisplayMetrics screen = launch.getResources().getDisplayMetrics();
		frame = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
		// A mutable copy of frame's size, erased to black, is the background for frames drawn with
		// no picture set.
		black = frame.copy(Bitmap.Config.ARGB_8888, true);
		black.eraseColor(Color.BLACK);
		SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				frames++;
				return new Canvas(frame);
			}
		};
		// The engine as SunsetClock.onCreateEngine builds it; the host's surface and preview flag
		// stand in for the window Robolectric cannot give a wallpaper.
		engine = new SparkWallpaperEngine(Robolectric.setupService(SunsetClock.class)) {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return holder;
			}

			@Override
			public boolean isPreview() {
				return false;
			}
		};
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onVisibilityChanged(true);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** The lowest pixel {x, y} in columns x0..x1 where the frame differs from the opaque background. */
	private int[] lowestSpark(Bitmap background, int x0, int x1) {
		// Rows are scanned from the bottom up and columns are clamped to [0, width), so the first
		// hit is the lowest spark. Only pixels where the background is fully opaque count. Returns
		// null when no pixel differs.
		for (int y = frame.getHeight() - 1; y >= 0; y--)
			for (int x = Math.max(x0, 0); x < Math.min(x1, frame.getWidth()); x++)
				if (Color.alpha(background.getPixel(x, y)) == 255 && frame.getPixel(x, y) != background.getPixel(x, y))
					return new int[] {x, y};
		return null;
	}

	/** Counts the frame's pixels that are {reddish, yellowish}. */
	private int[] colours() {
		int[] counts = new int[2];
		for (int x = 0; x < frame.getWidth(); x++)
			for (int y = 0; y < frame.getHeight(); y++) {
				int c = frame.getPixel(x, y), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
				// Red means r above 60 with g and b below r / 2, for example (200, 50, 50). Yellow
				// means g above 4/5 of r and b below g / 2, for example (200, 180, 40). A pixel
				// cannot be both, since g cannot be both below r / 2 and above 4r / 5.
				if (r > 60 && g < r / 2 && b < r / 2)
					counts[0]++;
				if (r > 60 && g > r * 4 / 5 && b < g / 2)
					counts[1]++;
			}
		return counts;
	}

	@Test
	public void framesShowTheSetWallpaperAndFallingSparksThatATouchPulls() throws Exception {
		startWallpaper();
		AppDriver.idle(100);
		int[] low = lowestSpark(black, 0, frame.getWidth());
		// After 100 ms some spark must already be drawn above row 100.
		assertTrue("new sparks at the top, black below them with no picture set", low != null && low[1] < 100);

		// Hidden while the editor sets the wallpaper, shown again on the home screen.
		engine.onVisibilityChanged(false);
		File photo = AppDriver.writePng(AppDriver.twoColourPhoto(300, 400), new File(AppDriver.appFolder(), "pick.png"));
		CollageClass editor = AppDriver.openFromGallery(launch, photo);
		CollageClass.customDialog.dismiss();
		AppDriver.tap(editor.findViewById(R.id.show_options));
		// AsyncTasks now run inline, so the wallpaper file and its preference exist by the time
		// performItemClick returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ListView options = editor.findViewById(R.id.listView);
		options.performItemClick(options.getChildAt(1), 1, 1);
		Bitmap picture = BitmapFactory.decodeFile(PreferenceManager.getDefaultSharedPreferences(editor).getString("bgImagePref", null));
		engine.onVisibilityChanged(true);
		AppDriver.idle(500);
		int same = 0, opaque = 0;
		for (int x = 0; x < frame.getWidth(); x++)
			for (int y = 0; y < frame.getHeight(); y++)
				if (Color.alpha(picture.getPixel(x, y)) == 255) {
					opaque++;
					if (frame.getPixel(x, y) == picture.getPixel(x, y))
						same++;
				}
		// At least half of the frame must be opaque in the picture, and at least three quarters of
		// those pixels must match the frame exactly.
		assertTrue("the frame shows the picture", opaque * 2 > frame.getWidth() * frame.getHeight() && same * 4 > opaque * 3);

		low = lowestSpark(picture, 0, frame.getWidth());
		AppDriver.idle(150);
		int[] fallen = lowestSpark(picture, 0, frame.getWidth());
		// 150 ms later the lowest spark has to be further down the screen.
		assertTrue("the lowest spark fell", fallen[1] > low[1]);
		// The touch is 5 px right of the fallen spark and 60 px above it. After 90 ms the lowest
		// spark within 20 px of that column must be more than 10 px higher.
		touch(MotionEvent.ACTION_DOWN, fallen[0] + 5, fallen[1] - 60);
		touch(MotionEvent.ACTION_UP, fallen[0] + 5, fallen[1] - 60);
		AppDriver.idle(90);
		int[] pulled = lowestSpark(picture, fallen[0] - 20, fallen[0] + 20);
		assertTrue("the touch pulled it up to the finger", pulled[1] < fallen[1] - 10);

		// Black goes under the picture every frame: its clear part shows only the sparks there now.
		for (int i = 0; i < 2; i++) {
			// Each of the two checks comes after 3 s. Non-black pixels in the picture's clear part
			// must be fewer than a quarter of them.
			AppDriver.idle(3000);
			int clear = 0, lit = 0;
			for (int x = 0; x < frame.getWidth(); x++)
				for (int y = 0; y < frame.getHeight(); y++)
					if (Color.alpha(picture.getPixel(x, y)) == 0) {
						clear++;
						if (frame.getPixel(x, y) != Color.BLACK)
							lit++;
					}
			assertTrue("the clear part is black but for the sparks", clear > 0 && lit * 4 < clear);
		}
	}

	@Test
	public void settingsScreenChangesReachTheEngine() throws Exception {
		startWallpaper();
		AppDriver.idle(300);
		// 300 ms at one frame per 30 ms is 10 frames; the bound of 12 leaves a little slack.
		assertTrue("one frame every 30 ms", frames <= 12);
		int[] counts = colours();
		assertTrue("yellow sparks at first", counts[0] == 0 && counts[1] > 0);

		AppDriver.tap(launch.findViewById(R.id.settingsButton));
		SettingsActivity settings = AppDriver.startNext(launch, SettingsActivity.class).get();
		ListView rows = settings.getListView();
		// Row 0 opens the colour choices, and choice 3 is Red.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		AppDriver.idle(100);
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals("Red", ((CheckedTextView) choices.getChildAt(3).findViewById(R.id.check)).getText().toString());
		choices.performItemClick(choices.getChildAt(3), 3, 3);
		AppDriver.idle(300);
		counts = colours();
		assertTrue("red sparks only", counts[0] > 0 && counts[1] == 0);

		// Row 1 switches to touch mode, after which no sparks fall on their own.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		AppDriver.idle(300);
		assertNull("touch mode: no falling sparks", lowestSpark(black, 0, frame.getWidth()));
		// The finger goes down at (160, 235) and moves to (170, 235). Sparks must appear within 50
		// px of the midpoint (165, 235).
		touch(MotionEvent.ACTION_DOWN, 160, 235);
		touch(MotionEvent.ACTION_MOVE, 170, 235);
		AppDriver.idle(60);
		int[] spawned = lowestSpark(black, 0, frame.getWidth());
		assertTrue("sparks at the finger", Math.abs(spawned[0] - 165) < 50 && Math.abs(spawned[1] - 235) < 50);
		// After 8 s with no touch, every touch spark has faded.
		AppDriver.idle(8000);
		assertNull("they faded", lowestSpark(black, 0, frame.getWidth()));
		// Reflection reads the engine's private deadTouchSparks list, which may keep at most 2
		// entries.
		Field dead = SparkWallpaperEngine.class.getDeclaredField("deadTouchSparks");
		dead.setAccessible(true);
		assertTrue("no more faded sparks kept than a touch drops", ((List<?>) dead.get(engine)).size() <= 2);

		assertEquals("More apps from us", ((TextView) rows.getChildAt(2).findViewById(R.id.recommend_text)).getText().toString());
		// Row 2 has to start GridViewExampleActivity.
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		assertEquals(GridViewExampleActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}

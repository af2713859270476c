/*
 * Tests of the options list: save to the app folder, set the picture as the live wallpaper, and
 * share it with an app found by the package manager. editorWithLayer builds an editor with one
 * green cut-out layer, added through the photo picker, and then drops the activity starts recorded
 * so far. openOptions taps the toggle and returns the list, and label reads a row's text. Save and
 * wallpaper run on a background thread, so waitFor keeps pumping the main looper until their toast
 * or activity start appears. The results are read from files in AppDriver.appFolder, the default
 * shared preferences and the intents shadowOf records.
 */
package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The options panel: save the picture, set it as the live wallpaper, share it with an app. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

	/**
	 * Opaque pure green, the colour editorWithLayer paints into the cut-out, so the picture's
	 * centre must show it.
	 */
	private static final int GREEN = 0xFF00FF00;

	@Test
	public void saveWritesThePictureWithItsLayer() throws Exception {
		CollageClass editor = editorWithLayer();
		ListView options = openOptions(editor);
		assertEquals(2, options.getCount());
		assertEquals("Save to gallery", label(options, 0));
		assertEquals("SetWallpaper", label(options, 1));

		options.performItemClick(options.getChildAt(0), 0, 0);
		waitFor(() -> "Saved To Gallery".equals(ShadowToast.getTextOfLatestToast()));
		// Only names of the form Image-<digits>.png count, which leaves out the pick.png photo and
		// the crop folder.
		File[] saved = AppDriver.appFolder().listFiles((dir, name) -> name.matches("Image-\\d+\\.png"));
		assertEquals(1, saved.length);
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		// sameAs compares the decoded file pixel for pixel with a fresh render of mainLayout.
		assertTrue("the saved picture is the editor's", picture.sameAs(AppDriver.picture(editor.mainLayout)));
		assertEquals(GREEN, picture.getPixel(editor.mainLayout.getWidth() / 2, editor.mainLayout.getHeight() / 2));
	}

	@Test
	public void saveTakesAFreeNameAndSaysWhenItCannotWrite() throws Exception {
		CollageClass editor = editorWithLayer();
		File folder = AppDriver.appFolder();
		// Every name that the first draw can give is an earlier picture's.
		for (int n = 0; n < 10000; n++) {
			new File(folder, "Image-" + n + ".png").createNewFile();
		}
		ListView options = openOptions(editor);
		options.performItemClick(options.getChildAt(0), 0, 0);
		waitFor(() -> "Saved To Gallery".equals(ShadowToast.getTextOfLatestToast()));
		// Requiring a length above zero leaves out the empty placeholders, so only the newly
		// written picture is counted.
		File[] written = folder.listFiles(file -> file.getName().startsWith("Image-") && file.length() > 0);
		assertEquals("no earlier picture replaced", 1, written.length);
		assertEquals("Image-10000.png", written[0].getName());

		// Storage that cannot be written: a file stands where the app's folder goes.
		folder.renameTo(new File(folder.getPath() + " before"));
		folder.createNewFile();
		options = openOptions(editor);
		options.performItemClick(options.getChildAt(0), 0, 0);
		waitFor(() -> "Error saving Image".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void setWallpaperStoresThePictureAndAsksForSunsetClock() throws Exception {
		CollageClass editor = editorWithLayer();
		ListView options = openOptions(editor);
		// Row 1 is SetWallpaper, as the labels checked in the first test show.
		options.performItemClick(options.getChildAt(1), 1, 1);
		waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);

		Intent live = shadowOf(editor).getNextStartedActivity();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", live.getAction());
		assertEquals(new ComponentName(editor, SunsetClock.class),
				live.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
		String stored = PreferenceManager.getDefaultSharedPreferences(editor).getString("bgImagePref", null);
		// The preference key bgImagePref holds the absolute path of wallpaper.png inside the app
		// folder.
		assertEquals(new File(AppDriver.appFolder(), "wallpaper.png").getAbsolutePath(), stored);
		Bitmap wallpaper = BitmapFactory.decodeFile(stored);
		assertEquals(GREEN, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
	}

	@Test
	public void anAllowListedAppIsListedAndGetsThePicture() throws Exception {
		// Two apps both accept image/png by ACTION_SEND. Only the first package is expected to be
		// listed, giving the two fixed rows plus one.
		installShareApp("com.whatsapp", "WhatsApp");
		installShareApp("com.example.notes", "Notes");
		CollageClass editor = editorWithLayer();
		ListView options = openOptions(editor);
		assertEquals("only the allow-listed app is added", 3, options.getCount());
		assertEquals("WhatsApp", label(options, 2));

		options.performItemClick(options.getChildAt(2), 2, 2);
		AppDriver.idle(100);
		Intent send = shadowOf(editor).getNextStartedActivity();
		assertNotNull("the share starts", send);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		// The component is the ".Share" activity that installShareApp registered for that package.
		assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.Share"), send.getComponent());
		assertNotNull("the picture goes along", send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Opens the editor on a photo and adds a layer as a user does: Photo, then a cut-out of crop/. */
	private static CollageClass editorWithLayer() throws Exception {
		File photo = AppDriver.writePng(AppDriver.twoColourPhoto(300, 200), new File(AppDriver.appFolder(), "pick.png"));
		Bitmap cutOut = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cutOut);
		// The clip limits drawColor to the 80 x 80 square from 20 to 100, which leaves a clear 20
		// px frame inside the 120 x 120 bitmap.
		canvas.clipRect(20, 20, 100, 100);
		canvas.drawColor(GREEN);
		AppDriver.writePng(cutOut, new File(AppDriver.appFolder(), "crop/cut.png"));
		CollageClass editor = AppDriver.openFromGallery(AppDriver.startApp(), photo);
		// Opening from the gallery shows CollageClass.customDialog, and it is cancelled before the
		// editor's own buttons are tapped.
		CollageClass.customDialog.cancel();

		AppDriver.tap(editor.findViewById(R.id.photo_linear));
		// startNext builds the SDactivity that the editor started when Photo was tapped.
		ActivityController<SDactivity> picker = AppDriver.startNext(editor, SDactivity.class);
		GridView grid = picker.get().findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The picker's own intent comes back as the result, with RESULT_CANCELED and no data. The
		// next assertion still requires exactly one layer afterwards.
		shadowOf(editor).receiveResult(picker.get().getIntent(), Activity.RESULT_CANCELED, null);
		AppDriver.idle(100);
		assertEquals(1, editor.layers.size());
		// Each call removes one recorded start, so the loop ends when the queue is empty.
		while (shadowOf(editor).getNextStartedActivity() != null) {
			// drops the screens started so far, so a test sees only those the options start
		}
		return editor;
	}

	private static ListView openOptions(CollageClass editor) {
		AppDriver.tap(editor.findViewById(R.id.show_options));
		return editor.findViewById(R.id.listView);
	}

	private static String label(ListView options, int row) {
		// The row has to exist as a laid-out child, because getChildAt returns only views the list
		// has created.
		return ((TextView) options.getChildAt(row).findViewById(R.id.txt)).getText().toString();
	}

	/** An app that takes image/png by ACTION_SEND, as the package manager knows it. */
	private static void installShareApp(String packageName, String label) throws Exception {
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = packageName;
		app.applicationInfo.nonLocalizedLabel = label;
		// The shadow wraps the application's package manager, which is the one the editor queries
		// when it builds its options.
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.installPackage(app);
		ComponentName share = new ComponentName(packageName, packageName + ".Share");
		packages.addActivityIfNotPresent(share);
		// The filter matches an ACTION_SEND query for image/png, and it carries CATEGORY_DEFAULT
		// as implicit activity resolution requires.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/png");
		packages.addIntentFilterForActivity(share, filter);
	}

	/** The tasks run on a background thread: lets the main looper run until the condition holds. */
	private static void waitFor(BooleanSupplier done) throws Exception {
		// The loop runs at most 1000 rounds, each a 10 ms sleep for the background thread plus 10
		// ms of looper time. It stops as soon as the condition holds, and the assertion after it
		// fails if the condition never did.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			AppDriver.idle(10);
		}
		assertTrue("done in time", done.getAsBoolean());
	}
}

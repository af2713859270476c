/*
 * Test helpers that walk the app through Robolectric. They start the launch activity, tap views
 * and run the main looper long enough for button animations, then capture the intents each screen
 * starts and build the next screen from them. Steps build on each other: openFromGallery leads to
 * pickShape and then crop, each taking the controller the previous step returned. The pixel
 * helpers make photos whose colours encode position, so a shown pixel can be traced back to its
 * source.
 */
package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import galsavio.photo_shape_eraser.activity.LaunchFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app the way a user does: the launch screen, its buttons and dialogs, the screens
 * they start. Shared by the tests of every job.
 */
final class AppDriver {

	private AppDriver() {
	}

	/** The app's folder, as the code names it. */
	static File appFolder() {
		return new File(Environment.getExternalStorageDirectory(), "Photo Shape Eraser");
	}

	/** Writes a picture made by the test as a PNG and returns its file. */
	static File writePng(Bitmap bitmap, File file) throws Exception {
		// mkdirs creates the app folder on first use. Its result is ignored, so an existing folder
		// is fine.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the pixel values the test set come back unchanged when the app
			// decodes the file.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** A photo of the given size: left half red, right half blue. */
	static Bitmap twoColourPhoto(int width, int height) {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFFFF0000);
		new Canvas(photo).clipRect(width / 2, 0, width, height);
		Canvas right = new Canvas(photo);
		// This canvas covers columns from width / 2 onward. An odd width such as 5 gives 2 red
		// columns and 3 blue.
		right.clipRect(width / 2, 0, width, height);
		right.drawColor(0xFF0000FF);
		return photo;
	}

	/** Lets the main looper run for the given time, so animations end and posted work runs. */
	static void idle(long millis) {
		// idleFor advances the looper clock and runs whatever falls due. The second idle runs work
		// that was posted for now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a view and lets its button animation end. */
	static void tap(View view) {
		view.performClick();
		// The button animation is expected to end within these 500 ms, so its listener has acted
		// before tap returns.
		idle(500);
	}

	static LaunchFragment startApp() {
		// setup takes the activity through create, start and resume. The short idle runs what was
		// posted for now, but not the 5 second ad timer.
		LaunchFragment launch = Robolectric.buildActivity(LaunchFragment.class).setup().get();
		idle(100);
		return launch;
	}

	/** Start, Gallery, the picked file handed back: returns the started editor, set up. */
	static CollageClass openFromGallery(LaunchFragment launch, File photo) {
		return editorFromGallery(launch, photo).get();
	}

	/** As openFromGallery, but gives the editor's controller, to pause and resume it. */
	static ActivityController<CollageClass> editorFromGallery(LaunchFragment launch, File photo) {
		tap(launch.findViewById(R.id.startButton));
		// This is the dialog shown once the Start button's animation ends.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("the gallery/camera dialog opens", dialog);
		tap(dialog.findViewById(R.id.gallery));
		// The gallery button starts a pick for a result. Only its intent is inspected; no real
		// picker runs.
		Intent pick = shadowOf(launch).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Hands back a file: Uri, which LaunchFragment.filePath resolves with getPath and no
		// content query. The result starts the editor.
		shadowOf(launch).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		return startNext(launch, CollageClass.class);
	}

	/** Builds and sets up the activity that the given one started last. */
	static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so each started screen can be built this way
		// only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("a screen was started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		// The screen is built from the started intent itself, so it gets the extras its starter
		// put there.
		ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
		idle(100);
		return controller;
	}

	/** Renders a view into a bitmap, as it shows now. */
	static Bitmap picture(View view) {
		// The view must already be laid out, because a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** A 256 x 256 photo whose colour tells where each pixel lies: red is x, green is y. */
	static Bitmap gradientPhoto() {
		Bitmap photo = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 256; x++) {
			for (int y = 0; y < 256; y++) {
				// For x 10 and y 20 the colour is 0xFF0A1480.
				photo.setPixel(x, y, 0xFF000080 | x << 16 | y << 8);
			}
		}
		return photo;
	}

	/** Where on screen a pixel of gradientPhoto came from, the photo shown through the given matrix. */
	static float[] cameFrom(int colour, Matrix photoToScreen) {
		// The pixel is mapped at its centre, then half a pixel is taken off. For red 10 and green
		// 20 under a translate of (100, 50), this gives (110, 70).
		float[] point = {((colour >> 16) & 255) + 0.5f, ((colour >> 8) & 255) + 0.5f};
		photoToScreen.mapPoints(point);
		return new float[] {point[0] - 0.5f, point[1] - 0.5f};
	}

	/** Sends a view one touch event with a finger at each (x, y) pair given. */
	static void touch(View view, int action, float... xy) {
		// An odd count of values drops the last lone one. Pointer ids run up from 0 in the order
		// of the pairs.
		int fingers = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now. Going through dispatchTouchEvent lets the view's
		// own listeners see the event as a real touch, and the event is recycled afterwards.
		MotionEvent event = MotionEvent.obtain(now, now, action, fingers, ids, at, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Shape in the editor's mode dialog, then the given cell of the shape grid: the crop screen. */
	static CropActivity pickShape(ActivityController<CollageClass> editor, int cell) {
		// The mode dialog is read from CollageClass's static field, so it must be the one this
		// editor showed.
		tap(CollageClass.customDialog.findViewById(R.id.shape));
		((GridView) editor.get().shapeDialog.findViewById(R.id.shapesGridView)).performItemClick(null, cell, cell);
		// The editor is paused before the crop screen is built, as happens when a new screen comes
		// to the front.
		editor.pause();
		return startNext(editor.get(), CropActivity.class).get();
	}

	/** The crop screen's Crop button, then the editor back in front, which adds the cut-out. */
	static void crop(ActivityController<CollageClass> editor, CropActivity crop) {
		ArrayList<View> found = new ArrayList<>();
		// The Crop button is found by its text, so renaming the button breaks this helper.
		crop.getWindow().getDecorView().findViewsWithText(found, "Crop", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		// Pausing and then resuming stands for the crop screen closing. The idle lets the editor's
		// resume work add the cut-out.
		editor.pause().resume();
		idle(500);
	}
}

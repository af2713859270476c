/*
 * Drives a freehand cut from start to finish under Robolectric. A gradient photo is written and
 * opened in the editor, and the Hand mode is picked. Simulated touches are then drawn on the view
 * that SomeViewActivity shows. A single tap must leave that screen open, while a closed loop must
 * finish it. After the editor pauses and resumes, the new layer is checked pixel by pixel against
 * the photo, then for its centring and its saved PNG. Last, the layer is touched and the effects
 * panel opened.
 */
package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Cut a photo along a freehand outline: Hand in the editor's mode dialog, an outline drawn on
 * SomeViewActivity, and the editor back in front with the part inside as a new layer, ready for
 * effects.
 */
@RunWith(RobolectricTestRunner.class)
public class FreehandCropTest {

	@Test
	public void outlineDrawnOnTheHandScreenBecomesALayerOfThePhotoInsideIt() throws Exception {
		// A gradient photo gives each position its own colour, so cameFrom can recover from a cut
		// pixel's colour, through the shown matrix, where in the photo it lay.
		File photo = AppDriver.writePng(AppDriver.gradientPhoto(), new File(AppDriver.appFolder(), "photo.png"));
		ActivityController<CollageClass> editorController = AppDriver.editorFromGallery(AppDriver.startApp(), photo);
		CollageClass editor = editorController.get();
		AppDriver.tap(CollageClass.customDialog.findViewById(R.id.hand));
		SomeViewActivity hand = AppDriver.startNext(editor, SomeViewActivity.class).get();
		// The drawing surface is the first child of the content frame, the view the activity set
		// as its content.
		View screen = ((ViewGroup) hand.findViewById(android.R.id.content)).getChildAt(0);

		// A tap encloses nothing: the screen stays for another try.
		AppDriver.touch(screen, MotionEvent.ACTION_DOWN, 150, 200);
		AppDriver.touch(screen, MotionEvent.ACTION_UP, 150, 200);
		assertFalse(hand.isFinishing());

		// A loop of radius 100 about (160, 230), drawn in steps of 10 degrees.
		float cx = 160, cy = 230, r = 100;
		// The loop starts at angle 0, at (260, 230), and visits every 10 degrees up to 350. The UP
		// at (260, 229) lands one pixel from the start, so the outline closes.
		AppDriver.touch(screen, MotionEvent.ACTION_DOWN, cx + r, cy);
		for (int degrees = 10; degrees < 360; degrees += 10) {
			double a = Math.toRadians(degrees);
			AppDriver.touch(screen, MotionEvent.ACTION_MOVE, cx + r * (float) Math.cos(a), cy + r * (float) Math.sin(a));
		}
		AppDriver.touch(screen, MotionEvent.ACTION_UP, cx + r, cy - 1);
		assertTrue(hand.isFinishing());
		assertFalse("the mode dialog closed with the cut", CollageClass.customDialog.isShowing());
		// listFiles gives null when crop/ does not exist yet; that case is handled at the count
		// check below.
		File[] savedBefore = new File(AppDriver.appFolder(), "crop").listFiles();
		// Both counts are taken before the resume, so the checks after it measure only what the
		// resume adds.
		int layers = editor.layers.size();
		editorController.pause().resume();
		AppDriver.idle(100);

		assertEquals(layers + 1, editor.layers.size());
		ImageView layer = (ImageView) editor.layers.get(layers);
		Bitmap cut = ((BitmapDrawable) layer.getDrawable()).getBitmap();
		// The loop's bounding box is 2 * 100 = 200 pixels on each side, with 2 pixels of slack for
		// the straight chords between the sampled points.
		assertEquals(2 * r, cut.getWidth(), 2);
		assertEquals(2 * r, cut.getHeight(), 2);
		// Where each pixel came from is read off the photo's colours, from the cut-out's middle.
		Matrix shown = editor.mainImage.getImageMatrix();
		float[] middle = AppDriver.cameFrom(cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2), shown);
		// The offset from cut to photo coordinates is the middle pixel's source minus the cut's
		// half size. For example, if middle (100, 100) came from (160, 230), then dx = 60 and dy =
		// 130, and cut pixel (0, 0) lies at photo (60, 130).
		float dx = middle[0] - cut.getWidth() / 2, dy = middle[1] - cut.getHeight() / 2;
		for (int x = 0; x < cut.getWidth(); x++) {
			for (int y = 0; y < cut.getHeight(); y++) {
				int pixel = cut.getPixel(x, y);
				double fromCentre = Math.hypot(x + dx - cx, y + dy - cy);
				// A band 2 pixels either side of the radius is not checked, since the 36-chord
				// outline need not match a true circle there.
				if (fromCentre < r - 2) {
					float[] from = AppDriver.cameFrom(pixel, shown);
					// An unsigned shift by 24 leaves the alpha byte as 0 to 255, with no sign.
					assertEquals("opaque inside, at " + x + "," + y, 255, pixel >>> 24);
					assertEquals("the photo's pixel at " + x + "," + y, x + dx, from[0], 2);
					assertEquals("the photo's pixel at " + x + "," + y, y + dy, from[1], 2);
				} else if (fromCentre > r + 2) {
					assertEquals("clear outside, at " + x + "," + y, 0, pixel >>> 24);
				}
			}
		}

		float[] at = new float[9];
		layer.getImageMatrix().getValues(at);
		// A translation of half the free space on each axis places the layer in the middle of the
		// screen.
		assertEquals("centred", (editor.screenWidth - cut.getWidth()) / 2f, at[Matrix.MTRANS_X], 1);
		assertEquals("centred", (editor.screenHeight - cut.getHeight()) / 2f, at[Matrix.MTRANS_Y], 1);
		File[] saved = new File(AppDriver.appFolder(), "crop").listFiles();
		// With no crop/ folder before, exactly one file is expected; otherwise one more than
		// before.
		assertEquals(savedBefore == null ? 1 : savedBefore.length + 1, saved.length);
		assertEquals(cut.getWidth(), BitmapFactory.decodeFile(saved[saved.length - 1].getPath()).getWidth());

		// The freehand layer, touched, takes effects as a shape crop's does.
		AppDriver.touch(layer, MotionEvent.ACTION_DOWN, 5, 5);
		AppDriver.touch(layer, MotionEvent.ACTION_UP, 5, 5);
		AppDriver.tap(editor.effectsButton);
		assertEquals(View.VISIBLE, editor.effectsLayout.getVisibility());
	}
}

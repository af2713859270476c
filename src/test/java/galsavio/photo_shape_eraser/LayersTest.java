/*
 * Builds an editor with two saved 60 x 40 cut-outs, red then blue, each picked through the Photo
 * button and SDactivity. Layer 0 is red and layer 1 is blue, and both are centred at (x, y).
 * Gestures go to the editor's mainLayout, 50 ms apart, so timed gestures such as the double tap
 * see a steady spacing. colourAt maps an editor point through a layer's inverted matrix to read
 * the pixel shown there. The tests cover dragging, pinching to zoom and turn, the zoom limits,
 * raising a layer by touch, and delete with undo.
 */
package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The editor's layers: two cut-outs saved in crop/ picked through the Photo button, then moved,
 * zoomed and turned with the fingers, deleted with a double tap and brought back with Undo.
 */
@RunWith(RobolectricTestRunner.class)
public class LayersTest {

	private CollageClass editor;
	/**
	 * The folder setUp writes the cut-outs to, and where pick finds them by name.
	 */
	private File crop;
	/** The centre of the screen, where a new layer is placed. */
	private float x, y;

	@Before
	public void editorWithTwoSavedCutOuts() throws Exception {
		crop = new File(AppDriver.appFolder(), "crop");
		AppDriver.writePng(cutOut(0xFFFF0000), new File(crop, "red.png"));
		AppDriver.writePng(cutOut(0xFF0000FF), new File(crop, "blue.png"));
		File photo = AppDriver.writePng(AppDriver.twoColourPhoto(300, 200), new File(AppDriver.appFolder(), "photo.png"));
		editor = AppDriver.openFromGallery(AppDriver.startApp(), photo);
		// The mode dialog shows when a photo opens; Back closes it before any layer is added.
		CollageClass.customDialog.onBackPressed();
		pick("red.png");
		pick("blue.png");
		// The centre is read from the editor's own screen size, which the new-layer placement also
		// uses.
		x = editor.screenWidth / 2f;
		y = editor.screenHeight / 2f;
	}

	/** A 60 x 40 block of one colour, cut to its content as the editor saves its cut-outs. */
	private static Bitmap cutOut(int colour) {
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		return bitmap;
	}

	/** Photo, the cell of that file in SDactivity, and the result handed back to the editor. */
	private void pick(String name) {
		Intent request = openSdActivity();
		SDactivity sd = Robolectric.buildActivity(SDactivity.class, request).setup().get();
		GridView grid = sd.findViewById(R.id.gridview);
		// The cell is found by the file's place in sdFiles, since the grid follows that array's
		// order.
		int cell = Arrays.asList(SDactivity.sdFiles).indexOf(new File(crop, name));
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
		assertTrue(sd.isFinishing());
		// The result sent back is cancelled with no data, both here and when backing out without a
		// pick. Only the cell click differs, and only the click adds a layer.
		shadowOf(editor).receiveResult(request, Activity.RESULT_CANCELED, null);
		// Idle for up to 500 ms so the editor can add and lay out the new layer.
		AppDriver.idle(500);
	}

	private Intent openSdActivity() {
		AppDriver.tap(editor.photoButton);
		Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(SDactivity.class.getName(), request.getComponent().getClassName());
		return request;
	}

	private View layer(int i) {
		return (View) editor.layers.get(i);
	}

	/** The colour a layer shows at a point of the editor. */
	private static int colourAt(View layer, float px, float py) {
		float[] p = { px, py };
		Matrix inverse = new Matrix();
		// The view matrix carries the layer's translation, scale and rotation, so its inverse maps
		// an editor point back into the layer's own pixels. getPixel throws if the point falls
		// outside the picture.
		layer.getMatrix().invert(inverse);
		inverse.mapPoints(p);
		return AppDriver.picture(layer).getPixel(Math.round(p[0]), Math.round(p[1]));
	}

	/** One touch event with the given pointers (x, y pairs), sent to the editor's layer area 50 ms after the last. */
	private void touch(int action, float... xy) {
		// Robolectric's clock advances on sleep, so each event's time is 50 ms after the previous
		// one.
		SystemClock.sleep(50);
		AppDriver.touch(editor.mainLayout, action, xy);
	}

	/** Two fingers (x, y pairs) go down at from, move to to in four steps, and lift. */
	private void pinch(float[] from, float[] to) {
		touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		// Pointer index 1 is packed into the action's index bits to say the second finger went
		// down; from carries both fingers.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from);
		for (int step = 1; step <= 4; step++) {
			float[] now = new float[4];
			for (int i = 0; i < 4; i++) {
				// A straight-line step: at step 2 each coordinate is halfway. For example, x from
				// cx - 10 to cx + 10 is at cx.
				now[i] = from[i] + (to[i] - from[i]) * step / 4;
			}
			touch(MotionEvent.ACTION_MOVE, now);
		}
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to);
		touch(MotionEvent.ACTION_UP, to[0], to[1]);
	}

	private void undoTap() {
		AppDriver.touch(editor.undoButton, MotionEvent.ACTION_DOWN, 5, 5);
		AppDriver.touch(editor.undoButton, MotionEvent.ACTION_MOVE, 6, 5);
		AppDriver.touch(editor.undoButton, MotionEvent.ACTION_UP, 6, 5);
		AppDriver.idle(500);
	}

	private void doubleTap() {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		AppDriver.idle(100);
	}

	@Test
	public void cutOutPickedInSdActivityIsANewCentredLayer() {
		assertEquals(2, editor.layers.size());
		assertEquals(0xFFFF0000, colourAt(layer(0), x, y));
		assertEquals(0xFF0000FF, colourAt(layer(1), x, y));
		// 40 pixels right of centre is past the block's half width of 30. It reads as transparent
		// rather than out of range.
		assertEquals(0, colourAt(layer(1), x + 40, y));

		// Back out of SDactivity without a pick: no layer.
		Intent request = openSdActivity();
		Robolectric.buildActivity(SDactivity.class, request).setup().get().onBackPressed();
		shadowOf(editor).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals(2, editor.layers.size());
	}

	@Test
	public void layerFollowsOneFingerThenTwoFingersZoomAndTurnIt() {
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int step = 1; step <= 3; step++) {
			// Three moves of (20, -10) add up to (60, -30), the translation checked below.
			touch(MotionEvent.ACTION_MOVE, x + 20 * step, y - 10 * step);
		}
		touch(MotionEvent.ACTION_UP, x + 60, y - 30);
		View blue = layer(1);
		assertEquals(60f, blue.getTranslationX(), 0.01f);
		assertEquals(-30f, blue.getTranslationY(), 0.01f);
		assertEquals(0xFF0000FF, colourAt(blue, x + 60, y - 30));

		// Fingers 40 px apart on the blue block, off its centre, end 80 px apart, turned a quarter,
		// 10 px lower: the points under the fingers stay under them.
		float cx = x + 60, cy = y - 30;
		float[] end = { cx + 10, cy - 20, cx + 10, cy + 60 };
		// The fingers start 40 apart along x and end 80 apart along y. That gives a scale of 80 /
		// 40 = 2 and a turn from +x to +y, 90 degrees. Their midpoint goes from (cx + 10, cy + 10)
		// to (cx + 10, cy + 20).
		pinch(new float[] { cx - 10, cy + 10, cx + 30, cy + 10 }, end);
		assertEquals(2f, blue.getScaleX(), 0.01f);
		assertEquals(90f, blue.getRotation(), 0.01f);
		// The same finger points before the drag: cx - 10 minus the 60 pixel move is x - 10, and
		// cy + 10 plus 30 is y + 10. Mapping them through the layer's matrix must land on end.
		float[] fingers = { x - 10, y + 10, x + 30, y + 10 };
		blue.getMatrix().mapPoints(fingers);
		for (int i = 0; i < 4; i++) {
			assertEquals(end[i], fingers[i], 0.5f);
		}

		// A pinch opened twenty-fold stops at 10, one closed twenty-fold at 0.1.
		pinch(new float[] { cx - 5, cy + 10, cx + 5, cy + 10 }, new float[] { cx - 100, cy + 10, cx + 100, cy + 10 });
		assertEquals(10f, blue.getScaleX(), 0.01f);
		// The fingers go from 200 to 10 apart, a twentieth. 10 / 20 = 0.5, which is within the
		// limits.
		pinch(new float[] { cx - 100, cy + 10, cx + 100, cy + 10 }, new float[] { cx - 5, cy + 10, cx + 5, cy + 10 });
		assertEquals(0.5f, blue.getScaleX(), 0.01f);
		// The fingers go from 60 to 3 apart, again a twentieth. 0.5 / 20 = 0.025, which is held at
		// 0.1.
		pinch(new float[] { cx - 30, cy + 10, cx + 30, cy + 10 }, new float[] { cx - 1.5f, cy + 10, cx + 1.5f, cy + 10 });
		assertEquals(0.1f, blue.getScaleX(), 0.001f);

		// Now small and aside, the blue layer leaves the red one under the finger: touched, red rises.
		View red = layer(0);
		// The shrunken blue layer, now around (x + 60, y - 30), no longer covers this point.
		touch(MotionEvent.ACTION_DOWN, x - 50, y + 50);
		touch(MotionEvent.ACTION_UP, x - 50, y + 50);
		// The last child of the layout is drawn on top, so being last means red was raised.
		assertSame(red, editor.mainLayout.getChildAt(editor.mainLayout.getChildCount() - 1));
	}

	@Test
	public void doubleTapAsksToDeleteYesRemovesUndoBringsBack() {
		View blue = layer(1);
		doubleTap();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Confirm Delete...", shadowOf(ask).getTitle().toString());
		assertEquals("NO", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Here the positive button is labelled NO and keeps the layer, so the test goes by the
		// labels rather than the button roles.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.idle(100);
		assertEquals(2, editor.layers.size());
		assertSame(blue, editor.mainLayout.getChildAt(editor.mainLayout.getChildCount() - 1));
		// Undo stays unclickable while nothing has been deleted.
		assertFalse(editor.undoButton.isClickable());

		doubleTap();
		ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("YES", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppDriver.idle(100);
		assertEquals(1, editor.layers.size());
		// An index of -1 means the view was removed from the layout, not just hidden.
		assertEquals(-1, editor.mainLayout.indexOfChild(blue));
		assertTrue(editor.undoButton.isClickable());

		// Red, alone under the finger now, goes too.
		doubleTap();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppDriver.idle(100);
		assertEquals(0, editor.layers.size());

		// Undo: each tap on its button (down, a move, up) brings back one, the last deleted first.
		undoTap();
		assertEquals(1, editor.layers.size());
		assertTrue(editor.undoButton.isClickable());
		undoTap();
		assertEquals(2, editor.layers.size());
		View back = layer(1);
		// Undo brings back a new view rather than reattaching the deleted one, and its picture
		// still shows blue at the centre.
		assertNotSame(blue, back);
		assertTrue(back.isAttachedToWindow());
		assertEquals(0xFF0000FF, colourAt(back, x, y));
		// With both layers restored, nothing is left to undo and the button is unclickable again.
		assertFalse(editor.undoButton.isClickable());
	}
}

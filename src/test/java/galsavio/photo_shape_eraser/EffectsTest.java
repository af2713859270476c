/*
 * Tests the effects panel end to end through AppDriver, and also tests applyFilter directly on
 * tiny bitmaps. The end-to-end tests rely on the background task running inline, so each tap's
 * work is finished before the assertions that follow it. Expected pixels are worked out with the
 * gray and invert helpers, from the layer's centre pixel as it was before any effect.
 */
package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Effects on a layer: the panel of previews, an effect applied in the background, then kept by
 * Apply or dropped by Cancel and Back; and the rules of CollageClass.applyFilter.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	private ActivityController<CollageClass> controller;
	private CollageClass editor;

	/** From the launch screen: a photo, Shape, the first shape, Crop, the editor back in front. */
	private void openAndCrop() throws Exception {
		// ApplyColorFilterTask's work runs at once when it is started: the earliest a background
		// thread may run it, so it must find everything the tap sets.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		File photo = AppDriver.writePng(AppDriver.gradientPhoto(), new File(AppDriver.appFolder(), "photo.png"));
		controller = AppDriver.editorFromGallery(AppDriver.startApp(), photo);
		editor = controller.get();
		// Shape cell 0 is cut from the gradient photo and becomes layers.get(0).
		AppDriver.crop(controller, AppDriver.pickShape(controller, 0));
	}

	/** Taps a preview: it darkens until ApplyColorFilterTask is done with the layer. */
	private void pick(ImageView preview) {
		preview.performClick();
		// This is checked before idling: the tap sets the filter at once, and the idle runs the
		// posted result that clears it.
		assertNotNull("darkened", preview.getDrawable().getColorFilter());
		AppDriver.idle(0);
		assertFalse("the effect is done", editor.progressDialog.isShowing());
		assertNull(preview.getDrawable().getColorFilter());
	}

	private static int shown(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Only the centre pixel is compared, so the cut-out's clear edges never affect a result.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static int gray(int c) {
		// The result truncates toward zero. (200, 100, 50) gives 60 + 59 + 5.5 = 124.5, so 124.
		return (int) (0.3 * Color.red(c) + 0.59 * Color.green(c) + 0.11 * Color.blue(c));
	}

	private static int invert(int c) {
		// Color.rgb makes the result opaque, so it matches only opaque pixels.
		return Color.rgb(255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c));
	}

	@Test
	public void effectKeptByApplyDroppedByCancelAndBack() throws Exception {
		openAndCrop();
		BitmapImageView layer = (BitmapImageView) editor.layers.get(0);
		int before = shown(layer);
		// Down and then up on the layer select it before Effects is pressed.
		AppDriver.touch(layer, MotionEvent.ACTION_DOWN, 5, 5);
		AppDriver.touch(layer, MotionEvent.ACTION_UP, 5, 5);
		AppDriver.tap(editor.effectsButton);
		assertEquals(View.VISIBLE, editor.effectsLayout.getVisibility());
		// The previews are the bundled picture, each through its effect.
		int corner = ((BitmapDrawable) editor.effectPreview1.getDrawable()).getBitmap().getPixel(35, 35);
		assertEquals(invert(corner), ((BitmapDrawable) editor.effectPreview10.getDrawable()).getBitmap().getPixel(35, 35));

		pick(editor.effectPreview7);
		int g = gray(before);
		// Mode 7 puts gray in red and gray + 110, capped at 255, in green and blue. Gray 124 gives
		// (124, 234, 234).
		int seven = Color.rgb(g, Math.min(255, g + 110), Math.min(255, g + 110));
		assertEquals(seven, shown(layer));
		// Apply hides the panel and leaves the layer as the effect left it.
		AppDriver.tap(editor.findViewById(R.id.apply));
		assertEquals(View.INVISIBLE, editor.effectsLayout.getVisibility());
		assertEquals(seven, shown(layer));

		// A second effect starts from the layer's first picture, and Cancel drops it.
		AppDriver.tap(editor.effectsButton);
		pick(editor.effectPreview10);
		assertEquals(invert(before), shown(layer));
		AppDriver.tap(editor.findViewById(R.id.cancelled));
		assertEquals(seven, shown(layer));

		// So does Back.
		AppDriver.tap(editor.effectsButton);
		pick(editor.effectPreview10);
		// Back is called directly rather than tapped, so no animation wait is needed.
		editor.onBackPressed();
		assertEquals(View.INVISIBLE, editor.effectsLayout.getVisibility());
		assertEquals(seven, shown(layer));
	}

	@Test
	public void withTwoLayersTheEffectGoesToTheOneTouched() throws Exception {
		openAndCrop();
		// The second layer: Photo, the cut-out just saved.
		AppDriver.tap(editor.photoButton);
		Intent sd = shadowOf(editor).getNextStartedActivityForResult().intent;
		GridView saved = Robolectric.buildActivity(SDactivity.class, sd).setup().get().findViewById(R.id.gridview);
		saved.performItemClick(null, 0, 0);
		shadowOf(editor).receiveResult(sd, Activity.RESULT_OK, null);
		assertEquals(2, editor.layers.size());
		AppDriver.tap(editor.effectsButton);
		// With two layers and none touched, Effects shows this toast and keeps the panel hidden.
		assertEquals("Please Select Image From Gallery", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, editor.effectsLayout.getVisibility());

		ImageView first = (ImageView) editor.layers.get(0), second = (ImageView) editor.layers.get(1);
		int before = shown(second);
		// Touching the first layer makes it the target even though the second was added last.
		AppDriver.touch(first, MotionEvent.ACTION_DOWN, 5, 5);
		AppDriver.touch(first, MotionEvent.ACTION_UP, 5, 5);
		AppDriver.tap(editor.effectsButton);
		pick(editor.effectPreview10);
		assertEquals(invert(before), shown(first));
		// The untouched layer keeps its exact pixel.
		assertEquals(before, shown(second));
	}

	/** The editor's applyFilter in the given mode over the picture. */
	private static Bitmap filter(int mode, Bitmap picture) {
		// A bare CollageClass made with new and never started as an activity. applyFilter is
		// called directly and its output is read from effectResult.
		CollageClass collage = new CollageClass();
		collage.effectMode = mode;
		collage.applyFilter(picture, new BitmapImageView(RuntimeEnvironment.getApplication()));
		return collage.effectResult;
	}

	private static Bitmap pixels(int... colours) {
		// One row one pixel high, one pixel per colour, so getPixel(i, 0) reads back the result
		// for colour i.
		Bitmap picture = Bitmap.createBitmap(colours.length, 1, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < colours.length; i++) {
			picture.setPixel(i, 0, colours[i]);
		}
		return picture;
	}

	private static void assertPixel(int r, int g, int b, int actual) {
		// Compared as hex strings, so a failure shows which channel differs.
		assertEquals(Integer.toHexString(Color.rgb(r, g, b)), Integer.toHexString(actual));
	}

	@Test
	public void ownEffectsGiveTheValuesTheirCommentsState() {
		// (200, 100, 50) is gray 124; (200, 200, 200) gray 200; (230, 230, 230) is over 205.
		Bitmap picture = pixels(Color.rgb(200, 100, 50), Color.rgb(200, 200, 200), Color.rgb(230, 230, 230));
		Bitmap seven = filter(7, picture);
		// Gray 124 plus 110 is 234, while pixel 1's gray of 200 plus 110 caps at 255.
		assertPixel(124, 234, 234, seven.getPixel(0, 0));
		assertPixel(200, 255, 255, seven.getPixel(1, 0));
		assertPixel(234, 124, 234, filter(8, picture).getPixel(0, 0));
		Bitmap nine = filter(9, picture);
		// Mode 9 adds 50 to green only: 124 gives 174, and 230 caps at 255.
		assertPixel(124, 174, 124, nine.getPixel(0, 0));
		assertPixel(230, 255, 230, nine.getPixel(2, 0));
		// Mode 10 is 255 minus each channel of (200, 100, 50).
		assertPixel(55, 155, 205, filter(10, picture).getPixel(0, 0));
		int eleven = filter(11, picture).getPixel(0, 0);
		// Mode 11 is checked within 1 per channel, leaving room for rounding.
		assertEquals(124, Color.red(eleven), 1);
		assertEquals(124, Color.green(eleven), 1);
		assertEquals(99, Color.blue(eleven), 1);
		// Gamma keeps 0 and 255 and takes 128 to about 81.
		assertPixel(0, 81, 255, filter(14, pixels(Color.rgb(0, 128, 255))).getPixel(0, 0));
		// None hands the picture back as it is.
		assertSame(picture, filter(1, picture));
	}

	@Test
	public void everyOtherEffectChangesThePictureAndKeepsTheCutOutsOutline() {
		// Mid tones with a dark square inside, and a clear column at the right.
		Bitmap picture = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 23; x++) {
			for (int y = 0; y < 24; y++) {
				// The dark square spans x and y from 8 to 15.
				boolean square = x > 7 && x < 16 && y > 7 && y < 16;
				picture.setPixel(x, y, square ? Color.rgb(20, 30, 40) : Color.rgb(60 + 6 * x, 60 + 6 * y, 140));
			}
		}
		// Modes 2 to 21 are swept here, since mode 1 hands back its input as checked above.
		for (int mode = 2; mode <= 21; mode++) {
			Bitmap result = filter(mode, picture);
			// sameAs compares size, config and pixels, so any single changed pixel counts.
			assertFalse("mode " + mode + " changes the picture", result.sameAs(picture));
			for (int y = 0; y < 24; y++) {
				// The clear column's alpha of 0 must stay 0, whatever the effect does to colour.
				assertEquals("mode " + mode + " keeps the outside clear", 0, Color.alpha(result.getPixel(23, y)));
			}
		}
	}
}

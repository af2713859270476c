/*
 * Robolectric tests of the editor's panels, each run on a fresh editor that editorWithLayer has
 * brought back with one green layer. The tests find views by id, tap them with AppDriver.tap or
 * performClick, and check the results in two ways. Some read child counts and visibility: open
 * turns the visibility of three panels into one string. Others read pixels from AppDriver.picture
 * renders, where opaqueBox finds the drawn part of a layer. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so each check has to follow the tap that opened that dialog.
 */
package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The editor's panels, reached through its own buttons once a first layer has brought up the bars. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

	@Test
	public void stickerPickAddsItAsACentredLayer() throws Exception {
		CollageClass editor = editorWithLayer();
		ViewGroup scene = editor.findViewById(R.id.mainRelative);
		// The count before the pick is the index the sticker layer must take, so it has to be
		// appended after every existing child.
		int before = scene.getChildCount();
		AppDriver.tap(editor.findViewById(R.id.stickers_linear));
		Dialog stickers = ShadowDialog.getLatestDialog();
		GridView grid = stickers.findViewById(R.id.stickers_gridview);
		assertEquals(30, grid.getAdapter().getCount());
		// Position 4 is the fifth cell, which is why the layer is compared with sticker_5 below.
		grid.performItemClick(null, 4, 4);
		AppDriver.idle(100);

		assertFalse(stickers.isShowing());
		assertEquals(before + 1, scene.getChildCount());
		Bitmap layer = AppDriver.picture(scene.getChildAt(before));
		int[] box = opaqueBox(layer);
		DisplayMetrics screen = editor.getResources().getDisplayMetrics();
		// The centre of the opaque box must lie within 1 px of the screen centre on each axis.
		assertEquals(screen.widthPixels / 2f, (box[0] + box[2]) / 2f, 1);
		assertEquals(screen.heightPixels / 2f, (box[1] + box[3]) / 2f, 1);
		Bitmap picked = BitmapFactory.decodeResource(editor.getResources(), R.mipmap.sticker_5);
		// Only one pixel is compared: the sticker's own pixel at (100, 100) against the layer's
		// pixel at the centre of its opaque box.
		assertEquals(picked.getPixel(100, 100), layer.getPixel((box[0] + box[2]) / 2, (box[1] + box[3]) / 2));
	}

	@Test
	public void backgroundTapShowsItBehindTheLayers() throws Exception {
		CollageClass editor = editorWithLayer();
		AppDriver.tap(editor.findViewById(R.id.background_linear));
		ViewGroup row = editor.findViewById(R.id.bgs);
		assertEquals(12, row.getChildCount());
		View scene = editor.findViewById(R.id.mainRelative);
		// Slots 0 and 11 are the first and last of the 12 thumbnails, and they are paired by index
		// with bg_1 and bg_12.
		int[] slots = {0, 11};
		int[] backgrounds = {R.drawable.bg_1, R.drawable.bg_12};
		for (int i = 0; i < slots.length; i++) {
			row.getChildAt(slots[i]).performClick();
			Bitmap picture = AppDriver.picture(scene);
			int colour = BitmapFactory.decodeResource(editor.getResources(), backgrounds[i]).getPixel(0, 0);
			// Pixel (2, 2) sits in the scene's corner and must show the background, checked
			// against the drawable's top-left pixel.
			assertEquals(colour, picture.getPixel(2, 2));
			// The scene's centre keeps the green of the layer that editorWithLayer made, whichever
			// background is picked.
			assertEquals("the layer stays in front", Color.GREEN, picture.getPixel(scene.getWidth() / 2, scene.getHeight() / 2));
		}
	}

	@Test
	public void backClosesOpenPanelsBeforeLeaving() throws Exception {
		CollageClass editor = editorWithLayer();
		View check = editor.findViewById(R.id.show_options);
		// show_options toggles the options panel: the first tap opens it and the second leaves
		// only the bar.
		AppDriver.tap(check);
		assertEquals("options bar", open(editor));
		AppDriver.tap(check);
		assertEquals("bar", open(editor));

		AppDriver.tap(editor.findViewById(R.id.background_linear));
		AppDriver.tap(check);
		assertEquals("options backgrounds", open(editor));
		// Back closes the most recently opened panel first. With options and backgrounds open, it
		// takes two presses to reach the bare bar, and only the third finishes the activity.
		editor.onBackPressed();
		assertEquals("backgrounds", open(editor));
		editor.onBackPressed();
		assertEquals("bar", open(editor));
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void helpOpensAndItsOkClosesIt() throws Exception {
		CollageClass editor = editorWithLayer();
		editor.findViewById(R.id.help).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.ok).performClick();
		assertFalse(help.isShowing());
	}

	/** A green photo from the gallery, Shape, the first shape, Crop: the editor back with its first layer. */
	private static CollageClass editorWithLayer() throws Exception {
		// Every pixel is Color.GREEN, so any layer cut from this photo shows exactly that colour.
		Bitmap green = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		File photo = AppDriver.writePng(green, new File(AppDriver.appFolder(), "green.png"));
		ActivityController<CollageClass> controller = AppDriver.editorFromGallery(AppDriver.startApp(), photo);
		AppDriver.crop(controller, AppDriver.pickShape(controller, 0));
		return controller.get();
	}

	/** Which of the options panel, the backgrounds row and the bottom bar show now. */
	private static String open(CollageClass editor) {
		// Names are appended in the fixed order options, backgrounds, bar, each with a leading
		// space that trim removes. When nothing is visible the result is "".
		String names = "";
		if (editor.findViewById(R.id.options_layout).getVisibility() == View.VISIBLE) {
			names += " options";
		}
		if (editor.findViewById(R.id.background_layout).getVisibility() == View.VISIBLE) {
			names += " backgrounds";
		}
		if (editor.findViewById(R.id.bottom_relative1).getVisibility() == View.VISIBLE) {
			names += " bar";
		}
		return names.trim();
	}

	/** Left, top, right and bottom edges of the picture's opaque part. */
	private static int[] opaqueBox(Bitmap picture) {
		// The box starts inverted (left = width, top = height, right = bottom = 0) so that the
		// first opaque pixel sets all four edges. Right and bottom are exclusive: a single opaque
		// pixel at (3, 5) gives {3, 5, 4, 6}. With no opaque pixel the box stays inverted.
		int[] box = {picture.getWidth(), picture.getHeight(), 0, 0};
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < picture.getHeight(); y++) {
				if (Color.alpha(picture.getPixel(x, y)) != 0) {
					box = new int[] {Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x + 1), Math.max(box[3], y + 1)};
				}
			}
		}
		return box;
	}
}

/*
 * Tests of cutting a photo to a shape on CropActivity. openCropScreen writes
 * AppDriver.gradientPhoto, opens the editor and picks a shape cell; it also fills the fields
 * editorController, editor and crop, which every other helper relies on, so each test calls it
 * first. Touches on the static CropActivity.templateView move the border, and cropAndReturn
 * presses Crop and returns the bitmap of the new top layer. assertCut then checks every pixel of
 * that bitmap against the mask laid through the border's expected matrix. It uses
 * AppDriver.cameFrom to read a pixel's photo position back from its colour.
 */
package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Cut a photo to a shape: Shape in the editor's mode dialog, a pick in the grid, the border placed
 * on CropActivity, Crop, and the editor back in front with the cut-out as a new layer.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeCropTest {

	private ActivityController<CollageClass> editorController;
	private CollageClass editor;
	private CropActivity crop;

	@Test
	public void plainShapeMovedAndTurnedCutsThePhotoWhereTheBorderStands() throws Exception {
		openCropScreen(3);
		ImageView border = CropActivity.templateView;
		// cx, cy is the centre of the border view, which is the pivot the expected pinch scale and
		// rotation use below.
		float cx = border.getWidth() / 2f, cy = border.getHeight() / 2f;
		// One finger drags the border 20 px down; two fingers about the centre shrink it to 0.8 and
		// turn it 45 degrees.
		AppDriver.touch(border, MotionEvent.ACTION_DOWN, 100, 100);
		AppDriver.touch(border, MotionEvent.ACTION_MOVE, 100, 120);
		AppDriver.touch(border, MotionEvent.ACTION_UP, 100, 120);
		AppDriver.touch(border, MotionEvent.ACTION_DOWN, cx - 50, cy);
		// A second pointer, index 1, goes down 100 px from the first along a horizontal line
		// through the centre.
		AppDriver.touch(border, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 50, cy, cx + 50, cy);
		// Each finger now sits 40 px from the centre (28.28 is about 40 / sqrt 2) along a
		// diagonal. The span goes from 100 to 80 px, a scale of 0.8, and the line turns 45
		// degrees.
		AppDriver.touch(border, MotionEvent.ACTION_MOVE, cx - 28.28f, cy - 28.28f, cx + 28.28f, cy + 28.28f);
		AppDriver.touch(border, MotionEvent.ACTION_UP, cx - 28.28f, cy - 28.28f);
		// The expected matrix repeats the gestures in order: the starting placement, then the 20
		// px drag, then scale and rotation about the view centre. Each post call applies after the
		// ones before it.
		Matrix placed = centred(border);
		placed.postTranslate(0, 20);
		placed.postScale(0.8f, 0.8f, cx, cy);
		placed.postRotate(45, cx, cy);
		// A null listing means the crop folder does not exist yet, and the check below handles
		// that case.
		File[] savedBefore = cropFolder().listFiles();

		Bitmap cut = cropAndReturn();
		assertCut(cut, R.mipmap.shape2, placed);
		float[] at = new float[9];
		((ImageView) editor.layers.get(editor.layers.size() - 1)).getImageMatrix().getValues(at);
		// The new layer's image matrix has to translate the cut-out so that it sits centred on the
		// editor's screen, within 1 px.
		assertEquals("centred", (editor.screenWidth - cut.getWidth()) / 2f, at[Matrix.MTRANS_X], 1);
		assertEquals("centred", (editor.screenHeight - cut.getHeight()) / 2f, at[Matrix.MTRANS_Y], 1);
		File[] saved = cropFolder().listFiles();
		// Each crop must add exactly one file to the crop folder, or create the first one.
		assertEquals(savedBefore == null ? 1 : savedBefore.length + 1, saved.length);
		assertEquals(cut.getWidth(), BitmapFactory.decodeFile(saved[saved.length - 1].getPath()).getWidth());
	}

	@Test
	public void changeTemplatePicksAFeatheredShapeInPlace() throws Exception {
		openCropScreen(3);
		button(crop.getWindow().getDecorView(), "Change").performClick();
		((GridView) crop.shapeDialog.findViewById(R.id.shapesGridView)).performItemClick(null, 1, 1);
		assertFalse(crop.shapeDialog.isShowing());
		Bitmap shown = ((BitmapDrawable) CropActivity.templateView.getDrawable()).getBitmap();
		assertTrue(shown.sameAs(BitmapFactory.decodeResource(crop.getResources(), R.mipmap.border_shape1)));

		Bitmap cut = cropAndReturn();
		assertCut(cut, R.mipmap.feather_shape1, centred(CropActivity.templateView));
		int partly = 0;
		for (int x = 0; x < cut.getWidth(); x++) {
			for (int y = 0; y < cut.getHeight(); y++) {
				// The unsigned shift by 24 reads the alpha byte of an ARGB pixel.
				int alpha = cut.getPixel(x, y) >>> 24;
				partly += alpha > 16 && alpha < 240 ? 1 : 0;
			}
		}
		// Partly clear means an alpha strictly between 16 and 240. A cut 300 px wide would need
		// more than 3000 such pixels.
		assertTrue("a feathered edge", partly > 10 * cut.getWidth());
	}

	@Test
	public void borderDraggedOffThePhotoCutsNothingAndTheEditorGoesOn() throws Exception {
		openCropScreen(3);
		ImageView border = CropActivity.templateView;
		AppDriver.touch(border, MotionEvent.ACTION_DOWN, 100, 100);
		// Dragging right by the view's full width moves the border off the photo.
		AppDriver.touch(border, MotionEvent.ACTION_MOVE, 100 + border.getWidth(), 100);
		AppDriver.touch(border, MotionEvent.ACTION_UP, 100 + border.getWidth(), 100);
		Bitmap cut = cropAndReturn();
		// A freshly created bitmap of the same size and config is fully transparent, so sameAs
		// means no pixel of the photo came through.
		assertTrue("an empty layer", cut.sameAs(Bitmap.createBitmap(cut.getWidth(), cut.getHeight(), cut.getConfig())));
	}

	/** Opens the editor on AppDriver.gradientPhoto, taps Shape and picks the given cell of the grid. */
	private void openCropScreen(int cell) throws Exception {
		File photo = AppDriver.writePng(AppDriver.gradientPhoto(), new File(AppDriver.appFolder(), "photo.png"));
		editorController = AppDriver.editorFromGallery(AppDriver.startApp(), photo);
		editor = editorController.get();
		crop = AppDriver.pickShape(editorController, cell);
		assertEquals(81, ((GridView) editor.shapeDialog.findViewById(R.id.shapesGridView)).getCount());
	}

	/** Crop, then the editor comes back to the front: gives the picture of its new, top layer. */
	private Bitmap cropAndReturn() {
		// The layer count before the crop is the index at which the new layer must appear.
		int layers = editor.layers.size();
		AppDriver.crop(editorController, crop);
		assertTrue(crop.isFinishing());
		assertEquals(layers + 1, editor.layers.size());
		View layer = (View) editor.layers.get(layers);
		// The new layer must also be the last child of mainLayout, so it is drawn on top.
		assertSame(layer, editor.mainLayout.getChildAt(editor.mainLayout.getChildCount() - 1));
		return ((BitmapDrawable) ((ImageView) layer).getDrawable()).getBitmap();
	}

	/** Where the crop screen first lays a 300 x 300 border: at 0.8 of its size, the middle of the screen. */
	private static Matrix centred(View border) {
		Matrix matrix = new Matrix();
		matrix.setScale(0.8f, 0.8f);
		// 300 * 0.8 = 240, so shifting by half the view size minus 120 puts the scaled border's
		// centre at the view's centre (an integer half, since getWidth / 2 truncates).
		matrix.postTranslate(border.getWidth() / 2 - 120, border.getHeight() / 2 - 120);
		return matrix;
	}

	/**
	 * Each pixel of the cut-out against the mask laid where the border stood: the photo's own pixel
	 * where the mask is opaque, nothing where it is clear, the mask's alpha between (within 2 px of
	 * it). Where a pixel came from is read off the photo's colours, from the cut-out's middle. And the
	 * whole shape is there: the cut-out's area is the mask's, at the border's scale.
	 */
	private void assertCut(Bitmap cut, int maskId, Matrix placed) {
		Bitmap mask = BitmapFactory.decodeResource(crop.getResources(), maskId);
		Matrix toMask = new Matrix();
		// The inverse carries a position in the photo's frame back to mask pixel coordinates.
		placed.invert(toMask);
		Matrix photo = CropActivity.photoView.getImageMatrix();
		int w = cut.getWidth(), h = cut.getHeight();
		float[] middle = AppDriver.cameFrom(cut.getPixel(w / 2, h / 2), photo);
		// The middle pixel's source position minus its place in the cut gives the shift dx, dy,
		// which is then applied to every pixel of the cut.
		float dx = middle[0] - w / 2, dy = middle[1] - h / 2;
		long cutArea = 0, maskArea = 0;
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				int lo = 255, hi = 0;
				// The mask is sampled at the pixel and 2 px either way on each axis, and lo..hi
				// keeps the range of alphas seen. This allows for edges that land a pixel or two
				// apart.
				for (int[] d : new int[][] {{0, 0}, {-2, 0}, {2, 0}, {0, -2}, {0, 2}}) {
					// The + 0.5 samples at the pixel's centre before it is mapped into mask space.
					float[] p = {x + dx + d[0] + 0.5f, y + dy + d[1] + 0.5f};
					toMask.mapPoints(p);
					int mx = (int) Math.floor(p[0]), my = (int) Math.floor(p[1]);
					// Samples that fall outside the mask count as fully clear.
					int alpha = mx < 0 || my < 0 || mx >= mask.getWidth() || my >= mask.getHeight() ? 0 : mask.getPixel(mx, my) >>> 24;
					lo = Math.min(lo, alpha);
					hi = Math.max(hi, alpha);
				}
				int pixel = cut.getPixel(x, y);
				int alpha = pixel >>> 24;
				cutArea += alpha;
				// The cut's alpha may differ from the sampled range by up to 8 on either side.
				assertTrue("alpha " + alpha + " at " + x + "," + y + ", the mask's " + lo + ".." + hi, alpha >= lo - 8 && alpha <= hi + 8);
				if (alpha == 255) {
					float[] from = AppDriver.cameFrom(pixel, photo);
					// Fully opaque pixels must come from the photo at (x + dx, y + dy), within 2
					// px on each axis.
					assertEquals("the photo's pixel at " + x + "," + y, x + dx, from[0], 2);
					assertEquals("the photo's pixel at " + x + "," + y, y + dy, from[1], 2);
				}
			}
		}
		for (int x = 0; x < mask.getWidth(); x++) {
			for (int y = 0; y < mask.getHeight(); y++) {
				maskArea += mask.getPixel(x, y) >>> 24;
			}
		}
		float[] v = new float[9];
		placed.getValues(v);
		// For a uniform scale s with any rotation, MSCALE_X² + MSKEW_Y² = s²(cos² + sin²) = s²,
		// the factor that areas change by. For the pinched border s = 0.8 * 0.8 = 0.64, and the
		// factor is 0.4096.
		float scale = v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y];
		// The summed alpha of the cut must match the mask's summed alpha times that factor, within
		// 2 %.
		assertEquals("the whole shape", maskArea * scale, cutArea, maskArea * scale * 0.02);
	}


	private static File cropFolder() {
		return new File(AppDriver.appFolder(), "crop");
	}

	/**
	 * A depth-first search for a Button whose text equals words exactly; it returns null when none
	 * matches.
	 */
	private static Button button(View view, String words) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(words)) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), words);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

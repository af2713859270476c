/*
 * Tests of the text tool. openTextDialog opens the editor on a two-colour photo, closes
 * customDialog, opens the text dialog and types "Hello", so every test starts with those words in
 * place. The tests pick a font in the grid and a colour through the picker dialog, then Apply or
 * close without applying. The new layer's bitmap is checked pixel by pixel, and its width is
 * compared with Paint.getTextBounds for the same words in the app's fonts.
 */
package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Text: the dialog's words, font grid and colour picker, then Apply adds the text as a layer.
 */
@RunWith(RobolectricTestRunner.class)
public class TextToolTest {

	private CollageClass editor;
	private Dialog dialog;

	@Before
	public void openTextDialog() throws Exception {
		File photo = AppDriver.writePng(AppDriver.twoColourPhoto(300, 200), new File(AppDriver.appFolder(), "text.png"));
		editor = AppDriver.openFromGallery(AppDriver.startApp(), photo);
		// Back closes CollageClass.customDialog so that the editor's text button can be tapped.
		CollageClass.customDialog.onBackPressed();
		AppDriver.tap(editor.findViewById(R.id.text_linear));
		dialog = editor.textDialog;
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.text_enter)).setText("Hello");
	}

	/** A finger down and up at one point of a view of the picker. */
	private static void tap(View view, float x, float y) {
		// The down event is at time 0 and the up event 50 ms later, at the same point.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The bounds of the words drawn at the layer's size in a font of the app. */
	private Rect bounds(String font) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.createFromAsset(editor.getAssets(), "fonts/" + font));
		paint.setTextSize(110);
		Rect bounds = new Rect();
		// The 5 is the length of "Hello", so the bounds cover the whole word.
		paint.getTextBounds("Hello", 0, 5, bounds);
		return bounds;
	}

	@Test
	public void appliedTextIsALayerInThePickedFontAndColour() {
		TextView preview = dialog.findViewById(R.id.preview);
		assertEquals("Hello", preview.getText().toString());
		GridView fonts = dialog.findViewById(R.id.gridView);
		assertEquals(20, fonts.getCount());
		// Position 4 is the fifth font, which the width check at the end compares with font5.ttf.
		fonts.performItemClick(fonts.getChildAt(4), 4, 4);
		// The picked cell turns DeepSkyBlue while the others keep DodgerBlue.
		assertEquals(editor.getColor(R.color.DeepSkyBlue), ((ColorDrawable) fonts.getChildAt(4).getBackground()).getColor());
		assertEquals(editor.getColor(R.color.DodgerBlue), ((ColorDrawable) fonts.getChildAt(0).getBackground()).getColor());

		// The picker: blue a third down the hue strip, full saturation and brightness top right.
		dialog.findViewById(R.id.colorPickerForText).performClick();
		AppDriver.idle(100);
		Dialog picker = ShadowDialog.getLatestDialog();
		View hue = picker.findViewById(R.id.picker_hue);
		View square = picker.findViewById(R.id.picker_sat_bri);
		tap(hue, 5, hue.getHeight() / 3f);
		// The tap lands on the square's top-right corner, x = width and y = 0.
		tap(square, square.getWidth(), 0);
		picker.findViewById(R.id.picker_ok).performClick();
		assertFalse(picker.isShowing());
		// The preview has to show opaque pure blue, 0xFF0000FF, once OK is pressed.
		assertEquals(0xFF0000FF, preview.getCurrentTextColor());

		// The child count before Apply is the index of the text layer.
		int children = editor.mainLayout.getChildCount();
		dialog.findViewById(R.id.ok).performClick();
		AppDriver.idle(100);
		assertFalse(dialog.isShowing());
		assertEquals(children + 1, editor.mainLayout.getChildCount());
		ImageView layer = (ImageView) editor.mainLayout.getChildAt(children);
		Bitmap words = ((BitmapDrawable) layer.getDrawable()).getBitmap();
		int blue = 0;
		for (int y = 0; y < words.getHeight(); y++) {
			for (int x = 0; x < words.getWidth(); x++) {
				int pixel = words.getPixel(x, y);
				// Every pixel is either fully transparent 0 or has RGB 0x0000FF, which allows
				// partly clear blue on the letters' edges.
				assertTrue("blue or clear", pixel == 0 || (pixel & 0xFFFFFF) == 0x0000FF);
				blue += pixel == 0xFF0000FF ? 1 : 0;
			}
		}
		// More than 500 pixels must be fully opaque blue.
		assertTrue(blue > 500);
		// Cut to the words as the fifth font draws them, not as the first one does.
		assertEquals(bounds("font5.ttf").width(), words.getWidth(), 2);
		assertTrue(Math.abs(bounds("font1.TTF").width() - words.getWidth()) > 4);
	}

	@Test
	public void closingWithoutApplyOrApplyingNoWordsAddsNothing() {
		TextView preview = dialog.findViewById(R.id.preview);
		int colour = preview.getCurrentTextColor();
		// The picker's Cancel keeps the colour.
		dialog.findViewById(R.id.colorPickerForText).performClick();
		AppDriver.idle(100);
		Dialog picker = ShadowDialog.getLatestDialog();
		View hue = picker.findViewById(R.id.picker_hue);
		// Another hue and another point in the square are picked, so Cancel has a change to throw
		// away.
		tap(hue, 5, hue.getHeight() / 2f);
		tap(picker.findViewById(R.id.picker_sat_bri), 100, 10);
		picker.findViewById(R.id.picker_cancel).performClick();
		assertFalse(picker.isShowing());
		assertEquals(colour, preview.getCurrentTextColor());

		GridView fonts = dialog.findViewById(R.id.gridView);
		fonts.performItemClick(fonts.getChildAt(4), 4, 4);
		int children = editor.mainLayout.getChildCount();
		// Back closes the dialog without Apply, even though a font had been picked.
		dialog.onBackPressed();
		AppDriver.idle(100);
		assertFalse(dialog.isShowing());
		assertEquals(children, editor.mainLayout.getChildCount());

		// Opened again, it highlights the first font, the one its preview starts with.
		AppDriver.tap(editor.findViewById(R.id.text_linear));
		// editor.textDialog is read again because the tap opened the dialog anew.
		fonts = editor.textDialog.findViewById(R.id.gridView);
		assertEquals(editor.getColor(R.color.DeepSkyBlue), ((ColorDrawable) fonts.getChildAt(0).getBackground()).getColor());

		// Apply with the field empty closes the dialog and adds no layer.
		((EditText) editor.textDialog.findViewById(R.id.text_enter)).setText("");
		editor.textDialog.findViewById(R.id.ok).performClick();
		AppDriver.idle(100);
		assertFalse(editor.textDialog.isShowing());
		assertEquals(children, editor.mainLayout.getChildCount());
	}
}

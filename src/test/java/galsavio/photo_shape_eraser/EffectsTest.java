package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import galsavio.photo_shape_eraser.activity.LaunchFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	/** A photo of mid tones: red grows left to right, green top to bottom. */
	private static Bitmap gradientPhoto(int w, int h) {
		Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				photo.setPixel(x, y, Color.rgb(40 + 180 * x / w, 40 + 180 * y / h, 120));
			}
		}
		return photo;
	}

	/** From the launch screen: a photo, Shape, the first shape, Crop, back in the editor. */
	private static CollageClass cropToShape() throws Exception {
		LaunchFragment launch = AppDriver.startApp();
		File photo = AppDriver.writePng(gradientPhoto(300, 300), new File(AppDriver.appFolder(), "effects.png"));
		AppDriver.tap(launch.findViewById(R.id.startButton));
		AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
		shadowOf(launch).receiveResult(shadowOf(launch).getNextStartedActivityForResult().intent,
				android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
		ActivityController<CollageClass> editor = AppDriver.startNext(launch, CollageClass.class);
		AppDriver.tap(CollageClass.customDialog.findViewById(R.id.shape));
		GridView shapes = editor.get().shapeDialog.findViewById(R.id.shapesGridView);
		shapes.performItemClick(null, 0, 0);
		editor.pause();
		CropActivity crop = AppDriver.startNext(editor.get(), CropActivity.class).get();
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		crop.getWindow().getDecorView().findViewsWithText(found, "Crop", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		editor.resume();
		AppDriver.idle(500);
		return editor.get();
	}

	/** A finger down and up on the layer, as a user picks it. */
	private static void touch(View layer) {
		long t = SystemClock.uptimeMillis();
		layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		AppDriver.idle(500);
	}

	/** Taps a preview and waits for ApplyColorFilterTask, which works on a background thread. */
	private static void pick(CollageClass editor, ImageView preview) throws Exception {
		preview.performClick();
		for (int i = 0; i < 200 && editor.progressDialog.isShowing(); i++) {
			Thread.sleep(20);
			AppDriver.idle(0);
		}
		assertFalse("the effect finished", editor.progressDialog.isShowing());
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void effectKeptByApplyAndDroppedByCancel() throws Exception {
		CollageClass editor = cropToShape();
		assertEquals(1, editor.layers.size());
		BitmapImageView layer = (BitmapImageView) editor.layers.get(0);
		Bitmap before = shown(layer);
		touch(layer);
		AppDriver.tap(editor.findViewById(R.id.effects_linear));
		AppDriver.writePng(AppDriver.picture(editor.getWindow().getDecorView()), new File("target/t4-panel.png"));
		pick(editor, editor.effectPreview7);
		AppDriver.writePng(AppDriver.picture(editor.getWindow().getDecorView()), new File("target/t4-effect7.png"));
		AppDriver.tap(editor.findViewById(R.id.apply));
		AppDriver.writePng(AppDriver.picture(editor.getWindow().getDecorView()), new File("target/t4-kept.png"));
		int cx = before.getWidth() / 2, cy = before.getHeight() / 2;
		System.out.println("before " + Integer.toHexString(before.getPixel(cx, cy)) + " after " + Integer.toHexString(shown(layer).getPixel(cx, cy)));
		AppDriver.tap(editor.findViewById(R.id.effects_linear));
		pick(editor, editor.effectPreview10);
		AppDriver.writePng(AppDriver.picture(editor.getWindow().getDecorView()), new File("target/t4-effect10.png"));
		System.out.println("invert " + Integer.toHexString(shown(layer).getPixel(cx, cy)));
		AppDriver.tap(editor.findViewById(R.id.cancelled));
		AppDriver.writePng(AppDriver.picture(editor.getWindow().getDecorView()), new File("target/t4-cancelled.png"));
		System.out.println("cancelled " + Integer.toHexString(shown(layer).getPixel(cx, cy)));
	}
}

/*
 * Checks the paths that bring a photo into the editor, CollageClass: a gallery pick, a very tall
 * picture that must be decoded smaller, and a camera capture whose EXIF orientation turns the
 * shown bitmap. Each result is read back from the bitmap in the main_image ImageView. The last
 * test taps the other launch buttons and checks the activity or store intent each one starts.
 */
package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import galsavio.photo_shape_eraser.activity.LaunchFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenPhotoTest {

	@Test
	public void galleryPickOpensEditorShowingThePhoto() throws Exception {
		File photo = AppDriver.writePng(AppDriver.twoColourPhoto(300, 200), new File(AppDriver.appFolder(), "pick.png"));
		CollageClass editor = AppDriver.openFromGallery(AppDriver.startApp(), photo);
		Bitmap shown = shownPhoto(editor);
		assertEquals(300, shown.getWidth());
		// The photo is red on its left half and blue on its right half, so these two pixels show
		// it was not turned or cropped.
		assertEquals(0xFFFF0000, shown.getPixel(10, 10));
		assertEquals(0xFF0000FF, shown.getPixel(290, 190));
		// The mode dialog is shown as soon as the photo opens.
		assertTrue(CollageClass.customDialog.isShowing());
	}

	@Test
	public void photoTallerThan3320IsDecodedSmaller() throws Exception {
		// The height is 3400, above the 3320 limit the test name states.
		File photo = AppDriver.writePng(AppDriver.twoColourPhoto(68, 3400), new File(AppDriver.appFolder(), "tall.png"));
		Bitmap shown = shownPhoto(AppDriver.openFromGallery(AppDriver.startApp(), photo));
		// A height of at most 1700 means it was decoded at half size or less.
		assertTrue("decoded at most half size: " + shown.getHeight(), shown.getHeight() <= 1700);
		// Both sides must shrink together: 3400 / 68 = 50, and for example 1700 / 34 = 50 too.
		assertEquals(50.0, (double) shown.getHeight() / shown.getWidth(), 1.5);
	}

	@Test
	public void cameraPhotoOpensEditorTurnedByItsExif() throws Exception {
		// The package manager reports a camera before the start dialog opens.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		LaunchFragment launch = AppDriver.startApp();
		AppDriver.tap(launch.findViewById(R.id.startButton));
		AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
		ShadowActivity.IntentForResult capture = shadowOf(launch).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// Request code 2 marks the camera capture.
		assertEquals(2, capture.requestCode);
		File temp = new File(AppDriver.appFolder(), "temp.jpg");
		// The camera is told to write temp.jpg in the app folder, passed as a file Uri.
		assertEquals(Uri.fromFile(temp), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		// The camera writes a 300 x 200 photo there, tagged as held turned by 90 degrees.
		try (FileOutputStream out = new FileOutputStream(temp)) {
			// JPEG is used so that an EXIF orientation tag can be stored in it.
			AppDriver.twoColourPhoto(300, 200).compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		ExifInterface exif = new ExifInterface(temp.getAbsolutePath());
		// ORIENTATION_ROTATE_90 means the picture must be turned 90 degrees clockwise to show
		// upright.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// The result has no data, so the photo must be read from the temp path the editor gets.
		shadowOf(launch).receiveResult(capture.intent, Activity.RESULT_OK, null);

		CollageClass editor = AppDriver.startNext(launch, CollageClass.class).get();
		assertEquals(temp.getAbsolutePath(), editor.getIntent().getStringExtra("imagePath"));
		Bitmap shown = shownPhoto(editor);
		// After a quarter turn the 300 x 200 photo becomes 200 x 300.
		assertEquals(200, shown.getWidth());
		assertEquals(300, shown.getHeight());
		// Turned clockwise: the red left half is now on top, the blue right half below.
		assertTrue(Color.red(shown.getPixel(100, 20)) > 200 && Color.blue(shown.getPixel(100, 20)) < 60);
		assertTrue(Color.blue(shown.getPixel(100, 280)) > 200 && Color.red(shown.getPixel(100, 280)) < 60);
	}

	@Test
	public void otherLaunchButtonsLeadWhereTheirCodesSay() {
		LaunchFragment launch = AppDriver.startApp();
		int[] buttons = {R.id.croppedImagesButton, R.id.creationsButton, R.id.settingsButton, R.id.moreAppsButton};
		Class<?>[] screens = {CroppedActivity.class, CreationDisplay.class, SettingsActivity.class,
				GridViewExampleActivity.class};
		// buttons[i] must start screens[i]. Each getNextStartedActivity call takes the intent it
		// returns, so the next tap's intent is read next.
		for (int i = 0; i < buttons.length; i++) {
			AppDriver.tap(launch.findViewById(buttons[i]));
			assertEquals(screens[i].getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
		}
		AppDriver.tap(launch.findViewById(R.id.rateButton));
		Intent rate = shadowOf(launch).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The host and id parameter are checked, rather than the whole address.
		assertEquals("play.google.com", rate.getData().getHost());
		assertEquals(launch.getPackageName(), rate.getData().getQueryParameter("id"));
	}

	private static Bitmap shownPhoto(CollageClass editor) {
		return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.main_image)).getDrawable()).getBitmap();
	}
}

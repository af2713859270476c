package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenPhotoTest {

	@Test
	public void galleryPickOpensEditorShowingThePhoto() throws Exception {
		File photo = AppDriver.writePng(AppDriver.twoColourPhoto(300, 200), new File(AppDriver.appFolder(), "pick.png"));
		CollageClass editor = AppDriver.openFromGallery(AppDriver.startApp(), photo);
		Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.main_image)).getDrawable()).getBitmap();
		assertEquals(300, shown.getWidth());
		assertEquals(0xFFFF0000, shown.getPixel(10, 10));
		assertEquals(0xFF0000FF, shown.getPixel(290, 190));
		assertTrue(CollageClass.customDialog.isShowing());
	}
}

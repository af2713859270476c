/*
 * Starts the app the way a launcher would. The launch intent is read from the package manager and
 * must name LaunchFragment, and that activity is set up with it. The visible buttons are gathered
 * depth-first and compared in order. The decor view is then drawn into a bitmap and written out as
 * a PNG. The Config qualifiers fix the screen size and density, so the picture always has the same
 * size.
 */
package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import galsavio.photo_shape_eraser.activity.LaunchFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's start: the manifest's launcher entry opens the launch screen with its six buttons.
 * Run alone, it is also the start command: it saves target/launch-screen.png and prints its path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchScreenTest {

	@Test
	public void launcherEntryStartsLaunchScreenWithItsButtons() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives null when the manifest declares no launcher activity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertNotNull("the manifest names a launcher activity", launch);
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		assertEquals(LaunchFragment.class, launcher);

		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		View window = activity.getWindow().getDecorView();

		List<String> words = new ArrayList<>();
		collectButtons(window, words);
		// The list follows the depth-first order of the view tree, so reordering the layout
		// changes the expected order.
		assertEquals(List.of("Start", "Cropped Images", "Creations", "Settings", "Rate", "More Apps"), words);

		// The bitmap takes the decor view's size after setup has laid it out.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		File file = new File("target/launch-screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so Bitmap.compress ignores the quality value.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(file.length() > 0);
		System.out.println("Launch screen: " + file);
	}

	private static void collectButtons(View view, List<String> words) {
		// isShown is false when the button or any of its ancestors is not visible, so hidden
		// buttons are left out.
		if (view instanceof Button && view.isShown()) {
			words.add(((Button) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectButtons(((ViewGroup) view).getChildAt(i), words);
			}
		}
	}
}

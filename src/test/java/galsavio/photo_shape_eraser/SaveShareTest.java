package galsavio.photo_shape_eraser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

	@Test
	public void explore() throws Exception {
		File photo = AppDriver.writePng(AppDriver.twoColourPhoto(300, 200), new File(AppDriver.appFolder(), "pick.png"));
		Bitmap cut = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		new Canvas(cut).clipRect(20, 20, 100, 100);
		Canvas c = new Canvas(cut); c.clipRect(20, 20, 100, 100); c.drawColor(0xFF00FF00);
		AppDriver.writePng(cut, new File(AppDriver.appFolder(), "crop/cut.png"));
		CollageClass editor = AppDriver.openFromGallery(AppDriver.startApp(), photo);
		CollageClass.customDialog.dismiss();
		AppDriver.tap(editor.findViewById(R.id.photo_linear));
		ActivityController<SDactivity> sd = AppDriver.startNext(editor, SDactivity.class);
		GridView grid = sd.get().findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertTrue(sd.get().isFinishing());
		shadowOf(editor).receiveResult(sd.get().getIntent(), Activity.RESULT_CANCELED, null);
		AppDriver.idle(100);
		System.out.println("layers " + editor.layers.size() + " main " + editor.mainLayout.getWidth() + "x" + editor.mainLayout.getHeight());
		AppDriver.writePng(AppDriver.picture(editor.getWindow().getDecorView()), new File("target/t5-editor.png"));
		AppDriver.tap(editor.findViewById(R.id.show_options));
		ListView list = editor.findViewById(R.id.listView);
		System.out.println("list count " + list.getCount() + " children " + list.getChildCount() + " vis " + editor.optionsLayout.getVisibility());
		AppDriver.writePng(AppDriver.picture(editor.getWindow().getDecorView()), new File("target/t5-options.png"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		for (int i = 0; i < 500 && !"Saved To Gallery".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(10);
			AppDriver.idle(10);
		}
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		System.out.println("files " + Arrays.toString(AppDriver.appFolder().list()));
	}
}

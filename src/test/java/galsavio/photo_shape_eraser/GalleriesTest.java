/*
 * Exercises the two galleries started from the launch screen. CroppedActivity lists the PNGs in
 * crop/, and CreationDisplay lists saved pictures in the app folder. A minimal provider under the
 * media authority answers the scan call and hands back a content Uri. tapAndView taps a cell and
 * follows ExtraActivity, which scans the file, views its Uri and closes when the viewer returns.
 * The method returns the scanned path, so each test can check which file the tap chose. A long
 * press in the cropped grid deletes only after a yes. An empty folder gives a toast and leaves the
 * grid with no adapter.
 */
package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;

import com.android.internal.os.BackgroundThread;

import galsavio.photo_shape_eraser.activity.LaunchFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Cropped images (code 2) and creations (code 3): the grids, opening a picture, deleting a cut-out. */
@RunWith(RobolectricTestRunner.class)
public class GalleriesTest {

	/** The media store as the scanner reaches it: indexes each scanned file and gives its content Uri. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * The list is static so that tests can read what the app scanned. It is cleared before
		 * each tap, so the first scan of that tap is at index 0.
		 */
		static final List<String> scanned = new ArrayList<>();

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle result = new Bundle();
			// Only the scan call is answered; any other method gets an empty Bundle.
			if ("scan_file".equals(method)) {
				scanned.add(arg);
				// The Uri ends with the count of scans so far, so the first scan gets the id 1
				// that tapAndView expects.
				result.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + scanned.size()));
			}
			return result;
		}

		/**
		 * The other provider operations do nothing and return empty answers, since the code under
		 * test only calls call.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private static File png(File folder, String name) throws Exception {
		return AppDriver.writePng(AppDriver.twoColourPhoto(120, 90), new File(folder, name));
	}

	/** Opens a gallery from the launch screen by its button; returns its grid. */
	private static <T extends Activity> T open(LaunchFragment launch, int button, Class<T> type) {
		AppDriver.tap(launch.findViewById(button));
		return AppDriver.startNext(launch, type).get();
	}

	/** Taps a cell: ExtraActivity has the file scanned and views it; returns the scanned path. */
	private static String tapAndView(Activity gallery, int position) throws Exception {
		MediaStoreProvider.scanned.clear();
		// It is registered under the "media" authority, the one MediaStore calls resolve to.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		GridView grid = gallery.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(position), position, 0);
		ExtraActivity extra = AppDriver.startNext(gallery, ExtraActivity.class).get();
		// Work posted to the framework's background thread is run first. The main looper is then
		// idled, so replies posted back from it are handled.
		shadowOf(BackgroundThread.getHandler().getLooper()).idle();
		AppDriver.idle(100);

		// ExtraActivity must start the viewer for a result: an ACTION_VIEW on the Uri the provider
		// gave for the single scan.
		Intent view = shadowOf(extra).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(1, MediaStoreProvider.scanned.size());
		assertEquals(Uri.parse("content://media/external/images/media/1"), view.getData());
		assertFalse(extra.isFinishing());
		// Delivering a cancelled result, as a viewer does when it returns, must finish
		// ExtraActivity.
		shadowOf(extra).receiveResult(view, Activity.RESULT_CANCELED, null);
		assertTrue("closes when the viewer returns", extra.isFinishing());
		return MediaStoreProvider.scanned.get(0);
	}

	@Test
	public void croppedImagesShowPngsOpenTheTappedOneAndDeleteOnYesOnly() throws Exception {
		File crop = new File(AppDriver.appFolder(), "crop");
		File a = png(crop, "a.png");
		File b = png(crop, "b.png");
		// notes.txt holds real PNG data but is not counted, so the grid's count of 2 shows it
		// selects files by their .png name, not their content.
		AppDriver.writePng(AppDriver.twoColourPhoto(10, 10), new File(crop, "notes.txt"));
		CroppedActivity cropped = open(AppDriver.startApp(), R.id.croppedImagesButton, CroppedActivity.class);
		GridView grid = cropped.findViewById(R.id.gridview);
		assertEquals(2, grid.getChildCount());

		// The expected file is read from cropFiles, because the grid follows that array's order
		// rather than the names.
		assertEquals(CroppedActivity.cropFiles[1].getCanonicalPath(), tapAndView(cropped, 1));

		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		// The negative button keeps both files and all grid entries.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(a.exists() && b.exists());
		assertEquals(2, grid.getAdapter().getCount());

		File first = CroppedActivity.cropFiles[0];
		// Which file is first depends on cropFiles' order, so the surviving file is worked out
		// from it.
		File other = first.equals(a) ? b : a;
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the grid rebuild after the deletion.
		AppDriver.idle(100);
		assertFalse(first.exists());
		assertTrue(other.exists());
		assertEquals(1, grid.getChildCount());
		assertEquals(other, CroppedActivity.cropFiles[0]);
	}

	@Test
	public void creationsShowOnlySavedPicturesAndOpenTheTappedOne() throws Exception {
		File folder = AppDriver.appFolder();
		// Only Image-17.png is expected in the grid. wallpaper.png lacks the Image- name, and the
		// crop/ copy sits in a subfolder, so the grid has one cell.
		File saved = png(folder, "Image-17.png");
		png(folder, "wallpaper.png");
		png(new File(folder, "crop"), "Image-3.png");
		CreationDisplay creations = open(AppDriver.startApp(), R.id.creationsButton, CreationDisplay.class);
		GridView grid = creations.findViewById(R.id.gridview);
		assertEquals(1, grid.getChildCount());
		assertNull("no delete here", grid.getOnItemLongClickListener());
		// A thumbnail shown again reads its file again and lets it go.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 50; i++) {
			grid.getAdapter().getView(0, null, grid);
		}
		assertTrue("no file left open", new File("/proc/self/fd").list().length < open + 10);

		assertEquals(saved.getCanonicalPath(), tapAndView(creations, 0));
	}

	@Test
	public void emptyGalleriesSaySoAndShowNoGrid() {
		// crop/ exists but is empty, so the message comes from having no files, not from a missing
		// folder.
		new File(AppDriver.appFolder(), "crop").mkdirs();
		LaunchFragment launch = AppDriver.startApp();
		CroppedActivity cropped = open(launch, R.id.croppedImagesButton, CroppedActivity.class);
		assertEquals("There are no saved Images to show", ShadowToast.getTextOfLatestToast());
		assertNull(((GridView) cropped.findViewById(R.id.gridview)).getAdapter());

		CreationDisplay creations = open(launch, R.id.creationsButton, CreationDisplay.class);
		assertEquals("You have not saved any Images to show", ShadowToast.getTextOfLatestToast());
		assertNull(((GridView) creations.findViewById(R.id.gridview)).getAdapter());
	}
}

/*
 * Covers the launch screen's outward links and its exit. More apps lists ten apps, and tapping a
 * row starts an ACTION_VIEW on the store page for that app's package; Rate does the same with the
 * app's own package. Back on the launch screen finishes it and starts CloseActivityWithNetAdds,
 * whose WebView loads a local ad page. The tests call the captured WebViewClient's callbacks by
 * hand. They check when the close dialog appears, which links leave the page, and how a load error
 * closes the screen.
 */
package galsavio.photo_shape_eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import galsavio.photo_shape_eraser.activity.LaunchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More apps (code 6), rate (code 5), and the exit screen that Back on the launch screen opens. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsExitTest {

	/**
	 * The store page prefix; a package id is appended to it.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=";

	@Test
	public void moreAppsTapAndRateOpenStorePages() {
		LaunchFragment launch = AppDriver.startApp();
		AppDriver.tap(launch.findViewById(R.id.moreAppsButton));
		GridViewExampleActivity more = AppDriver.startNext(launch, GridViewExampleActivity.class).get();
		assertTrue(more.findViewById(R.id.adView) instanceof AdView);
		ListView list = more.findViewById(R.id.listView1);
		assertEquals(10, list.getAdapter().getCount());
		View row = list.getChildAt(3);
		assertEquals("Love Photos Live Wallpaper", ((TextView) row.findViewById(R.id.txt)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.img)).getDrawable());

		// The position picks the entry; the id of 0 is not used.
		list.performItemClick(row, 3, 0);
		Intent store = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse(STORE + "com.example.love_photos_live_wallpaper"), store.getData());

		AppDriver.tap(launch.findViewById(R.id.rateButton));
		Intent rate = shadowOf(launch).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse(STORE + launch.getPackageName()), rate.getData());
	}

	/** Back on the launch screen: returns the exit screen, its WebView loading the ad page. */
	private static CloseActivityWithNetAdds exitScreen() {
		LaunchFragment launch = AppDriver.startApp();
		launch.onBackPressed();
		assertTrue(launch.isFinishing());
		CloseActivityWithNetAdds exit = AppDriver.startNext(launch, CloseActivityWithNetAdds.class).get();
		WebView web = exit.findViewById(R.id.adWebView);
		assertEquals(exit.getString(R.string.ad_page_url), shadowOf(web).getLastLoadedUrl());
		// The ad page is served from localhost, so no outside host is reached.
		assertTrue(exit.getString(R.string.ad_page_url).startsWith("http://localhost"));
		return exit;
	}

	@Test
	public void loadedAdPageShowsCloseDialogWhoseButtonClosesTheScreen() {
		CloseActivityWithNetAdds exit = exitScreen();
		WebView web = exit.findViewById(R.id.adWebView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertNull("no dialog before the page loads", ShadowDialog.getLatestDialog());

		// Calling onPageFinished by hand plays the page finishing its load.
		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.getVisibility());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CloseDialog && dialog.isShowing());

		// An error for another URL after a page has loaded must not finish the screen, unlike the
		// first-load failure in the next test.
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "down", "http://localhost/next");
		assertFalse("a later failure does not close the screen", exit.isFinishing());

		// false lets the WebView load the link itself; true means the client handled it by
		// starting an activity instead.
		assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost/page2"));
		assertNull(shadowOf(exit).getNextStartedActivity());
		assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
		Intent link = shadowOf(exit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Uri.parse("market://details?id=x"), link.getData());
		// A link that no app takes leaves the screen as it is.
		shadowOf(exit.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(web, "nosuchscheme:x"));
		assertFalse(exit.isFinishing());

		dialog.findViewById(R.id.closeapp).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(exit.isFinishing());
	}

	@Test
	public void failedLoadBeforeAnyPageSaysSoAndClosesTheScreen() {
		CloseActivityWithNetAdds exit = exitScreen();
		WebView web = exit.findViewById(R.id.adWebView);
		// The error is on the very URL first loaded, before any onPageFinished.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline",
				shadowOf(web).getLastLoadedUrl());
		assertEquals("Unable to Load Ads.. Network Connection Error", ShadowToast.getTextOfLatestToast());
		assertTrue(exit.isFinishing());
		assertNull("no close dialog", ShadowDialog.getLatestDialog());
	}
}

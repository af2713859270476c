/*
 * Runs the exit screen. onCreate loads the ad page into the WebView, the WebView's client reports
 * back through onLoadingFinished, and at most one CloseDialog is created per activity instance.
 * adsLoaded is static, so every instance shares it, and each onCreate resets it.
 */
package galsavio.photo_shape_eraser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * The exit screen. Its WebView loads the ad page named by the ad_page_url setting; once a page has
 * loaded, CloseDialog shows and its close button closes the app. A load that fails before any page
 * has loaded is handled by AdWebViewClient (a toast, then finish).
 */
public class CloseActivityWithNetAdds extends Activity {

	/** True once any ad page has finished loading. */
	static boolean adsLoaded;

	/** The last non-http link opened by ACTION_VIEW. */
	Intent viewIntent;

	WebView webView;
	ProgressBar progress;
	CloseDialog closeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.close_activity);
		// Each visit to the exit screen starts with no page loaded.
		adsLoaded = false;

		progress = (ProgressBar) findViewById(R.id.adProgress);
		webView = (WebView) findViewById(R.id.adWebView);
		// The client is set before loadUrl so that it receives the callbacks for this load.
		webView.setWebViewClient(new AdWebViewClient(this));
		webView.loadUrl(getString(R.string.ad_page_url));
	}

	/**
	 * Called when a page finished (the WebView is then visible) or failed (it is then hidden).
	 * Hides the progress indicator and, after the first page that loaded, shows the close dialog.
	 */
	void onLoadingFinished() {
		progress.setVisibility(View.GONE);
		// The closeDialog == null check stops a later finished page from opening a second dialog.
		// isFinishing keeps the dialog off an activity that is already closing, for example after
		// the failure path has called finish.
		if (webView.getVisibility() == View.VISIBLE && closeDialog == null && !isFinishing()) {
			closeDialog = new CloseDialog(this);
			closeDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// A dialog that is still showing is dismissed before the activity is destroyed so that its
		// window is not left attached to a dead activity.
		if (closeDialog != null && closeDialog.isShowing()) {
			closeDialog.dismiss();
		}
		super.onDestroy();
	}
}

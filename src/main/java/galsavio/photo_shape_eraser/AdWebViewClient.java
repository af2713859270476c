package galsavio.photo_shape_eraser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * The ad page is shown once loaded. adsLoaded is static, so after any page finishes, later errors
 * only show a toast instead of hiding the view and finishing the activity.
 */
class AdWebViewClient extends WebViewClient {
	final CloseActivityWithNetAdds activity;

	AdWebViewClient(CloseActivityWithNetAdds closeActivityWithNetAdds) {
		this.activity = closeActivityWithNetAdds;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		view.setVisibility(View.VISIBLE);
		activity.onLoadingFinished();
		CloseActivityWithNetAdds.adsLoaded = true;
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		Toast.makeText(activity.getApplicationContext(),
				"Unable to Load Ads.. Network Connection Error", Toast.LENGTH_SHORT).show();
		if (!CloseActivityWithNetAdds.adsLoaded) {
			view.setVisibility(View.INVISIBLE);
			activity.onLoadingFinished();
			super.onReceivedError(view, errorCode, description, failingUrl);
			activity.finish();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		boolean handled = false;
		// http and https links stay in the WebView. Any other scheme goes to an ACTION_VIEW intent,
		// which nothing happens for when no app takes it, and the WebView does not load it.
		if (url.startsWith("http") || url.startsWith("https")) { // its a URL
			handled = false;
		} else {
			activity.viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				activity.startActivity(activity.viewIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			handled = true;
		}
		return handled;
	}

}

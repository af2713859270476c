/*
 * Builds the settings screen from the settings XML, then fills in the more_apps preference's
 * image, summary and target screen.
 */
package galsavio.photo_shape_eraser;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings: spark colour, touch mode, and a row that opens the more-apps screen.
 * The engine hears every change through the default shared preferences.
 */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		// The cast requires the more_apps entry in the XML to be a MyImagePreference. A missing
		// key gives null, which fails on the next line.
		MyImagePreference moreApps = (MyImagePreference) findPreference("more_apps");
		moreApps.imageResource = R.mipmap.ic_launcher;
		moreApps.summaryText = "More apps from us";
		moreApps.setIntent(new Intent(this, GridViewExampleActivity.class));
	}
}

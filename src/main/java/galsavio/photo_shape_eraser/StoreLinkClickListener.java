/*
 * Opens a store page for the clicked grid position in whatever app handles view intents. The
 * chosen URI is kept in the activity's storeUri field, not in a local variable, so it outlives the
 * click. Each click builds a new intent from that field and starts it from the activity.
 */
package galsavio.photo_shape_eraser;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class StoreLinkClickListener implements AdapterView.OnItemClickListener {
	/**
	 * The activity supplies the context for launching the intent and holds the storeUri that the
	 * switch writes.
	 */
	final GridViewExampleActivity activity;

	StoreLinkClickListener(GridViewExampleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,View v, int position, long id) {
		
		Intent i;
		
		// Case order decides which position opens which page. A position outside 0..9 matches no
		// case, so storeUri keeps the value from an earlier click, or stays unset if there was
		// none.
		switch(position)
		{
		case 0:
			activity.storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.background_changer_photos");
			break;
		case 1:
			activity.storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.my_photo_clock_wallpaper");
			break;
		case 2:
			activity.storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.neon_flowers_live_wallpaper");
			break;
		case 3:
			activity.storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.love_photos_live_wallpaper");
			break;
		case 4:
			activity.storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.my_photo_aquarium_wallpaper");
			break;
		case 5:
			activity.storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.analog_clock_live_wallpaper");
			break;
		case 6:
			activity.storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.bubbles_live_wallpaper");
			break;
		case 7:
			activity.storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.flowers_3d_live_wallpaper");
			break;
		case 8:
			activity.storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.photo_hoardings_wallpaper");
			break;
		case 9:
			activity.storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.galaxy_s6_live_wallpaper");
			break;
		}
		// The intent is always built and started, including when no case matched and storeUri
		// keeps its earlier value.
		i = new Intent(Intent.ACTION_VIEW);
		i.setData(activity.storeUri);
		activity.startActivity(i);
	}
}

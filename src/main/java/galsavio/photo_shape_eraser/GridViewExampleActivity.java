/*
 * Shows a banner ad and a list of ten titled icons built by loadItems and displayed through
 * NamedImageAdapter. StoreLinkClickListener handles taps on rows.
 */
package galsavio.photo_shape_eraser;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class GridViewExampleActivity extends Activity 
{

	/**
	 * Parallel to icons: entry i of titles labels entry i of icons, and both hold ten items.
	 */
	private ArrayList titles; 
	private ArrayList icons;
	Uri storeUri;

	/**
	 * The add order defines row positions, so a title and its icon must be added at the same index
	 * in both lists.
	 */
	public void loadItems()
	{
		titles=new ArrayList();
		titles.add("Background Changer for Photos");
		titles.add("My Photo Clock Live Wallpaper");
		titles.add("Neon Flowers Live Wallpaper");
		titles.add("Love Photos Live Wallpaper");
		titles.add("My Photo Aquarium Wallpaper");
		titles.add("Analog Clock Live Wallpaper");
		titles.add("Bubbles Live Wallpaper");
		titles.add("3D Flowers Touch Wallpaper");
		titles.add("Add Photo in Hoardings");
		titles.add("Real Autumn Live Wallpaper");

		icons=new ArrayList();
		icons.add(R.mipmap.background_changer_photos_project_icon);
		icons.add(R.mipmap.my_photo_clock_live_wallpaper_icon);
		icons.add(R.mipmap.neon_flowers_live_wallpaper_icon);
		icons.add(R.mipmap.love_photos_live_wallpaper_project_icon);
		icons.add(R.mipmap.my_photo_aquarium_wallpaper_project_icon);
		icons.add(R.mipmap.analog_clock_live_wallpaper);
		icons.add(R.mipmap.photo_bubbles_live_wallpaper_project_icon);
		icons.add(R.mipmap.lotus_3d_project_icon);
		icons.add(R.mipmap.add_photo_in_hoardings_icon);
		icons.add(R.mipmap.real_autumn_live_wallpaper_icon);
		
	}

	/**
	 * Only delegates to the default back handling.
	 */
	public void onBackPressed()
	{
		

		super.onBackPressed();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview);
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    // Builds the banner request with one device registered as a test device.
	    mAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().addTestDevice("7C668136EEFB627D9D7F5B17BE000D76").build());
		// Must run before the adapter is built, because both lists are null until it does.
		loadItems();
		NamedImageAdapter adapter = new NamedImageAdapter(
				GridViewExampleActivity.this, titles, icons);

		ListView list=(ListView)findViewById(R.id.listView1);

		list.setAdapter(adapter);

		list.setOnItemClickListener(new StoreLinkClickListener(this));
	}


}

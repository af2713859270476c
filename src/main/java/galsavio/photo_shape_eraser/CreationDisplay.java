/*
 * Lists the image files in the "Photo Shape Eraser" folder under external storage that pass
 * CreationFileFilter, and shows them as thumbnails in a grid. The listing is kept in the static
 * photoFiles array, which ExtraActivity later indexes by grid position. When nothing is found a
 * toast is shown. Otherwise the shared LaunchFragment interstitial may be shown, either when the
 * ad timer has not finished and no ad has been shown yet, or when the timer has finished and at
 * least one has been shown.
 */
package galsavio.photo_shape_eraser;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.Toast;

import galsavio.photo_shape_eraser.activity.LaunchFragment;

import java.io.File;

public class CreationDisplay extends Activity{

	/**
	 * Static so another activity can read it; it is only assigned in onCreate and keeps its last
	 * listing after this screen closes.
	 */
	static File []photoFiles;
	
	protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
   	 
   	    setContentView(R.layout.creation_display);
   	    File sdCardDir = Environment.getExternalStorageDirectory();
   	    String folder=sdCardDir.toString()+"/Photo Shape Eraser/";
   		File dir = new File(folder);
   		// Creating the folder first turns a missing folder into an empty listing. listFiles can
   		// still return null, and both the null and empty cases show the same toast.
   		if(!dir.exists())
   		{
   			dir.mkdirs();
   		}
   		photoFiles=dir.listFiles(new CreationFileFilter(this));
   		if(photoFiles==null)
   			 Toast.makeText(getApplicationContext(), "You have not saved any Images to show", Toast.LENGTH_SHORT).show();
   		else if(photoFiles.length==0)
              Toast.makeText(getApplicationContext(), "You have not saved any Images to show", Toast.LENGTH_SHORT).show();
        else
        {
        	// Show the interstitial ad if it is due and already loaded
        	if((!LaunchFragment.adTimerFinished && LaunchFragment.adShowCount==0) || (LaunchFragment.adTimerFinished && LaunchFragment.adShowCount>0))
        	if(LaunchFragment.interstitialAd!=null)
    		 if(LaunchFragment.interstitialAd.isLoaded())
    	      	LaunchFragment.interstitialAd.show();
   		 // Mode 0 tells the shared ThumbnailAdapter to draw from this screen's listing.
   		 ThumbnailAdapter adapter = new ThumbnailAdapter(this,0);
            GridView gridview = (GridView) findViewById(R.id.gridview);
            gridview.setAdapter(adapter);
          
            gridview.setOnItemClickListener(new GalleryItemClickListener(this));

        }
    }

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
       	
		// Back finishes the activity and the key is still passed to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK)
       	{
       		finish();
       	}
		return super.onKeyDown(keyCode, event);

	}

	
}

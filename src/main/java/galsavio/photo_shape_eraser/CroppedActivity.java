/*
 * Shows the images in the "crop" subfolder as a grid, using CroppedFileFilter to pick files and
 * ThumbnailAdapter in mode 1. A tap goes to CroppedItemClickListener, and a long press goes to
 * DeleteLongClickListener, which also receives the grid. The listing lives in the static cropFiles
 * array, which ExtraActivity reads when fromCropped is 1, and it is cleared in onDestroy. When the
 * folder is missing or empty a toast is shown instead. An interstitial may be shown under the same
 * LaunchFragment conditions as the creations screen.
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
import java.util.ArrayList;

public class CroppedActivity extends Activity{
	
	int deletePosition;
	/**
	 * Shared with other classes by index. It is non-null only between a successful listing in
	 * onCreate and onDestroy.
	 */
	static File [] cropFiles;
	ArrayList fileList;
	ThumbnailAdapter adapter;
	protected void onCreate (Bundle savedInstanceState)
    {
		
        super.onCreate(savedInstanceState);
   	    setContentView(R.layout.creation_display);
   	    
   	    File sdCardDir = Environment.getExternalStorageDirectory();
   	    String folder=sdCardDir.toString()+"/Photo Shape Eraser/crop/";
   		File dir = new File(folder);
   		
   		// The folder is not created here. If it is missing, listFiles returns null, so the null
   		// branch below shows a second toast.
   		if(!dir.exists())
   		{
   			Toast.makeText(getApplicationContext(), "There are no saved Images to show", Toast.LENGTH_SHORT).show();
   				
   		}
   		
   		cropFiles=dir.listFiles(new CroppedFileFilter(this));
   		
   		if(cropFiles==null)
   			 Toast.makeText(getApplicationContext(), "There are no saved Images to show", Toast.LENGTH_SHORT).show();
   		else if(cropFiles.length==0)
              Toast.makeText(getApplicationContext(), "There are no saved Images to show", Toast.LENGTH_SHORT).show();
        else
        {
       	 	// Show the interstitial ad if it is due and already loaded
       	 	if((!LaunchFragment.adTimerFinished && LaunchFragment.adShowCount==0) || (LaunchFragment.adTimerFinished && LaunchFragment.adShowCount>0))
       	 	if(LaunchFragment.interstitialAd!=null)
       		 if(LaunchFragment.interstitialAd.isLoaded())
       	      	LaunchFragment.interstitialAd.show();
       	      	
       	// Raw list copied from cropFiles in the same order, so index i in both refers to the same
       	// file.
       	fileList = new ArrayList();
       		
       	for(int i=0;i<cropFiles.length;i++)
       	{
       		fileList.add(cropFiles[i]);
       	}
       	
           GridView gridview = (GridView) findViewById(R.id.gridview);
            // Mode 1 selects the cropped-image listing inside ThumbnailAdapter.
            adapter = new ThumbnailAdapter(this,1);
            gridview.setAdapter(adapter);
            
            gridview.setOnItemClickListener(new CroppedItemClickListener(this));
            
            gridview.setOnItemLongClickListener(new DeleteLongClickListener(this, gridview));
        }
      
    }

	protected void onDestroy() {
		

		super.onDestroy();
		// Drops the shared listing so no stale file array outlives this screen.
		cropFiles=null;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
       	
		if(keyCode==KeyEvent.KEYCODE_BACK)
       	{
       		finish();
       	}
		return super.onKeyDown(keyCode, event);

	}

}

/*
 * Lists the "crop" subfolder through SdFileFilter and shows the matches as a grid, using
 * ThumbnailAdapter in mode 2; taps go to SdItemClickListener. The listing sits in the static
 * sdFiles array only while this screen exists. An empty or failed listing shows a toast instead of
 * the grid.
 */
package galsavio.photo_shape_eraser;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;

public class SDactivity extends Activity
{
	static File []sdFiles;
	
	protected void onCreate (Bundle savedInstanceState)
    {
         super.onCreate(savedInstanceState);
        
         setContentView(R.layout.creation_display);
         File sdCardDir = Environment.getExternalStorageDirectory();
    	 String folder=sdCardDir.toString()+"/Photo Shape Eraser/crop/";
    	 File dir = new File(folder);
    	 // Called every time; if the folder already exists it simply returns false.
    	 dir.mkdirs();
    	
    	 sdFiles=dir.listFiles(new SdFileFilter(this));
    	
    	 
    	  // Null (the listing failed) and empty both produce the same message.
    	  if(sdFiles==null)
             Toast.makeText(getApplicationContext(), "You have not saved any Images to show", Toast.LENGTH_SHORT).show();
    	  else if(sdFiles.length==0)
             Toast.makeText(getApplicationContext(), "You have not saved any Images to show", Toast.LENGTH_SHORT).show();
         else
         {
        	
         // Mode 2 makes the adapter draw from sdFiles.
         ThumbnailAdapter adapter = new ThumbnailAdapter(this,2);
         GridView gridview = (GridView) findViewById(R.id.gridview);
         gridview.setAdapter(adapter);
         
        
         gridview.setOnItemClickListener(new SdItemClickListener(this));
         }
    }

	protected void onDestroy() {
	
		super.onDestroy();
		// Clears the shared listing so it is null whenever this screen is not alive.
		sdFiles=null;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
       	
		// Back closes the screen and the key is still passed on to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK)
       	{
    
       		finish();
       	}
		return super.onKeyDown(keyCode, event);

	}

}

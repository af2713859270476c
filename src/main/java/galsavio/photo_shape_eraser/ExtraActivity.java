/*
 * Passes one saved image file to MediaScanHandler. The file is picked from
 * CroppedActivity.cropFiles or CreationDisplay.photoFiles, using the "id" extra as the array
 * index. Back opens CollageClass and closes this screen.
 */
package galsavio.photo_shape_eraser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class ExtraActivity extends Activity{

	
	/**
	 * Set from outside: 1 selects the cropped listing, and any other value selects the creations
	 * listing.
	 */
	static int  fromCropped=0;
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result for request code 2 closes this activity, whatever the result code.
		if(requestCode==2)
		{
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extra);
		// The intent must carry extras. A missing "id" key yields 0, the first file.
		int id=getIntent().getExtras().getInt("id");

		if(fromCropped==1)
			new MediaScanHandler(this, ExtraActivity.this, CroppedActivity.cropFiles[id]);
		else
			new MediaScanHandler(this, ExtraActivity.this, CreationDisplay.photoFiles[id]);
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
       	if(keyCode==KeyEvent.KEYCODE_BACK)
       	{
       		startActivity(new Intent(ExtraActivity.this,CollageClass.class));
       		finish();		
       	}
		return super.onKeyDown(keyCode, event);

	}

}

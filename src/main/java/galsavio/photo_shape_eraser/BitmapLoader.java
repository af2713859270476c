package galsavio.photo_shape_eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Provides a static method to retrieve an image and downsample it.
 */
public class BitmapLoader {
	
	/**
	 * Gets the bitmap for a given path and downsamples it.
	 * @param context The context in which the method will be used.
	 * @param path The path to load the bitmap from.
	 * @param maximum The size threshold used to pick the sample size. Reducing this value reduces the memory use in the app.
	 * @return The downsampled bitmap that was loaded, or null if the file was not found.
	 */
	public static Bitmap loadSampledBitmap(Context context, String path, int maximum) {
		Bitmap img = null;
		   //Find the sample size by halving the dimensions while both stay above the threshold.
		   BitmapFactory.Options options = new BitmapFactory.Options();
		   // This first pass reads only the dimensions and allocates no pixels.
		   options.inJustDecodeBounds = true;
		   try {
			FileInputStream in = new FileInputStream(path);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int width = options.outWidth;
			int height = options.outHeight;
			int scale = 1;
			while(true) {
		    	if(width/2 >= maximum && height/2 >= maximum) {
		    		width /= 2;
		    		height /= 2;
		    		// scale doubles with each halving. E.g. 600x600 with maximum 150 gives scale 4,
		    		// decoded at 150x150.
		    		scale *= 2;
		    	}
		    	else
		    		break;
		    }
			//Decode bitmap with inSampleSize set
		    options.inJustDecodeBounds = false;
		    // The options object is reused, so inJustDecodeBounds must be false before this second
		    // decode.
		    options.inSampleSize = scale;
		    in = new FileInputStream(path);
		    img = BitmapFactory.decodeStream(in, null, options);
		    in.close();
		   } 
		   catch (IOException e) { }
	return img;
	}
}

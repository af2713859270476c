/*
 * Shows image files as 200x200 center-cropped thumbnails in a grid or list. The type value picks
 * the source array: 1 for cropped files, 2 for SD files, and any other value for photo files.
 * getView decodes a downsampled bitmap from the file at that position on every call, reused views
 * included, and the decoding runs on the caller's thread.
 */
package galsavio.photo_shape_eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ThumbnailAdapter extends BaseAdapter{

   private Context context;
   private final int type;
	
   public ThumbnailAdapter(Context _context, int viewType)
   {
	   context = _context;
	   type = viewType;
   }
   
   private Bitmap decodeSampled(File imgFile)
   {
	   Bitmap img = null;
	   // Sampling stops once halving again would take either side below 70. For example, 1000x800
	   // halves to 500x400, 250x200 and 125x100, giving size 8; the next halving would give 62x50.
	   final int REQ_SIZE = 70;
	   try {
	   //decode with inJustDecodeBounds = true to check dimensions
	    final BitmapFactory.Options options= new BitmapFactory.Options();
	    options.inJustDecodeBounds=true;
	    FileInputStream in = new FileInputStream(imgFile);
	    BitmapFactory.decodeStream(in, null, options);
	    in.close();
	    //Find the correct scale value. It should be a power of 2
	    int width = options.outWidth;
	    int height = options.outHeight;
	    int size = 1;
	    while(true)
	    {
	    	if(width / 2 >= REQ_SIZE && height / 2 >= REQ_SIZE)
	    	{
	    		width = width / 2;
	    		height = height / 2;
	    		size = size * 2;
	    	}
	    	else
	    		break;
	    }
	    //Decode bitmap with inSampleSize set
	    BitmapFactory.Options o2= new BitmapFactory.Options();
	    // The bounds pass used a separate Options object, so this second decode starts with fresh
	    // options.
	    o2.inSampleSize=size;
	    o2.inJustDecodeBounds=false;
	    in = new FileInputStream(imgFile);
	    img = BitmapFactory.decodeStream(in, null, o2);
	    in.close();
	   } 
	   catch (IOException e) 
	   {
	   }
	   // On a read error img stays null, and the ImageView then shows no picture.
	   return img;
   }
   
   @Override
	public int getCount() {
		int n = 0;
		
		// Must use the same type test as getView, so the count and the indexed array match.
		if(type == 1)
		n = CroppedActivity.cropFiles.length;
		else if(type == 2)
		n = SDactivity.sdFiles.length;
		else
		n = CreationDisplay.photoFiles.length;
		return n;
	}

	@Override
	public Object getItem(int position) {
		// Callers get no item object or meaningful ID; positions map straight to the static file
		// arrays.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		Bitmap bitmap=null;
		
		if (convertView == null) 
		{ 
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(1, 1, 1, 1);
	    } 
		else
	      imageView = (ImageView) convertView;

		if(type == 1)
		bitmap=decodeSampled(CroppedActivity.cropFiles[position]);
		else if(type == 2)
		bitmap=decodeSampled(SDactivity.sdFiles[position]);
		else
		bitmap=decodeSampled(CreationDisplay.photoFiles[position]);
		
		imageView.setImageBitmap(bitmap);
		return imageView;
	}
}

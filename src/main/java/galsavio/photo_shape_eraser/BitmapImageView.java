/*
 * An ImageView with matrix scaling that records the bitmaps it is given: the first ever set, the
 * one presented, and, while capturing is true, a pending one. commitPending later promotes the
 * pending bitmap to present, and clearPending drops it. Set capturing before calling
 * setImageBitmap.
 */
package galsavio.photo_shape_eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.ImageView;

public class BitmapImageView extends ImageView{

	private Bitmap pendingBitmap;
	private Bitmap presentBitmap;
	private boolean initialized;
	Bitmap firstBitmap;
	boolean capturing = false;
	
	public BitmapImageView(Context ctx){
		super(ctx);		
		setScaleType(ScaleType.MATRIX);
	}
	
	public void commitPending() {
		if(pendingBitmap != null) {
			presentBitmap = pendingBitmap;
			clearPending();
		}
	}
	
	public void clearPending() {
		try{
			if(pendingBitmap != null) {
				pendingBitmap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Bitmap getPresentBitmap(){
		return presentBitmap;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
			return super.onTouchEvent(event);
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// Only the first call records firstBitmap; later calls leave it as it is.
		if(!initialized) {
			firstBitmap = bitmap;
			initialized = true;
		} 
		
		if (capturing==false)
		{
			presentBitmap = bitmap;
		}
			
		// While capturing, presentBitmap keeps its old value until commitPending runs, though the
		// new bitmap is still displayed below.
		if(capturing==true){
			pendingBitmap = bitmap;
		}
		super.setImageBitmap(bitmap);
	}
}

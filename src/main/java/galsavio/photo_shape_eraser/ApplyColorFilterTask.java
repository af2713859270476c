/*
 * Runs a filter on the layer the user last touched, with a progress dialog shown while it works.
 * onPreExecute builds and shows a dialog that cannot be cancelled, on the UI thread.
 * doInBackground hands off to applyFilter, which filters the layer only when its index in layers
 * differs from historyIndex. onPostExecute hands off to finishApplying, which repeats that test,
 * shows collage.effectResult on the layer, clears the color filter of the preview chosen by
 * effectMode, and closes the dialog. The steps share state only through collage fields:
 * currentLayer, effectResult and progressDialog.
 */
package galsavio.photo_shape_eraser;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

class ApplyColorFilterTask extends AsyncTask<String, String, String> 
{
	/**
	 * Holds all the state this task reads and writes; the task keeps no state of its own.
	 */
	final CollageClass collage;
	
	ApplyColorFilterTask(CollageClass collage)
	{
		this.collage = collage;
	}
	
	/**
	 * Runs off the UI thread. params is ignored and null is always returned.
	 */
	protected String applyFilter(final String... params) {
		
		if (collage.touchListener.view instanceof BitmapImageView) 
		{
			// A layer is filtered only when its position in layers is not historyIndex; for
			// example, with historyIndex 2 and the touched view at index 2, nothing is filtered.
			if (collage.historyIndex != collage.layers.indexOf(collage.touchListener.view))
			{
				// Stored in collage.currentLayer so that finishApplying, on the UI thread, writes
				// the result to this same layer.
				collage.currentLayer = (BitmapImageView) collage.layers.get(collage.layers.indexOf(collage.touchListener.view));
				// The filter works from the layer's firstBitmap; finishApplying later shows
				// whatever collage.effectResult holds.
				collage.applyFilter(collage.currentLayer.firstBitmap, collage.currentLayer);
			}
			
		}
		
		return null;
	}

	/**
	 * Runs on the UI thread after applyFilter; result is not read.
	 */
	protected void finishApplying(String result) 
	{
		
		// touchListener.view is read again here, at the later time, with the same index test as
		// applyFilter.
		if (collage.touchListener.view instanceof BitmapImageView
				&& collage.historyIndex != collage.layers.indexOf(collage.touchListener.view)) 
		{
			collage.currentLayer.setImageBitmap(collage.effectResult);
			collage.currentLayer.capturing = false;				
		} 
		else
		{
			// Shown whenever the touched view is not a BitmapImageView or its index equals
			// historyIndex.
			Toast.makeText(collage.getApplicationContext(), "please move the image selected from gallery", Toast.LENGTH_SHORT).show();
		}
		

		try
		{
			// effectMode 1 to 21 each select effectPreviewN with the same number; any other value
			// clears nothing. Any exception, such as a preview without a drawable, is printed and
			// swallowed so that the dismiss below still runs.
			switch(collage.effectMode)
			{
			case 1:
				collage.effectPreview1.getDrawable().clearColorFilter();
				collage.effectPreview1.invalidate();
				break;
				
			case 2:
				collage.effectPreview2.getDrawable().clearColorFilter();
				collage.effectPreview2.invalidate();
				break;
			
			case 3:
				collage.effectPreview3.getDrawable().clearColorFilter();
				collage.effectPreview3.invalidate();
				break;
				
			case 4:
				collage.effectPreview4.getDrawable().clearColorFilter();
				collage.effectPreview4.invalidate();
				break;
				
			case 5:
				collage.effectPreview5.getDrawable().clearColorFilter();
				collage.effectPreview5.invalidate();
				break;
				
			case 6:
				collage.effectPreview6.getDrawable().clearColorFilter();
				collage.effectPreview6.invalidate();
				break;
				
			case 7:
				collage.effectPreview7.getDrawable().clearColorFilter();
				collage.effectPreview7.invalidate();
				break;
				
			case 8:
				collage.effectPreview8.getDrawable().clearColorFilter();
				collage.effectPreview8.invalidate();
				break;
				
			case 9:
				collage.effectPreview9.getDrawable().clearColorFilter();
				collage.effectPreview9.invalidate();
				break;
				
			case 10:
				collage.effectPreview10.getDrawable().clearColorFilter();
				collage.effectPreview10.invalidate();
				break;
			
			case 11:
				collage.effectPreview11.getDrawable().clearColorFilter();
				collage.effectPreview11.invalidate();
				break;
				
			case 12:
				collage.effectPreview12.getDrawable().clearColorFilter();
				collage.effectPreview12.invalidate();
				break;
				
			case 13:
				collage.effectPreview13.getDrawable().clearColorFilter();
				collage.effectPreview13.invalidate();
				break;
				
			case 14:
				collage.effectPreview14.getDrawable().clearColorFilter();
				collage.effectPreview14.invalidate();
				break;
				
			case 15:
				collage.effectPreview15.getDrawable().clearColorFilter();
				collage.effectPreview15.invalidate();
				break;
				
			case 16:
				collage.effectPreview16.getDrawable().clearColorFilter();
				collage.effectPreview16.invalidate();
				break;
			
			case 17:
				collage.effectPreview17.getDrawable().clearColorFilter();
				collage.effectPreview17.invalidate();
				break;
				
			case 18:
				collage.effectPreview18.getDrawable().clearColorFilter();
				collage.effectPreview18.invalidate();
				break;
				
			case 19:
				collage.effectPreview19.getDrawable().clearColorFilter();
				collage.effectPreview19.invalidate();
				break;
				
			case 20:
				collage.effectPreview20.getDrawable().clearColorFilter();
				collage.effectPreview20.invalidate();
				break;
				
			case 21:
				collage.effectPreview21.getDrawable().clearColorFilter();
				collage.effectPreview21.invalidate();
				break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// The dialog is not cancellable, so this call is the only thing that closes it.
		collage.progressDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		// A new dialog is made on each run and stored on collage so that finishApplying can
		// dismiss it.
		collage.progressDialog = new ProgressDialog(collage);
		collage.progressDialog.setMessage("Applying........");
		collage.progressDialog.setIndeterminate(false);
		// The 300 by 300 size is written straight into the window's current attributes object.
		collage.progressDialog.getWindow().getAttributes().width = 300;
		collage.progressDialog.getWindow().getAttributes().height = 300;
		collage.progressDialog.getWindow().setGravity(Gravity.CENTER);
		collage.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// Neither the back key nor a touch outside closes it, which keeps the user from acting
		// until the filter finishes.
		collage.progressDialog.setCancelable(false);
		collage.progressDialog.setCanceledOnTouchOutside(false);
		collage.progressDialog.show();
	}

	@Override
	protected String doInBackground(String... params) 
	{
		return applyFilter(params);
	}

	@Override
	protected void onPostExecute(String result) 
	{
		finishApplying(result);
	}

}

package galsavio.photo_shape_eraser;

import android.view.View;

class SelectTool6Listener implements View.OnClickListener
{
	final CollageClass collage;
	
	SelectTool6Listener(CollageClass collage)
	{
		this.collage = collage;
	}


	@Override
	public void onClick(View v) {
		// Stores 6 in selectedTool and reuses the shared buttonAnim.
		collage.selectedTool = 6; 
		
		collage.photoButton.startAnimation(collage.buttonAnim);  

	}

}

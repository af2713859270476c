package galsavio.photo_shape_eraser;

import android.view.View;

class SelectTool8Listener implements View.OnClickListener 
{
	final CollageClass collage;
	
	SelectTool8Listener(CollageClass collage)
	{
		this.collage = collage;
	}


	@Override
	public void onClick(View v) {
		// Stores 8 in selectedTool and reuses the shared buttonAnim.
		collage.selectedTool = 8; 
		
		collage.stickersButton.startAnimation(collage.buttonAnim);

	}

}

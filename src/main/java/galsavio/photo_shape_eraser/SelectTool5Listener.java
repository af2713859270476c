package galsavio.photo_shape_eraser;

import android.view.View;

class SelectTool5Listener implements View.OnClickListener
{
	final CollageClass collage;
	
	SelectTool5Listener(CollageClass collage)
	{
		this.collage = collage;
	}


	@Override
	public void onClick(View v) {
		// Stores 5 in selectedTool and reuses the shared buttonAnim.
		collage.selectedTool = 5; 
		
		collage.backgroundButton.startAnimation(collage.buttonAnim);

	}

}

package galsavio.photo_shape_eraser;

import android.view.View;

class SelectTool9Listener implements View.OnClickListener
{
	final CollageClass collage;
	
	SelectTool9Listener(CollageClass collage)
	{
		this.collage = collage;
	}


	@Override
	public void onClick(View v) {
		// Stores 9 in selectedTool and reuses the shared buttonAnim.
		collage.selectedTool = 9; 
		
		collage.textButton.startAnimation(collage.buttonAnim);

	}

}

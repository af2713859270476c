package galsavio.photo_shape_eraser;

import android.view.View;

class SelectTool7Listener implements View.OnClickListener
{
	final CollageClass collage;
	
	SelectTool7Listener(CollageClass collage)
	{
		this.collage = collage;
	}


	@Override
	public void onClick(View v) {
		// Stores 7 in selectedTool and reuses the shared buttonAnim.
		collage.selectedTool = 7; 
		
		collage.effectsButton.startAnimation(collage.buttonAnim);

	}

}

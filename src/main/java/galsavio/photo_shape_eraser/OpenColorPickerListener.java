/*
 * Opens a ColorPickerDialog that starts at CollageClass.textColor. Its ColorPickedListener gets
 * this listener so that picked colors reach collage.previewText.
 */
package galsavio.photo_shape_eraser;

import android.view.View;

class OpenColorPickerListener implements View.OnClickListener
{
	final CollageClass collage;
	
	OpenColorPickerListener(CollageClass collage)
	{
		this.collage = collage;
	}
	
	
	@Override
	public void onClick(View v) 
	{
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(collage, collage.getApplicationContext(), CollageClass.textColor, false, new ColorPickedListener(this));
		colorPickerDialog.show();
	}

}

/*
 * Saves each color change from the picker in the static CollageClass.textColor and recolors the
 * collage's preview text at once.
 */
package galsavio.photo_shape_eraser;

class ColorPickedListener implements ColorSelectionListener
{
	final OpenColorPickerListener owner;
	
	ColorPickedListener(OpenColorPickerListener open)
	{
		this.owner = open;
	}
	
	
	@Override
	public void onValueChanged(ColorPickerDialog dialog, int color) 
	{
		CollageClass.textColor = color;
		owner.collage.previewText.setTextColor(CollageClass.textColor);
	}
	
}

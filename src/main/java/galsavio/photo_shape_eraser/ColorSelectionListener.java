package galsavio.photo_shape_eraser;

/**
 * Called with the dialog that produced the colour and the colour as an int.
 */
public interface ColorSelectionListener {

	/**
	 * receives a color from the picker
	 * 
	 * @param color
	 *            The color
	 */
	public void onValueChanged(ColorPickerDialog cpd, int color);
}

/*
 * A spinner adapter that shows each entry of collage.textItems in its own bundled font. The closed
 * spinner and its drop-down both build rows through createView. createView inflates
 * custom_spinner, sets the text at size 14, and loads the font for position N from fonts/font(N+1)
 * in assets. Each loaded typeface is also stored in collage.fontFace, so that field holds the font
 * of whichever row was built last.
 */
package galsavio.photo_shape_eraser;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class FontAdapter extends ArrayAdapter {
	
	final CollageClass collage;

	public FontAdapter(CollageClass activity, Context context, int textViewResourceId,
            String[]objects) {
      // The row count comes from objects, while the text comes from collage.textItems, so
      // textItems needs at least objects.length entries.
      super(context, textViewResourceId, objects);
      this.collage = activity;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent){
      return createView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
      return createView(position, parent);
    }

	public View createView(int position, ViewGroup parent) {
		
		// convertView is never passed in, so a new row is inflated for every call; false sizes it
		// against parent without adding it.
		View row = collage.getLayoutInflater().inflate(R.layout.custom_spinner, parent, false);
		
		TextView gridTextView = (TextView) row.findViewById(R.id.gridbutton);

		gridTextView.setText(collage.textItems[position]);

		// The size is in scaled pixels, so it follows the user's font-size setting.
		gridTextView.setTextSize(14);

		// Positions 0 to 19 map to font1 to font20. For example, position 4 loads fonts/font5.ttf.
		// Asset names must match exactly, including the .TTF extension used for font1, font2 and
		// font7.
		switch(position)
		{
		

		case 0:

			// The typeface is read from assets again each time this row is built, and it
			// overwrites collage.fontFace.
			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font1.TTF");

			gridTextView.setTypeface(collage.fontFace);

			break;


		case 1:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font2.TTF");

			gridTextView.setTypeface(collage.fontFace);

			break;

		case 2:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font3.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;

		case 3:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font4.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;
		case 4:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font5.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;

		case 5:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font6.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;

		case 6:

			// Uppercase extension, like cases 0 and 1.
			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font7.TTF");

			gridTextView.setTypeface(collage.fontFace);

			break;
		case 7:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font8.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;


		case 8:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font9.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;
		
		case 9:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font10.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;

		case 10:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font11.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;



		case 11:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font12.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;

		case 12:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font13.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;

		case 13:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font14.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;
		
		case 14:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font15.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;
		case 15:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font16.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;

		case 16:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font17.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;



		case 17:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font18.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;

		case 18:

			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font19.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;

		case 19:

			// Last mapped position; with no default branch, a position above 19 keeps the layout's
			// typeface and leaves fontFace unchanged.
			collage.fontFace = Typeface.createFromAsset(collage.getAssets() , "fonts/font20.ttf");

			gridTextView.setTypeface(collage.fontFace);

			break;

		}

		return row;
	}

}

/*
 * Copies an EditText into collage.previewText on each edit and applies the font and color again.
 * onTextChanged copies the field's whole text and loads the typeface for collage.fontChoice from
 * assets. It stores that typeface in collage.fontFace, sets it on the preview, and then applies
 * CollageClass.textColor. The other two TextWatcher callbacks do nothing, so all the work happens
 * on each change as the text changes.
 */
package galsavio.photo_shape_eraser;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class FontWatcher implements TextWatcher 
{
	/**
	 * Supplies previewText, fontChoice, fontFace and the assets that the fonts load from.
	 */
	final CollageClass collage;
	
	final EditText text;
	
	/**
	 * text is the field whose whole text is copied. The change ranges passed to onTextChanged are not
	 * used.
	 */
	FontWatcher(CollageClass collageClass, EditText text) 
	{
		this.collage = collageClass;
		this.text = text;
	}
	
	
	/**
	 * Left empty; onTextChanged does all the updating.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// The preview is emptied and then given the field's full current text, so it mirrors the
		// whole field instead of the changed range.
		collage.previewText.setText("");
		
		collage.previewText.setText(text.getText().toString());
		
		// fontChoice values 1 to 20 map to fonts/fontN.ttf with N equal to the choice. Choices 1,
		// 2 and 7 use the uppercase .TTF extension, and asset names must match the file names
		// exactly. Any other value leaves the preview's typeface and fontFace as they were. A
		// typeface is loaded from assets again on every keystroke.
		if(collage.fontChoice == 1)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font1.TTF");
			collage.previewText.setTypeface(collage.fontFace);
		}
		else if(collage.fontChoice == 2)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font2.TTF");
			collage.previewText.setTypeface(collage.fontFace);
		}
		else if(collage.fontChoice == 3)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font3.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		}
		else if(collage.fontChoice == 4)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font4.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		}
		else if(collage.fontChoice == 5)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font5.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		}
		else if(collage.fontChoice == 6)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font6.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		}
		else if(collage.fontChoice == 7)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font7.TTF");
			collage.previewText.setTypeface(collage.fontFace);
		}
		else if(collage.fontChoice == 8)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font8.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		}
		else if(collage.fontChoice == 9)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font9.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		}
		else if(collage.fontChoice == 10)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font10.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		}
		else if(collage.fontChoice == 11)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font11.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		}
		else if(collage.fontChoice == 12)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font12.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		}
		else if(collage.fontChoice == 13)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font13.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		}
		else if(collage.fontChoice == 14)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font14.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		} 
		else if(collage.fontChoice == 15)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font15.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		} 
		else if(collage.fontChoice == 16)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font16.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		} 
		else if(collage.fontChoice == 17)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font17.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		} 
		else if(collage.fontChoice == 18)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font18.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		} 
		else if(collage.fontChoice == 19)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font19.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		} 
		else if(collage.fontChoice == 20)
		{
			collage.fontFace = Typeface.createFromAsset(collage.getAssets(), "fonts/font20.ttf");
			collage.previewText.setTypeface(collage.fontFace);
		} 
		
		// The color is applied after whichever branch ran, so even a fontChoice of 0 still gets
		// the saved text color.
		collage.previewText.setTextColor(CollageClass.textColor);
	}

}

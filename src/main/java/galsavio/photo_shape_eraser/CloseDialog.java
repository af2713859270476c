/*
 * A dialog with no title, built from the customdialog layout, that back press cannot cancel. Its
 * close image reacts to touches through CloseTouchListener and to clicks through
 * CloseClickListener.
 */
package galsavio.photo_shape_eraser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

public class CloseDialog extends Dialog {
	ImageView closeButton;
	/**
	 * Grey tint with alpha 155, applied while the close button is pressed; clearColor has alpha 0,
	 * so applying it leaves no visible tint.
	 */
	static final int dimColor = Color.argb(155, 185,185,185);
	static final int clearColor = Color.argb(0, 185,185,185);
	Activity owner;
	
	public CloseDialog(Activity owner) {
		super(owner, R.style.custom_dialog_theme);
		this.owner = owner;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customdialog);
		setCancelable(false);

		closeButton = (ImageView) findViewById(R.id.closeapp);
		
		closeButton.setOnTouchListener(new CloseTouchListener(this));

		closeButton.setOnClickListener(new CloseClickListener(this));
	}
	
	
}

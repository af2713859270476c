/*
 * Opens a help dialog with no title on each click, sized to the screen's width. Its OK button
 * closes it through a DismissDialogListener.
 */
package galsavio.photo_shape_eraser;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

class HelpDialogListener implements View.OnClickListener 
{
	final CollageClass collage;

	HelpDialogListener(CollageClass collage)
	{
		this.collage = collage;
	}
	
	@Override
	public void onClick(View v) {

		final Dialog dialog = new Dialog(collage);
		// Android requires the window feature to be requested before setContentView adds content.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.help);
		// Set after the content so the dialog fills the screen's width.
		dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;

		Button submit = (Button) dialog.findViewById(R.id.ok);
		submit.setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.show();
		
	}

}

package galsavio.photo_shape_eraser;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog. parent is stored but not used in onClick.
 */
class DismissDialogListener implements View.OnClickListener
{
	final HelpDialogListener parent;
	
	final Dialog dialog;
	
	DismissDialogListener(HelpDialogListener parent, Dialog dialog)
	{
		this.parent = parent;
		
		this.dialog = dialog;
	}
	
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

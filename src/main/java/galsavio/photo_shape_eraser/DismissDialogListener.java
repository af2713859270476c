package galsavio.photo_shape_eraser;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog. helpDialog is stored but not used in onClick.
 */
class DismissDialogListener implements View.OnClickListener
{
	final HelpDialogListener helpDialog;
	
	final Dialog dialog;
	
	DismissDialogListener(HelpDialogListener helpDialog, Dialog dialog)
	{
		this.helpDialog = helpDialog;
		
		this.dialog = dialog;
	}
	
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

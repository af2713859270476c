/*
 * Confirms the colour picker by reporting the dialog's current colour to its value-changed
 * listener, and only then dismisses the dialog.
 */
package galsavio.photo_shape_eraser;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ColorPickerDialog owner;

    ConfirmClickListener(ColorPickerDialog owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.listener.onValueChanged(this.owner, this.owner.getColor());
        this.owner.dialog.dismiss();
    }
}

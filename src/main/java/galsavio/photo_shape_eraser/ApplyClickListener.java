package galsavio.photo_shape_eraser;

import android.view.View;

/**
 * Click listener for the "Apply" button in the text input dialog.
 * Sets the busy flag so the dismiss listener knows to draw the text.
 */
class ApplyClickListener implements View.OnClickListener {

    final CollageClass owner;

    ApplyClickListener(CollageClass owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadingText.setText("Applying................");
        // isBusy must be set before dismiss(), because dismissing runs the dismiss listener that
        // checks it.
        owner.isBusy = true;
        owner.textDialog.dismiss();
    }
}

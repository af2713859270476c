/*
 * Handles the cropped-images button by recording action code 2, which MenuAnimationListener maps
 * to starting CroppedActivity, then playing the shared button animation.
 */
package galsavio.photo_shape_eraser.activity;

import android.view.View;

class CropButtonClickListener implements View.OnClickListener {

    final LaunchFragment activity;

    CropButtonClickListener(LaunchFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.clickedAction = 2;
        this.activity.croppedImagesButton.startAnimation(this.activity.buttonAnimation);
    }
}

/*
 * Handles the camera button in the image-source dialog by recording action code 8 for
 * MenuAnimationListener's switch, then playing the shared button animation on that same button.
 */
package galsavio.photo_shape_eraser.activity;

import android.view.View;
import android.widget.Button;

class CameraButtonListener implements View.OnClickListener {

    final Button button;

    final MenuAnimationListener parent;

    CameraButtonListener(MenuAnimationListener parent, Button button) {
        this.parent = parent;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        this.parent.activity.clickedAction = 8;
        this.button.startAnimation(this.parent.activity.buttonAnimation);
    }
}

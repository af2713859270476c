/*
 * Handles the gallery button in the image-source dialog by recording action code 7 for
 * MenuAnimationListener's switch, which opens the photo picker, then playing the shared button
 * animation.
 */
package galsavio.photo_shape_eraser.activity;

import android.view.View;
import android.widget.Button;

class GalleryButtonListener implements View.OnClickListener {

    final Button button;

    final MenuAnimationListener parent;

    GalleryButtonListener(MenuAnimationListener parent, Button button) {
        this.parent = parent;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        this.parent.activity.clickedAction = 7;
        this.button.startAnimation(this.parent.activity.buttonAnimation);
    }
}

/*
 * Handles the start button by recording action code 1, which MenuAnimationListener maps to showing
 * the gallery or camera source dialog, then playing the shared button animation.
 */
package galsavio.photo_shape_eraser.activity;

import android.view.View;

class OpenMenuClickListener implements View.OnClickListener {

    final LaunchFragment activity;

    OpenMenuClickListener(LaunchFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.clickedAction = 1;
        this.activity.startButton.startAnimation(this.activity.buttonAnimation);
    }
}

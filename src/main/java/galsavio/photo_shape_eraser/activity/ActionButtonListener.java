/*
 * One click listener per launch-screen button, each built with a fixed action code.
 */
package galsavio.photo_shape_eraser.activity;

import android.view.View;

class ActionButtonListener implements View.OnClickListener {

    final LaunchFragment activity;

    final int code;

    ActionButtonListener(LaunchFragment activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Codes 3 (creations), 4 (settings), 5 (rate), 6 (more apps) act once the clicked
        // button's animation ends.
        this.activity.clickedAction = this.code;
        // The code is stored before the animation starts because the animation's listener reads
        // clickedAction when it ends.
        v.startAnimation(this.activity.buttonAnimation);
    }
}

/*
 * Toggles the options panel. A visible panel slides out to the right, hides and resets actionState
 * to 0. A hidden one becomes visible, slides in from the left and sets actionState to
 * stateOptions.
 */
package galsavio.photo_shape_eraser;

import android.view.View;

/**
 * Click listener for the toggle bar button that shows/hides the options panel.
 */
class ToggleBarClickListener implements View.OnClickListener {

    final CollageClass owner;

    ToggleBarClickListener(CollageClass owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.optionsLayout.getVisibility() == View.VISIBLE) {
            owner.optionsLayout.startAnimation(owner.slideRightOutAnim);
            owner.optionsLayout.setVisibility(View.INVISIBLE);
            owner.actionState = 0;
        } else {
            // Visibility is set before the slide-in starts, so the animation plays on a view that
            // is already shown.
            owner.optionsLayout.setVisibility(View.VISIBLE);
            owner.optionsLayout.startAnimation(owner.slideLeftInAnim);
            owner.actionState = owner.stateOptions;
        }
    }
}

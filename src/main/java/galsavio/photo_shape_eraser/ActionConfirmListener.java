package galsavio.photo_shape_eraser;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Dialog button listener that removes the selected overlay view from the layout,
 * records it in the history for undo and, when no layers remain while the effects
 * panel is shown, restores the normal panels.
 */
class ActionConfirmListener implements DialogInterface.OnClickListener {

    final CollageClass owner;

    ActionConfirmListener(CollageClass owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // These animations are loaded here because the panel restore below may start them.
        owner.slideUpAnim = AnimationUtils.loadAnimation(owner.getApplicationContext(),
                R.anim.slide_layout_up);
        owner.slideDownAnim = AnimationUtils.loadAnimation(owner.getApplicationContext(),
                R.anim.slide_layout_down);
        owner.doneSlideUpAnim = AnimationUtils.loadAnimation(owner.getApplicationContext(),
                R.anim.done_layout_up);
        owner.doneSlideDownAnim = AnimationUtils.loadAnimation(owner.getApplicationContext(),
                R.anim.done_layout_down);

        // Remove the overlay view from the layout
        owner.mainLayout.removeView(owner.touchListener.view);
        // Only BitmapImageView overlays are tracked in layers. Any other overlay, such as drawn
        // text, is removed from the layout alone.
        if (owner.touchListener.view instanceof BitmapImageView) {
            owner.layers.remove(owner.layers.indexOf(owner.touchListener.view));
        }

        // Move to history for undo support
        owner.historyIndex = owner.layers.indexOf(owner.touchListener.view);
        // The removed view goes to history so undo can restore it. History has just grown, so the
        // undo button is always enabled here.
        owner.history.add(owner.touchListener.view);

        if (owner.history.size() > 0) {
            owner.undoButton.setClickable(true);
            owner.undoButton.setAlpha(1f);
        }

        // Return to normal editing state
        if (owner.layers.size() <= 0 && owner.actionState == owner.stateEffects) {
            owner.bottomPanel.startAnimation(owner.slideUpAnim);
            owner.bottomPanel.setVisibility(View.VISIBLE);
            owner.effectsLayout.startAnimation(owner.slideDownAnim);
            owner.effectsLayout.setVisibility(View.INVISIBLE);
            owner.applyPanel.startAnimation(owner.doneSlideDownAnim);
            owner.applyPanel.setVisibility(View.INVISIBLE);
            owner.showOptionsButton.setVisibility(View.VISIBLE);
            owner.helpButton.setVisibility(View.VISIBLE);
            owner.actionState = 0;
        }
    }
}

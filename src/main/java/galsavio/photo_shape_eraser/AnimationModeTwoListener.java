package galsavio.photo_shape_eraser;

import android.view.View;
import android.widget.Button;

class AnimationModeTwoListener implements View.OnClickListener {
    final CollageClass collage;
    final Button button;

    AnimationModeTwoListener(CollageClass collage, Button button) {
        super();
        this.collage = collage;
        this.button = button;
    }

    public void onClick(View view) {
        // Stores mode 2 in selectedTool, then plays the shared button animation on the given button.
        this.collage.selectedTool = 2;
        this.button.startAnimation(this.collage.buttonAnim);
    }
}

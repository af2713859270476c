package galsavio.photo_shape_eraser;

import android.view.View;
import android.widget.Button;

class AnimationModeOneListener implements View.OnClickListener {
    final CollageClass collage;
    final Button button;

    AnimationModeOneListener(CollageClass collage, Button button) {
        super();
        this.collage = collage;
        this.button = button;
    }

    public void onClick(View view) {
        // Stores mode 1 in selectedTool, then plays the shared button animation on the given button.
        this.collage.selectedTool = 1;
        this.button.startAnimation(this.collage.buttonAnim);
    }
}

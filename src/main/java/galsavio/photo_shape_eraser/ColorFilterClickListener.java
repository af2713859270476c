package galsavio.photo_shape_eraser;

import android.graphics.PorterDuff;
import android.view.View;

class ColorFilterClickListener implements View.OnClickListener {
    final MenuAnimationListener parent;

    ColorFilterClickListener(MenuAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // SRC_ATOP tints only the non-transparent pixels of the preview 8 drawable. effectMode
        // is set before the background task starts, which reads it.
        this.parent.owner.effectPreview8.getDrawable().setColorFilter(1996488704, PorterDuff.Mode.SRC_ATOP);
        this.parent.owner.effectPreview8.invalidate();
        this.parent.owner.effectMode = 8;
        this.parent.owner.runBackgroundTask();
    }
}

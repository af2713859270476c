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
        // becomes 8 only after the background task is started.
        this.parent.owner.effectPreview8.getDrawable().setColorFilter(1996488704, PorterDuff.Mode.SRC_ATOP);
        this.parent.owner.effectPreview8.invalidate();
        this.parent.owner.runBackgroundTask();
        this.parent.owner.effectMode = 8;
    }
}

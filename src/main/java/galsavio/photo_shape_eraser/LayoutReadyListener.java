package galsavio.photo_shape_eraser;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MenuAnimationListener owner;

    LayoutReadyListener(MenuAnimationListener owner) {
        super();
        this.owner = owner;
    }

	public void onGlobalLayout() {
        // Global layout fires repeatedly; the isAnimating flag makes the grid animation start only
        // once until it is cleared.
        if(!this.owner.owner.isAnimating) {
            this.owner.owner.isAnimating = true;
            this.owner.owner.resizeGrid(this.owner.owner.previewGrid, 30, 3);
        }
    }
}

package galsavio.photo_shape_eraser;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MenuAnimationListener owner;

    LayoutReadyListener(MenuAnimationListener owner) {
        super();
        this.owner = owner;
    }

	public void onGlobalLayout() {
        // Global layout fires repeatedly; the gridResized flag makes the grid resize run only
        // once until it is cleared.
        if(!this.owner.owner.gridResized) {
            this.owner.owner.gridResized = true;
            this.owner.owner.resizeGrid(this.owner.owner.stickerGrid, 30, 3);
        }
    }
}

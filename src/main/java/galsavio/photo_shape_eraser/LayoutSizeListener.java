package galsavio.photo_shape_eraser;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CollageClass collage;

	LayoutSizeListener(CollageClass collageClass) {
		this.collage = collageClass;
	}

	@Override
	public void onGlobalLayout() {
		// Removed first so the sizing runs once. It stores the container's measured size as layout
		// params and the options button height in the static optionsButtonHeight.
		collage.collageContainer.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);

		int containerWidth = collage.collageContainer.getMeasuredWidth();
		int containerHeight = collage.collageContainer.getMeasuredHeight();
		CollageClass.optionsButtonHeight = collage.showOptionsButton.getMeasuredHeight();
		collage.containerParams = new RelativeLayout.LayoutParams(
				containerWidth, containerHeight);
	}

}

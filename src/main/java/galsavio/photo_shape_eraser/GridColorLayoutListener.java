/*
 * Runs on the font grid's first layout that has cells. It paints each visible cell's background by
 * comparing the cell's child index with the owner's selectedPosition, then stops listening.
 */
package galsavio.photo_shape_eraser;

import android.view.ViewTreeObserver;
import android.widget.GridView;

/**
 * Colours the font grid once its cells are laid out: the selected font DeepSkyBlue, the others
 * DodgerBlue. From then on FontItemClickListener keeps the colours, so this listener removes
 * itself.
 */
class GridColorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CollageClass owner;
	final GridView fontGrid;

	GridColorLayoutListener(CollageClass owner, GridView fontGrid) {
		this.owner = owner;
		this.fontGrid = fontGrid;
	}

	@Override
	public void onGlobalLayout() {
		// A layout before the adapter's cells exist has nothing to colour yet.
		if (fontGrid.getChildCount() == 0)
			return;
		for (int i = 0; i < fontGrid.getChildCount(); i++) {
			// getChildAt counts visible cells only, so index i matches the adapter position only
			// while the grid is showing from its first item.
			fontGrid.getChildAt(i).setBackgroundColor(owner.getResources().getColor(
					i == owner.selectedPosition ? R.color.DeepSkyBlue : R.color.DodgerBlue));
		}
		// After removal, later layouts never repaint the cells from here.
		fontGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}

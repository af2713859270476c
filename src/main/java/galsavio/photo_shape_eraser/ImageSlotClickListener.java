/*
 * Shows the background image at this listener's fixed index in the owner's backgroundResIds; the
 * index is set at construction and must lie within that array.
 */
package galsavio.photo_shape_eraser;

import android.view.View;

class ImageSlotClickListener implements View.OnClickListener {
    final MenuAnimationListener owner;
    final int index;

    ImageSlotClickListener(MenuAnimationListener owner, int index) {
        super();
        this.owner = owner;
        this.index = index;
    }

    public void onClick(View view) {
        this.owner.owner.backgroundPreview.setImageResource(this.owner.owner.backgroundResIds[this.index]);
    }
}

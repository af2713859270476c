/*
 * Marks effect preview 14 as chosen by tinting its drawable with partly transparent black
 * (SRC_ATOP keeps the image's shape), sets effectMode to 14, then calls the owner's
 * runBackgroundTask.
 */
package galsavio.photo_shape_eraser;

import android.graphics.PorterDuff;
import android.view.View;

class SelectionTintListener14 implements View.OnClickListener {
    final MenuAnimationListener owner;

    SelectionTintListener14(MenuAnimationListener owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.owner.effectPreview14.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
        this.owner.owner.effectPreview14.invalidate();
        this.owner.owner.effectMode = 14;
        this.owner.owner.runBackgroundTask();
    }
}

/*
 * Opens CropActivity for the tapped shape and closes the shape dialog. The tapped grid position
 * goes to the crop screen as the "cropkey" int extra.
 */
package galsavio.photo_shape_eraser;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CropItemClickListener implements AdapterView.OnItemClickListener {
    final MenuAnimationListener parent;

    CropItemClickListener(MenuAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        Intent intent = new Intent(this.parent.owner.getApplicationContext(), CropActivity.class);
        intent.putExtra("cropkey", index);
        this.parent.owner.startActivity(intent);
        // Dismissal comes after startActivity, so the dialog closes while the crop screen is
        // opening.
        this.parent.owner.shapeDialog.dismiss();
    }
}

/*
 * Handles a tap on a sticker cell. It closes the sticker dialog, loads the chosen sticker, and
 * adds it as a new full-screen ImageView centred through an image matrix. Everything is reached
 * through owner.owner.
 */
package galsavio.photo_shape_eraser;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final MenuAnimationListener owner;

    StickerItemClickListener(MenuAnimationListener owner) {
        super();
        this.owner = owner;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Dismissing only while showing avoids acting on a dialog that is already closed.
        if(this.owner.owner.stickerDialog.isShowing()) {
            this.owner.owner.stickerDialog.dismiss();
        }

        // Clearing the flag lets LayoutReadyListener resize the grid again on its next
        // layout pass.
        this.owner.owner.gridResized = false;
        this.owner.owner.loadSticker(position);
        Matrix matrix = new Matrix();
        // The translation below uses the size of the bitmap cropToContent returns, not the size of
        // stickerBitmap itself.
        Bitmap sticker = this.owner.owner.cropToContent(this.owner.owner.stickerBitmap);
        // Centers the cropped sticker with integer halves: a 1080-wide screen and 200-wide sticker
        // give x = 540 - 100 = 440.
        matrix.setTranslate(this.owner.owner.screenWidth / 2 - sticker.getWidth() / 2, 
                this.owner.owner.screenHeight / 2 - sticker.getHeight() / 2);
        this.owner.owner.stickerPreview = new ImageView(this.owner.owner.getApplicationContext());
        // With MATCH_PARENT and the MATRIX scale type, the view covers the layout and the matrix
        // alone places the sticker inside it.
        this.owner.owner.mainLayout.addView(this.owner.owner.stickerPreview);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.owner.owner.stickerPreview.setLayoutParams(params);
        this.owner.owner.stickerPreview.setImageBitmap(sticker);
        // Later drags on the sticker go to the owner's shared touchListener.
        this.owner.owner.stickerPreview.setOnTouchListener(this.owner.owner.touchListener);
        this.owner.owner.stickerPreview.setScaleType(ImageView.ScaleType.MATRIX);
        this.owner.owner.stickerPreview.setImageMatrix(matrix);
        matrix.reset();
        this.owner.owner.stickerPreview.invalidate();
    }
}
